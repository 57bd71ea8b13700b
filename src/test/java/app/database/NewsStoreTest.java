/*
 * Creates an in-memory SQLite database holding an old-shape keyword table. It runs
 * DatabaseHelper.onUpgrade on it through greenDAO's StandardDatabase wrapper and reads the result
 * back with raw queries.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The news app's greenDAO store across a schema upgrade. */
@RunWith(RobolectricTestRunner.class)
public class NewsStoreTest {

    /** Rows of the keyword tables survive the rebuild; dropped columns go, new ones come empty. */
    @Test
    public void upgradeKeepsKeywordRows() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // The old table has an extra OLD_FLAG column and lacks DATE, so the upgrade must drop one
        // column and add another while copying row 7.
        db.execSQL("CREATE TABLE HOME_HISTORY_KEYWORD (_id INTEGER PRIMARY KEY, KEYWORD TEXT, OLD_FLAG TEXT)");
        db.execSQL("INSERT INTO HOME_HISTORY_KEYWORD (_id, KEYWORD, OLD_FLAG) VALUES (7, 'flood', 'x')");

        // Versions 0 to 1 go straight to onUpgrade; the helper is named for news.db, but the
        // upgrade works on the in-memory db wrapped here.
        new DatabaseHelper(RuntimeEnvironment.getApplication(), "news.db", null)
                .onUpgrade(new StandardDatabase(db), 0, 1);

        try (Cursor c = db.rawQuery("SELECT * FROM HOME_HISTORY_KEYWORD", null)) {
            List<String> columns = Arrays.asList(c.getColumnNames());
            assertTrue(columns.contains("DATE"));
            assertTrue(!columns.contains("OLD_FLAG"));
            assertTrue(c.moveToFirst());
            assertEquals(7, c.getLong(c.getColumnIndex("_id")));
            assertEquals("flood", c.getString(c.getColumnIndex("KEYWORD")));
            // DATE had no value in the old row, so the copied row holds null there.
            assertTrue(c.isNull(c.getColumnIndex("DATE")));
        }
        // CONT_MARK_READ_KEYWORD did not exist before the upgrade; a zero count shows the upgrade
        // created it and left it empty.
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM CONT_MARK_READ_KEYWORD", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(0, c.getInt(0));
        }
    }
}
