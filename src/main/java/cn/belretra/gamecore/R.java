package cn.belretra.gamecore;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int default_view = 2131230921;

        public static final int launching_txt = 2131231000;

        public static final int talsalin_layout = 2131231025;
    }

    public static final class layout {
        private layout() {
        }

        public static final int app_play_activity = 2131427358;

        public static final int app_play_activity_temp_layout = 2131427359;
    }

}
