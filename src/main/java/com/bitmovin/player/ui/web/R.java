package com.bitmovin.player.ui.web;

public final class R {
    private R() {
    }

    public static final class id {
        public static int ad_container = 2131427764;
        public static int bmp_content_frame = 2131428131;
        public static int bmp_shutter = 2131428132;
        public static int poster_image = 2131429760;

        private id() {
        }
    }

    public static final class layout {
        public static int view_bitmovin_player = 2131624787;

        private layout() {
        }
    }
}
