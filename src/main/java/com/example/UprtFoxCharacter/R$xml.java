package com.example.UprtFoxCharacter;

/**
 * XML resource IDs, type 0x05, entries 0 to 7. The declaration order differs from the entry order.
 */
public final class R$xml {
        public static final int voices=0x7f050007;
        public static final int toilet_preview=0x7f050006;
        public static final int parik_preview=0x7f050002;
        public static final int skins=0x7f050004;
        public static final int eggs_preview=0x7f050001;
        public static final int aliens_preview=0x7f050000;
        public static final int spider_preview=0x7f050005;
        public static final int products=0x7f050003;
    }
