package com.solvoro.vkontakte;

/**
 * Integer resource IDs, type 0x0b. Only the keys are here; the integer values themselves are read
 * through Resources.
 */
public final class R$integer {
		public static final int price_in_coins = 0x7f0b0000;
		public static final int refill_method_grid_column_count = 0x7f0b0001;
}
