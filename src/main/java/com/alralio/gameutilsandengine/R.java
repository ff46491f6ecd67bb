package com.alralio.gameutilsandengine;

public final class R {
    public static final class drawable {
        public static final int icon=0x7f020001;
    }
    public static final class layout {
        public static final int main=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int click=0x7f040001;
        public static final int exit = 0x7f040002;
        public static final int no = 0x7f040004;
        public static final int si = 0x7f040003;
    }
}
