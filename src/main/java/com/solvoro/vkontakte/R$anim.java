package com.solvoro.vkontakte;

/**
 * Animation resource IDs. The type byte is 0x04 in the 0x7fTTEEEE layout.
 */
public final class R$anim {
		public static final int progress = 0x7f040000;
}
