/*
 * Converts ContMarkReadKeyword objects to and from table rows for greenDAO's AbstractDao, which
 * calls these methods during insert, update and load. Position ties everything together:
 * Properties ordinals 0 to 2, bind indexes 1 to 3 and cursor offsets offset to offset+2 all follow
 * the createTable column order. The date is kept as epoch milliseconds in an INTEGER column and
 * read back with new Date(long).
 */
package cn.daltefen.solbevia.data.greendao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

import dao.DaoSession;

/**
 * greenDAO access to table CONT_MARK_READ_KEYWORD (_id, CONT_KEY, DATE as epoch milliseconds).
 */
public class ContMarkReadKeywordDao extends AbstractDao<ContMarkReadKeyword, Long> {

    public static final String TABLENAME = "CONT_MARK_READ_KEYWORD";

    public static class Properties {
        /**
         * Descriptors from which greenDAO builds queries, for example Properties.ContKey.eq(key):
         * each holds the ordinal, type, field name, primary-key flag and column name.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property ContKey = new Property(1, String.class, "contKey", false, "CONT_KEY");
        public static final Property Date = new Property(2, Date.class, "date", false, "DATE");
    }

    public ContMarkReadKeywordDao(DaoConfig config) {
        super(config);
    }

    public ContMarkReadKeywordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT stops SQLite from reusing ids of deleted rows. CONT_KEY carries no UNIQUE
        // constraint, so a key marked twice gives two rows.
        db.execSQL("CREATE TABLE " + constraint + "\"CONT_MARK_READ_KEYWORD\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"CONT_KEY\" TEXT,\"DATE\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONT_MARK_READ_KEYWORD\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContMarkReadKeyword entity) {
        // Bindings are cleared because statements are reused. A null field then stays unbound and
        // is written as NULL, rather than keeping the previous entity's value.
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getContKey() != null) {
            stmt.bindString(2, entity.getContKey());
        }
        if (entity.getDate() != null) {
            // Epoch milliseconds; for example, a Date 500 ms after the epoch is written as 500.
            stmt.bindLong(3, entity.getDate().getTime());
        }
    }

    /**
     * Same bindings for the Android statement type; keep it identical to the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContMarkReadKeyword entity) {
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getContKey() != null) {
            stmt.bindString(2, entity.getContKey());
        }
        if (entity.getDate() != null) {
            stmt.bindLong(3, entity.getDate().getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key comes from column offset; a NULL _id yields null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ContMarkReadKeyword readEntity(Cursor cursor, int offset) {
        // Reads three columns in table order from offset, which also works when the entity sits
        // inside a wider row. NULL columns become null fields.
        return new ContMarkReadKeyword(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
    }

    @Override
    public void readEntity(Cursor cursor, ContMarkReadKeyword entity, int offset) {
        // Updates an existing object in place; a NULL column sets its field back to null.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setContKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ContMarkReadKeyword entity, long rowId) {
        // Stores the SQLite row id in the entity so later update and delete calls match this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ContMarkReadKeyword entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ContMarkReadKeyword entity) {
        // An entity with no id has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Rows read from the table can be changed and written back with update.
        return true;
    }
}
