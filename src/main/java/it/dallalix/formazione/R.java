package it.dallalix.formazione;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int brand_blue = 0x7f050002;

        public static int brand_blue_dark = 0x7f050003;

        public static int ic_launcher_background = 0x7f050006;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_launcher_art = 0x7f070008;

        public static int ic_slide_hazard = 0x7f070009;

        public static int ic_slide_scene = 0x7f07000a;

        public static int ic_slide_shield = 0x7f07000b;

        public static int slide_mod01 = 0x7f07001a;

        public static int slide_mod02 = 0x7f07001b;

        public static int slide_mod03 = 0x7f07001c;

        public static int slide_mod04 = 0x7f07001d;

        public static int slide_mod05 = 0x7f07001e;

        public static int slide_mod06 = 0x7f07001f;

        public static int slide_mod07 = 0x7f070020;

        public static int slide_mod08 = 0x7f070021;

        public static int dallalix_logo = 0x7f070022;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f0b0000;
    }

    public static final class string {
        private string() {}

        public static int app_name = 0x7f0c0001;
    }

    public static final class style {
        private style() {}

        public static int Theme_DallaLix = 0x7f0d0014;

        public static int Theme_DallaLix_Splash = 0x7f0d0015;
    }

    public static final class xml {
        private xml() {}

        public static int network_security_config = 0x7f0f0000;
    }
}
