/*
 * Declares a single query that returns the status bar height as an int.
 */
package com.bribetec.stateswitchlayout;

public interface IBarUtils {
    int getStatusBarHeight();
}
