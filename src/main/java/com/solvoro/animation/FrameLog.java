/*
 * Groups logged frames into VideoFragments in time order: each new voice file opens a fragment,
 * and every frame goes into the newest one. All access is synchronized on the log, so frames can
 * be added while another thread reads a copy.
 */
package com.solvoro.animation;

import android.util.Log;

import com.solvoro.talkingfox.video.log.VideoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The frames and voice files logged during one recording, as VideoFragments in time order.
 */
public class FrameLog
{
	static final String logTag = FrameLog.class.getSimpleName();

	private final List<VideoFragment> fragments = new ArrayList<VideoFragment>();

	synchronized void addFrame(String framePath, long time, String soundPath, boolean newSound)
	{
		// The first frame always opens a fragment, and that fragment gets a sound only if it is
		// new. For example, frames at 0 (no voice), 40 (new voice a) and 80 (still a) give a
		// fragment at 0 with one frame and a fragment at 40 with two frames.
		if (newSound || fragments.isEmpty())
		{
			fragments.add(new VideoFragment(time, newSound ? soundPath : null));
		}
		fragments.get(fragments.size() - 1).addFrame(framePath, time);
	}

	public synchronized List<VideoFragment> getVideoFragments()
	{
		// The list is a copy, so frames added later don't change it, but the fragment objects in
		// it are shared.
		return new ArrayList<VideoFragment>(fragments);
	}

	public synchronized void dump()
	{
		for (VideoFragment fragment : fragments)
		{
			Log.d(logTag, "fragment at " + fragment.getStartTime() + " ms, sound " + fragment.getSoundPath() + ", "
					+ fragment.getFramePaths().size() + " frames");
		}
	}
}
