package com.solvoro.vkontakte;

public final class R$bool {
		public static final int flurry_statistics_enabled = 0x7f080001;
		public static final int ga_statistics_enabled = 0x7f080002;
		/**
		 * This is entry 0 even though it is listed last; field order does not follow ID order.
		 */
		public static final int pushes_enabled = 0x7f080000;
}
