package com.solvoro.youtube;

/**
 * Holds one ID. 0x7f040000 splits into package 0x7f, type 0x04 and entry 0;
 * AnimationUtils.loadAnimation takes it whole.
 */
public final class R$anim {
    public static final int progress=0x7f040000;
    public R$anim(){}
}
