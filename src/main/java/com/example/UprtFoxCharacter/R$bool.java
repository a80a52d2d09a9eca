package com.example.UprtFoxCharacter;

/**
 * Boolean resource IDs share type 0x08, with entries 0 through 2.
 */
public final class R$bool {
        public static final int flurry_statistics_enabled=0x7f080001;
        public static final int ga_statistics_enabled=0x7f080002;
        public static final int pushes_enabled=0x7f080000;
    }
