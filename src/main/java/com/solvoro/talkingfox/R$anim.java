package com.solvoro.talkingfox;

/**
 * Animation resource ID with type byte 0x04; load it, never use the number itself.
 */
public final class R$anim {
        public static final int progress=0x7f040000;
}
