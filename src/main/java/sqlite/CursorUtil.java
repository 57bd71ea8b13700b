package sqlite;

import android.database.Cursor;
import android.database.MatrixCursor;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * Convenience utilities for {@link Cursor}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class CursorUtil {

    /**
     * Copies the rows returned by the query into an in-memory buffer
     * and closes the Cursor.
     *
     * @param c the Cursor to buffer
     * @return the new buffer Cursor.
     */
    @NonNull
    public static Cursor copyAndClose(@NonNull final Cursor c) {
        try {
            // The row count only sizes the buffer's initial capacity.
            final MatrixCursor mc = new MatrixCursor(c.getColumnNames(), c.getCount());
            // Copying starts from the cursor's current position. A fresh cursor sits before the
            // first row, so every row is copied.
            while (c.moveToNext()) {
                final Object[] cols = new Object[c.getColumnCount()];
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // Each value is read with the getter for its stored type. Integers stay Long,
                    // floats Double, and blobs byte arrays, with no string conversion.
                    final int  type = c.getType(i);
                    switch (type) {
                    case Cursor.FIELD_TYPE_NULL:
                        cols[i] = null;
                        break;
                    case Cursor.FIELD_TYPE_INTEGER:
                        cols[i] = c.getLong(i);
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        cols[i] = c.getDouble(i);
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                        cols[i] = c.getString(i);
                        break;
                    case Cursor.FIELD_TYPE_BLOB:
                        cols[i] = c.getBlob(i);
                        break;
                    default:
                        // An unknown column type aborts the copy; the finally block still closes
                        // the source cursor.
                        throw new IllegalStateException();
                    }
                }
                mc.addRow(cols);
            }
            return mc;
        } finally {
            // The source cursor is closed on every path, including when copying throws.
            c.close();
        }
    }

    /**
     * Wraps {@link Cursor#getColumnIndexOrThrow(String)} and checks {@code name} as well as
     * {@code `name`} notations.
     *
     * @param c    The cursor.
     * @param name The name of a column.
     * @return index of the column if it exists. It'll try the name first. If it isn't found,
     * it'll try again by quoting it.
     */
    public static int getColumnIndexSafe(@NonNull Cursor c, @NonNull String name) {
        // Example: for name "id", the plain "id" is tried first. If that is missing, "`id`" is
        // looked up, and getColumnIndexOrThrow throws IllegalArgumentException when neither
        // exists.
        final int exactMatch = c.getColumnIndex(name);
        if (exactMatch >= 0) {
            return exactMatch;
        }
        final String quoted = "`" + name + "`";
        return c.getColumnIndexOrThrow(quoted);
    }
}
