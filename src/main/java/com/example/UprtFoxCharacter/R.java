package com.example.UprtFoxCharacter;

public final class R {
}
