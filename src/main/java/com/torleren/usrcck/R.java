package com.torleren.usrcck;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int haowai_splash_land;
        public static int haowai_splash_portrait;
        private drawable() {
        }
    }

    public static final class id {
        public static int content_wrap;

        public static int float_liearLayout;

        public static int float_webview_new;

        public static int floating_menu_div;

        private id() {
        }

    }

    public static final class layout {
        public static int torleren_float_webview_new;

        public static int torleren_float_webview;

        public static int torleren_floating_menu;

        private layout() {
        }
    }

}
