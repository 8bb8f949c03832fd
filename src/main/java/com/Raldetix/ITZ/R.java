package com.Raldetix.ITZ;

public final class R {
    private R() {}

    public static final class mipmap {
        public static final int icon_launcher = 2131558427;

        private mipmap() {}
    }
}
