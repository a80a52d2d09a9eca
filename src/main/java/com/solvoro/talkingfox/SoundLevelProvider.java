/*
 * Supplies a sound level for a range given by two int bounds.
 */
package com.solvoro.talkingfox;

public interface SoundLevelProvider {
	int getSoundLevel(int from, int to);
}
