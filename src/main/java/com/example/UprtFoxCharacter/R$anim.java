package com.example.UprtFoxCharacter;

public final class R$anim {
    /**
     * 0x7F040000 splits as package 0x7F, type 0x04, entry 0.
     */
    public static final int progress=0x7F040000;
}
