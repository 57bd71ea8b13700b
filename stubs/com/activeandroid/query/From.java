// Stand-in for ActiveAndroid's From (library not served): the FROM part of a query with its
// WHERE (clauses joined by AND, "?" arguments), GROUP BY, ORDER BY and LIMIT; run over Android's SQLite.
// countTable (a member of the fork the code uses) runs the query and returns the number it yields.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From implements Sqlable {

    private final Class<? extends Model> type;
    private final Sqlable queryBase;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> arguments = new ArrayList<>();
    private String groupBy;
    private String orderBy;
    private String limit;

    public From(Class<? extends Model> table, Sqlable queryBase) {
        this.type = table;
        this.queryBase = queryBase;
    }

    public From where(String clause) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        // as written: callers put their ORDER BY into the clause ("pid=? order by mIndex")
        where.append(clause);
        return this;
    }

    public From where(String clause, Object... args) {
        where(clause);
        if (args != null) {
            for (Object arg : args) {
                arguments.add(arg);
            }
        }
        return this;
    }

    public From groupBy(String groupBy) {
        this.groupBy = groupBy;
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    @Override
    public String toSql() {
        StringBuilder sql = new StringBuilder(queryBase.toSql()).append("FROM ").append(tableName());
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (groupBy != null) {
            sql.append(" GROUP BY ").append(groupBy);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }

    public String[] getArguments() {
        String[] args = new String[arguments.size()];
        for (int i = 0; i < args.length; i++) {
            Object arg = arguments.get(i);
            if (arg instanceof Boolean) {
                args[i] = (Boolean) arg ? "1" : "0";
            } else if (arg instanceof Model) {
                args[i] = String.valueOf(((Model) arg).getId());
            } else {
                args[i] = String.valueOf(arg);
            }
        }
        return args;
    }

    /** The rows as models; a Delete removes them and gives an empty list. */
    public <T extends Model> List<T> execute() {
        List<T> result = new ArrayList<>();
        if (queryBase instanceof Delete) {
            Cache.openDatabase().execSQL(toSql(), getArguments());
            return result;
        }
        try (Cursor cursor = Cache.openDatabase().rawQuery(toSql(), getArguments())) {
            while (cursor.moveToNext()) {
                result.add(Cache.loadModel(type, cursor));
            }
        }
        return result;
    }

    public <T extends Model> T executeSingle() {
        String oldLimit = limit;
        limit = "1";
        List<T> list = execute();
        limit = oldLimit;
        return list.isEmpty() ? null : list.get(0);
    }

    /** Runs the query (typically "select count(..) ") and returns the number in its first row. */
    public int countTable() {
        try (Cursor cursor = Cache.openDatabase().rawQuery(toSql(), getArguments())) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    private String tableName() {
        return Cache.tableName(type);
    }
}
