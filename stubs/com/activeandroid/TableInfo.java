// Part of the ActiveAndroid stand-in (library not served): the table name, id column and
// column-to-field mapping of a Model class, read from @Table/@Column.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

public final class TableInfo {

    final Class<? extends Model> type;
    final String tableName;
    final String idName;
    final Map<String, Field> columns = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        tableName = table != null ? table.name() : type.getSimpleName();
        idName = table != null ? table.id() : "Id";
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                String name = column.name().isEmpty() ? field.getName() : column.name();
                if (!columns.containsKey(name)) {
                    columns.put(name, field);
                }
            }
        }
    }

    String createTableSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName)
                .append(" (").append(idName).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            sb.append(", ").append(e.getKey()).append(' ').append(sqlType(e.getValue().getType()));
        }
        return sb.append(')').toString();
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class || t == short.class || t == byte.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        return "TEXT";
    }

    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> e : columns.entrySet()) {
                Object v = e.getValue().get(model);
                String key = e.getKey();
                if (v == null) {
                    values.putNull(key);
                } else if (v instanceof Boolean) {
                    values.put(key, (Boolean) v ? 1 : 0);
                } else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
                    values.put(key, ((Number) v).intValue());
                } else if (v instanceof Long) {
                    values.put(key, (Long) v);
                } else if (v instanceof Double || v instanceof Float) {
                    values.put(key, ((Number) v).doubleValue());
                } else if (v instanceof Model) {
                    values.put(key, ((Model) v).getId());
                } else {
                    values.put(key, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** A model filled from the cursor's current row (only the columns the cursor holds). */
    <T extends Model> T load(Cursor cursor) {
        try {
            java.lang.reflect.Constructor<? extends Model> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            @SuppressWarnings("unchecked")
            T model = (T) constructor.newInstance();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                String name = cursor.getColumnName(i);
                if (name.equalsIgnoreCase(idName)) {
                    model.mId = cursor.isNull(i) ? null : cursor.getLong(i);
                    continue;
                }
                Field field = columns.get(name);
                if (field != null) {
                    set(field, model, cursor, i);
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't load " + type.getName(), e);
        }
    }

    /**
     * Fills only String, int, long, boolean, double, float and boxed Integer, Long, Boolean and
     * Double fields. Other field types, such as Model references, enums, short or Float, keep
     * their defaults here, while ActiveAndroid's own Model also loads these from the row, fetching
     * a referenced model by its stored id.
     */
    private static void set(Field field, Object model, Cursor cursor, int i) throws IllegalAccessException {
        Class<?> t = field.getType();
        boolean isNull = cursor.isNull(i);
        if (t == String.class) {
            field.set(model, isNull ? null : cursor.getString(i));
        } else if (t == int.class) {
            field.setInt(model, isNull ? 0 : cursor.getInt(i));
        } else if (t == long.class) {
            field.setLong(model, isNull ? 0 : cursor.getLong(i));
        } else if (t == boolean.class) {
            field.setBoolean(model, !isNull && cursor.getInt(i) != 0);
        } else if (t == double.class) {
            field.setDouble(model, isNull ? 0 : cursor.getDouble(i));
        } else if (t == float.class) {
            field.setFloat(model, isNull ? 0 : cursor.getFloat(i));
        } else if (t == Integer.class) {
            field.set(model, isNull ? null : cursor.getInt(i));
        } else if (t == Long.class) {
            field.set(model, isNull ? null : cursor.getLong(i));
        } else if (t == Boolean.class) {
            field.set(model, isNull ? null : cursor.getInt(i) != 0);
        } else if (t == Double.class) {
            field.set(model, isNull ? null : cursor.getDouble(i));
        }
    }
}
