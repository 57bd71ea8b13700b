// Stand-in for ActiveAndroid's Select (library not served): "SELECT * " or the named columns.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select implements Sqlable {

    private final String[] columns;

    public Select() {
        this.columns = null;
    }

    public Select(String... columns) {
        this.columns = columns;
    }

    public From from(Class<? extends Model> table) {
        return new From(table, this);
    }

    @Override
    public String toSql() {
        return columns == null || columns.length == 0 ? "SELECT * " : "SELECT " + String.join(", ", columns) + " ";
    }
}
