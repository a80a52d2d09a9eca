package com.solvoro.vkontakte;

public final class R {
}
