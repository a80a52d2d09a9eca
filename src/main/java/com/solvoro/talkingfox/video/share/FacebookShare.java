/*
 * Posts a video to the social service. It shows an indeterminate progress dialog, builds the post
 * URL from a resource with network and title query parameters, and uploads the file on a
 * background thread through YouTubeController.postVideo. The thread then returns to the UI thread
 * to dismiss the dialog and show a success or error toast.
 */
package com.solvoro.talkingfox.video.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.solvoro.talkingfox.R;
import com.solvoro.youtube.YouTubeController;

import java.io.File;
import java.io.IOException;

/**
 * Posts the video to the social service (network "facebook") off the UI thread, with progress.
 */
public class FacebookShare implements Share
{
	static final String logTag = FacebookShare.class.getSimpleName();

	@Override
	public void execute(final String videoPath, final Activity activity)
	{
		// Indeterminate (the last argument is true), because postVideo reports no progress.
		final ProgressDialog progress = ProgressDialog.show(activity, null, activity.getString(R.string.progress_post_to_facebook), true);
		final String url = Uri.parse(activity.getString(R.string.social_post_url)).buildUpon()
				.appendQueryParameter("network", "facebook")
				.appendQueryParameter("title", activity.getString(R.string.facebook_video_share_title)).build().toString();
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				boolean posted = false;
				try
				{
					// Blocks until the server answers, and the returned text is ignored.
					YouTubeController.postVideo(url, new File(videoPath));
					posted = true;
				}
				catch (IOException e)
				{
					// An AuthException is an IOException, so a refused login lands here too and
					// shows the same upload error.
					Log.e(logTag, "post failed", e);
				}
				final int message = posted ? R.string.social_post_done : R.string.facebook_upload_error;
				// Views may only be touched on the UI thread, so dismissing the dialog and showing
				// the toast are posted there.
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						progress.dismiss();
						Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
					}
				});
			}
		}, "FacebookPost").start();
	}
}
