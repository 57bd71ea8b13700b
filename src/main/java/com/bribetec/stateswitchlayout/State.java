/*
 * Int constants naming the display states, with distinct values from 0 to 5.
 */
package com.bribetec.stateswitchlayout;

public class State {
    /**
     * INITIAL has no matching switch method in IStateSwitch.
     */
    public static final int INITIAL = 0;
    public static final int LOADING = 1;
    public static final int NET_ERR = 2;
    public static final int EMPTY = 3;
    public static final int CONTENT = 4;
    public static final int SVR_MSG = 5;
}
