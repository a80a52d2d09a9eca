/*
 * Holds one fragment of the frame log: a fixed start time and sound path, plus two lists that
 * addFrame fills in step, so the i-th path belongs to the i-th time.
 */
package com.solvoro.talkingfox.video.log;

import java.util.ArrayList;
import java.util.List;

/**
 * One recorded segment of the frame log: the frames shown from its start time on, with their times,
 * and the voice file played from that time (or null). Times are ms since the recording started.
 */
public class VideoFragment
{
	private final long startTime;
	private final String soundPath;
	private final List<String> framePaths = new ArrayList<String>();
	/**
	 * Index-aligned with framePaths, because addFrame appends to both.
	 */
	private final List<Long> frameTimes = new ArrayList<Long>();

	public VideoFragment(long startTime, String soundPath)
	{
		this.startTime = startTime;
		this.soundPath = soundPath;
	}

	/**
	 * Appends to both lists together, keeping frames in call order; the times are stored as given,
	 * without any check that they rise.
	 */
	public void addFrame(String framePath, long time)
	{
		framePaths.add(framePath);
		frameTimes.add(time);
	}

	public long getStartTime()
	{
		return startTime;
	}

	public String getSoundPath()
	{
		return soundPath;
	}

	public List<String> getFramePaths()
	{
		return framePaths;
	}

	public List<Long> getFrameTimes()
	{
		return frameTimes;
	}
}
