/*
 * Drives a video upload in two steps. execute opens the upload form dialog with the video path in
 * its arguments, and the form calls upload once it is filled in. upload builds a YouTubeController
 * from resources and runs the blocking upload on a background thread. Back on the UI thread it
 * either toasts an error or shows the confirmation dialog with the returned watch URL. The dialog
 * ids must match those the activity uses when it creates dialogs.
 */
package com.solvoro.talkingfox.video.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.solvoro.talkingfox.R;
import com.solvoro.youtube.YouTubeController;
import com.solvoro.youtube.util.ApplicationUtils;

import java.io.File;
import java.io.IOException;

/**
 * Asks title and login with the upload form (dialog 15), uploads to the video service and offers
 * the watch link (dialog 11).
 */
public class YouTubeShare implements Share
{
	static final String logTag = YouTubeShare.class.getSimpleName();

	/**
	 * Key under which the form dialog reads the video path from its arguments.
	 */
	public static final String KEY_VIDEO_PATH = "key_video_path";
	private static final int DIALOG_SHARE_VIDEO_CONFIRMATION = 11;
	private static final int DIALOG_UPLOAD_TO_YOUTUBE = 15;

	@Override
	public void execute(String videoPath, Activity activity)
	{
		Bundle args = new Bundle();
		args.putString(KEY_VIDEO_PATH, videoPath);
		// The form is built anew for every video
		activity.removeDialog(DIALOG_UPLOAD_TO_YOUTUBE);
		activity.showDialog(DIALOG_UPLOAD_TO_YOUTUBE, args);
	}

	/**
	 * Uploads off the UI thread with a progress dialog; then offers the watch link or tells the error.
	 */
	public static void upload(final Activity activity, final String videoPath, final String title, final String description,
			final String login, final String password)
	{
		final ProgressDialog progress = ProgressDialog.show(activity, null, activity.getString(R.string.progress_uploading_youtube), true);
		final Resources res = activity.getResources();
		// The developer keys, default title and default description all come from resources, and
		// the controller appends the defaults to the user's text.
		final YouTubeController controller = new YouTubeController(res.getStringArray(R.array.developer_keys),
				new ApplicationUtils(activity.getApplicationContext()), res.getString(R.string.base_youtube_title),
				res.getString(R.string.base_youtube_description));
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				String watchUrl = null;
				// The general message stays in place unless a refused login replaces it, and it is
				// shown only when no URL came back.
				int error = R.string.youtube_upload_general_error;
				try
				{
					watchUrl = controller.upload(res.getString(R.string.video_upload_url), new File(videoPath), title, description,
							res.getStringArray(R.array.youtube_upload_keywords), login, password);
				}
				catch (YouTubeController.AuthException e)
				{
					// This catch must come before the IOException one, since AuthException is a
					// subclass of IOException.
					error = R.string.youtube_upload_auth_error;
				}
				catch (IOException e)
				{
					// Any other I/O failure keeps the general error message.
					Log.e(logTag, "upload failed", e);
				}
				// Copied into final locals so the UI-thread runnable can capture them.
				final String url = watchUrl;
				final int message = error;
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						progress.dismiss();
						if (url == null)
						{
							Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
							return;
						}
						Bundle args = new Bundle();
						args.putString("key_watch_url", url);
						// Removing the dialog first forces showDialog to build it anew with this
						// URL instead of reusing the cached instance.
						activity.removeDialog(DIALOG_SHARE_VIDEO_CONFIRMATION);
						activity.showDialog(DIALOG_SHARE_VIDEO_CONFIRMATION, args);
					}
				});
			}
		}, "YouTubeUpload").start();
	}
}
