/*
 * Saves a copy of a rendered video into a folder under the shared Movies directory, named by a
 * string resource. It then asks the media scanner to index the copy so gallery apps list it, and
 * toasts either the saved path or an error.
 */
package com.solvoro.talkingfox.video.share;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.solvoro.talkingfox.R;
import com.solvoro.talkingfox.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Copies the video into the gallery folder (Movies/<name_of_folder_to_save_videos_to>) and has the
 * media scanner add it.
 */
public class SaveToGalleryShare implements Share
{
	static final String logTag = SaveToGalleryShare.class.getSimpleName();

	/**
	 * Public so other code can find the same folder. It only builds the File and does not create
	 * the directory.
	 */
	public static File getGalleryDir(Activity activity)
	{
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
				activity.getString(R.string.name_of_folder_to_save_videos_to));
	}

	@Override
	public void execute(String videoPath, Activity activity)
	{
		File dir = getGalleryDir(activity);
		// The current time in milliseconds gives each copy its own name, "video_" followed by that
		// count and ".mp4".
		File target = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
		try
		{
			// The copy runs on the calling thread. If it throws, the scan and the success toast
			// are skipped.
			FileUtils.copy(new FileInputStream(videoPath), target.getAbsolutePath());
			// With a null callback, nothing waits for the scan to complete.
			MediaScannerConnection.scanFile(activity, new String[] { target.getAbsolutePath() }, new String[] { "video/mp4" }, null);
			Toast.makeText(activity, activity.getString(R.string.video_saved_message, target.getAbsolutePath()), Toast.LENGTH_LONG).show();
		}
		catch (IOException e)
		{
			Log.e(logTag, "can't save " + target, e);
			Toast.makeText(activity, R.string.video_save_error, Toast.LENGTH_LONG).show();
		}
	}
}
