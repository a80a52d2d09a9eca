package com.solvoro.talkingfox;

public final class R {
}
