package com.solvoro.youtube;

public final class R {
}
