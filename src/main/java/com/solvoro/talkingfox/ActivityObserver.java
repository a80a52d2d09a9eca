/*
 * The constructor takes a TalkingFoxActivity and keeps no reference to it.
 */
package com.solvoro.talkingfox;

/**
 * Made by each TalkingFoxActivity with itself; nothing reads it.
 */
class ActivityObserver
{
	ActivityObserver(TalkingFoxActivity activity)
	{
	}
}
