/*
 * Maps each non-content state to this package's bundled layout resource id.
 */
package com.bribetec.stateswitchlayout;

/**
 * Each getter returns a fixed R.layout constant, so a subclass can override any single state's
 * layout.
 */
public class SimpleLayoutFactory implements ILayoutFactory {
    @Override
    public int getLoadingLayout() {
        return R.layout.ssl_view_loading;
    }

    @Override
    public int getNetErrLayout() {
        return R.layout.ssl_view_net_err;
    }

    @Override
    public int getEmptyLayout() {
        return R.layout.ssl_view_empty;
    }

    @Override
    public int getSvrMsgLayout() {
        return R.layout.ssl_view_svr_msg;
    }
}
