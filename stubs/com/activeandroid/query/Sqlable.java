// Stand-in for ActiveAndroid's Sqlable (library not served): a piece of SQL.
package com.activeandroid.query;

public interface Sqlable {
    String toSql();
}
