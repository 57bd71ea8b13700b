/*
 * Declares switching among loading, network error, empty, server message and content states.
 */
package com.bribetec.stateswitchlayout;

public interface IStateSwitch {
    void switchToLoading();
    void switchToNetErr();
    void switchToEmpty();
    void switchToSvrMsg();
    void switchToContent();
}
