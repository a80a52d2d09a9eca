package com.solvoro.youtube;

public final class R$integer {
    /**
     * This is an ID, not a price. As an int it is 2131427328, so read the number with getInteger.
     */
    public static final int price_in_coins=0x7f0b0000;
    public static final int refill_method_grid_column_count=0x7f0b0001;
    public R$integer(){}
}
