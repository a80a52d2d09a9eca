package com.solvoro.talkingfox;

/**
 * Has no members of its own. It only scopes the nested permission constants.
 */
public final class Manifest {
}
