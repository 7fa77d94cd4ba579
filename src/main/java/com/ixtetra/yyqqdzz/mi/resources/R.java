package com.ixtetra.yyqqdzz.mi.resources;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name = 0x7f0d002d;
        public static final int age_tip = 0x7f0d001b;

        private string() {}
    }

    public static final class mipmap {
        public static final int slogan = 0x7f0c000f;

        private mipmap() {}
    }

}
