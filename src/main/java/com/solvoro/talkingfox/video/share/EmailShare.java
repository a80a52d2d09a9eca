/*
 * Shares a rendered video by e-mail. It builds a send intent with the MP4 as a file URI stream and
 * the app's title and description texts, and lets the user pick the app through a chooser.
 */
package com.solvoro.talkingfox.video.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.solvoro.talkingfox.R;

import java.io.File;

/**
 * Sends the video as an e-mail attachment (request code 32; the activity logs the result).
 */
public class EmailShare implements Share
{
	static final int REQUEST_CODE_EMAIL_SEND = 32;

	@Override
	public void execute(String videoPath, Activity activity)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("video/mp4");
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.base_youtube_title));
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.base_youtube_description));
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
		// The chooser wraps the intent so the user picks the target app, and its result comes back
		// under REQUEST_CODE_EMAIL_SEND.
		activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.btn_send_via_email)),
				REQUEST_CODE_EMAIL_SEND);
	}
}
