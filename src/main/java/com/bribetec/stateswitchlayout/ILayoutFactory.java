/*
 * Supplies an int layout resource id for each non-content display state.
 */
package com.bribetec.stateswitchlayout;

public interface ILayoutFactory {
    int getLoadingLayout();
    int getNetErrLayout();
    int getEmptyLayout();
    int getSvrMsgLayout();
}
