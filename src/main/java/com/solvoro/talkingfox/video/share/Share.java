/*
 * Lets a caller hand a rendered video's path to any share target.
 */
package com.solvoro.talkingfox.video.share;

import android.app.Activity;

/**
 * A target for the rendered video.
 */
public interface Share
{
	void execute(String videoPath, Activity activity);
}
