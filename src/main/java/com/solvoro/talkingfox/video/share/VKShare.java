/*
 * Shares a video with the VK app. One intent builder serves both the check for whether the app is
 * installed and the actual send, which is started for a result.
 */
package com.solvoro.talkingfox.video.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * Hands the video to the VK app (request code 44; the activity logs the result).
 */
public class VKShare implements Share
{
	static final String VK_PACKAGE = "com.vkontakte.android";
	static final int REQUEST_CODE_VK_POST = 44;

	/**
	 * With a null path the intent carries no stream, which is enough to query for an activity that
	 * matches.
	 */
	static Intent getIntent(String videoPath)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("video/mp4");
		// Setting the package limits the send to that one app, so no chooser appears.
		intent.setPackage(VK_PACKAGE);
		if (videoPath != null)
		{
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
		}
		return intent;
	}

	/**
	 * Whether a VK app that takes a video is installed.
	 */
	public static boolean couldPostToVK(PackageManager packageManager)
	{
		// Flag 0 asks for no extra match flags; an empty list means no installed activity accepts
		// the intent.
		return !packageManager.queryIntentActivities(getIntent(null), 0).isEmpty();
	}

	@Override
	public void execute(String videoPath, Activity activity)
	{
		activity.startActivityForResult(getIntent(videoPath), REQUEST_CODE_VK_POST);
	}
}
