package com.bribetec.stateswitchlayout;

public final class R {
    private R(){}

    public static final class id {
        public static final int ssl_back = 2131298137;
        public static final int ssl_id_click = 2131298138;
        public static final int ssl_id_loading = 2131298140;
        public static final int ssl_id_net_err = 2131298141;
        public static final int ssl_id_empty = 2131298139;
        public static final int ssl_id_svr_msg = 2131298142;

        private id(){}
    }

    public static final class drawable {
        public static final int ic_back_black_10_18 = 2131231292;

        private drawable(){}
    }

    public static final class layout {
        public static final int ssl_view_loading = 2131493583;
        public static final int ssl_view_net_err = 2131493584;
        public static final int ssl_view_empty = 2131493582;
        public static final int ssl_view_svr_msg = 2131493585;

        private layout(){}
    }

    public static final class string {
        public static final int ssl_str_net_err = 2131822775;
        public static final int ssl_str_empty = 2131822774;
        public static final int ssl_str_svr_msg = 2131822776;

        private string(){}
    }

    public static final class attr {
        public static final int emptyWithCont = 2130968838;
        public static final int initLoading = 2130968951;
        public static final int layoutEmpty = 2130968995;
        public static final int layoutNetErr = 2130968998;
        public static final int loadingWithCont = 2130969084;
        public static final int layoutLoading = 2130968996;
        public static final int layoutSvrMsg = 2130968999;
        public static final int maxHeight = 2130969098;

        private attr(){}
    }

    public static final class styleable {
        public static final int[] MaxHeightRecyclerView = new int[]{2130969098};
        public static final int MaxHeightRecyclerView_maxHeight = 0;
        public static final int[] StateSwitchLayout = new int[]{2130968838, 2130968951, 2130968995, 2130968996, 2130968998, 2130968999,
                2130969084};
        public static final int StateSwitchLayout_emptyWithCont = 0;
        public static final int StateSwitchLayout_initLoading = 1;
        public static final int StateSwitchLayout_layoutEmpty = 2;
        public static final int StateSwitchLayout_layoutLoading = 3;
        public static final int StateSwitchLayout_layoutNetErr = 4;
        public static final int StateSwitchLayout_layoutSvrMsg = 5;
        public static final int StateSwitchLayout_loadingWithCont = 6;

        private styleable(){}
    }
}
