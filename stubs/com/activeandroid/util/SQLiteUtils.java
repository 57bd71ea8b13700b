// Stand-in for ActiveAndroid's SQLiteUtils (library not served): the first column of the first
// row of a query, as a number (0 when there is no row or it is null).
package com.activeandroid.util;

import android.database.Cursor;

import com.activeandroid.Cache;

public final class SQLiteUtils {

    private SQLiteUtils() {
    }

    public static int countQuery(String sql, String[] selectionArgs) {
        try (Cursor cursor = Cache.openDatabase().rawQuery(sql, selectionArgs)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }
}
