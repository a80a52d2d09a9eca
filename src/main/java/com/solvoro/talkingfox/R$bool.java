package com.solvoro.talkingfox;

/**
 * These are IDs only. The true or false value is read from resources.
 */
public final class R$bool {
        public static final int flurry_statistics_enabled=0x7f080001;
        public static final int ga_statistics_enabled=0x7f080002;
        public static final int pushes_enabled=0x7f080000;
}
