package com.solvoro.talkingfox;

/**
 * No attributes are declared, so this class holds no attribute IDs.
 */
public final class R$attr {
}
