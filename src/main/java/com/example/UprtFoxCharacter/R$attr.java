package com.example.UprtFoxCharacter;

/**
 * No attribute constants are declared, so no attribute ID can be referenced through this class.
 */
public final class R$attr {
    }
