// Stand-in for ActiveAndroid's Delete (library not served): "DELETE " of the rows a From selects.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete implements Sqlable {

    public From from(Class<? extends Model> table) {
        return new From(table, this);
    }

    @Override
    public String toSql() {
        return "DELETE ";
    }
}
