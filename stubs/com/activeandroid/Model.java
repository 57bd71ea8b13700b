// Stand-in for ActiveAndroid's Model (library not served): a row of the table named by @Table,
// saved, updated and deleted through Android's SQLite by its Id.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

public abstract class Model {

    /** The row id; null until the model is saved. */
    public Long mId;

    public Model() {
    }

    /** Sets the row id, for a model filled from a cursor by hand. */
    public void setId(Long id) {
        mId = id;
    }

    public final Long getId() {
        return mId;
    }

    /** Inserts the row, or updates it when it has an id; returns the id. */
    public final Long save() {
        TableInfo info = Cache.getTableInfo(getClass());
        SQLiteDatabase db = Cache.openDatabase();
        android.content.ContentValues values = info.toValues(this);
        if (mId == null) {
            mId = db.insert(info.tableName, null, values);
        } else {
            db.update(info.tableName, values, info.idName + "=?", new String[]{String.valueOf(mId)});
        }
        return mId;
    }

    public final void delete() {
        TableInfo info = Cache.getTableInfo(getClass());
        Cache.openDatabase().delete(info.tableName, info.idName + "=?", new String[]{String.valueOf(mId)});
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return mId != null && obj != null && obj.getClass() == getClass() && mId.equals(((Model) obj).mId);
    }

    @Override
    public int hashCode() {
        return mId == null ? super.hashCode() : getClass().hashCode() * 31 + mId.hashCode();
    }
}
