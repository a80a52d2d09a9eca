package com.solvoro.youtube;

public final class R$bool {
    public static final int flurry_statistics_enabled=0x7f080001;
    public static final int ga_statistics_enabled=0x7f080002;
    /**
     * This is a nonzero ID, not the setting itself. Read the flag with getBoolean.
     */
    public static final int pushes_enabled=0x7f080000;
    public R$bool(){}
}
