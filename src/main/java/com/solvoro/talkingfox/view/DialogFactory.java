/*
 * Builds the upload form dialog for the activity's dialog callbacks. When the upload button is
 * pressed, the form reads its fields and checks the required ones. It then removes itself under
 * the activity's dialog id and passes the values to YouTubeShare.upload.
 */
package com.solvoro.talkingfox.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solvoro.talkingfox.R;
import com.solvoro.talkingfox.video.share.YouTubeShare;

public class DialogFactory
{
	/** Dialog id of the upload form in TalkingFoxActivity. */
	private static final int DIALOG_UPLOAD_TO_YOUTUBE = 15;

	/**
	 * The YouTube upload form for the video in args (YouTubeShare.KEY_VIDEO_PATH): title,
	 * description, login and password. The upload button refuses a form without title, login or
	 * password; otherwise it closes the form and starts the upload.
	 */
	public static Dialog getYouTubeUploadAlert(final Activity activity, Bundle args)
	{
		// Read once, when the dialog is built. YouTubeShare removes the dialog before showing it,
		// so each video gets a fresh form with its own path.
		final String videoPath = args.getString(YouTubeShare.KEY_VIDEO_PATH);
		final Dialog dialog = new Dialog(activity);
		dialog.setTitle(R.string.upload_dialog_title);
		dialog.setContentView(R.layout.video_upload_form);
		dialog.findViewById(R.id.btn_upload).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String title = text(dialog, R.id.title);
				String login = text(dialog, R.id.username);
				String password = text(dialog, R.id.password);
				// Fields are trimmed, so input that is only whitespace counts as empty; the
				// description may stay empty.
				if (title.length() == 0 || login.length() == 0 || password.length() == 0)
				{
					Toast.makeText(activity, R.string.video_youtube_upload_form_not_filled_in, Toast.LENGTH_SHORT).show();
					return;
				}
				// removeDialog dismisses the form and drops it, so the next showDialog builds a
				// new one.
				activity.removeDialog(DIALOG_UPLOAD_TO_YOUTUBE);
				YouTubeShare.upload(activity, videoPath, title, text(dialog, R.id.description), login, password);
			}
		});
		return dialog;
	}

	static String text(Dialog dialog, int id)
	{
		// The id must name a TextView, or a subclass such as EditText, inside the dialog's
		// content.
		return ((TextView) dialog.findViewById(id)).getText().toString().trim();
	}
}
