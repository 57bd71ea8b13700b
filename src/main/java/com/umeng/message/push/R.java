package com.umeng.message.push;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int upush_notification_banner;

        private id() {
        }

        static {
            upush_notification_banner = 2131298510;
        }
    }

    public static final class layout {
        public static final int upush_notification_banner_layout;

        private layout() {
        }

        static {
            upush_notification_banner_layout = 2131493618;
        }
    }

    public static final class string {
        public static final int app_name = 2131820648;

        private string() {
        }
    }
}
