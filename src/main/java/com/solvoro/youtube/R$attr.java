package com.solvoro.youtube;

/**
 * No attribute constants are declared, so this package has no attr IDs to reference here.
 */
public final class R$attr {
    public R$attr(){}
}
