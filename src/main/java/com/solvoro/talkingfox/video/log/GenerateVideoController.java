/*
 * Connects a GenerateVideoTask running on a background thread with the UI. start launches the
 * render thread, which calls back into isCancelled and publishProgress. When rendering ends,
 * finish runs on the main thread through the main-looper handler and reports exactly one outcome
 * to the listener. Progress and the error toast appear only after getDialog has supplied a dialog
 * and a context; before that they are skipped.
 */
package com.solvoro.talkingfox.video.log;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.solvoro.talkingfox.R;
import com.solvoro.talkingfox.video.share.Share;

/**
 * Runs a GenerateVideoTask on its own thread, shows its progress in the dialog it builds and calls
 * the listener back on the UI thread when the video is done, cancelled or failed.
 */
public class GenerateVideoController
{
	static final String logTag = GenerateVideoController.class.getSimpleName();

	public interface GenerateVideoListener
	{
		void onGenerateVideoDone(Share share);

		void onGenerateVideoCancel(Share share);

		void onGenerateVideoAbort(Share share);
	}

	private final GenerateVideoTask task;
	private final GenerateVideoListener listener;
	/**
	 * The main-looper handler makes progress updates and finish run on the UI thread, whichever
	 * thread posts them.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Volatile because the dialog button sets it on the UI thread while the render thread reads
	 * it.
	 */
	private volatile boolean cancelled;
	/**
	 * Set by getDialog and read only in posted runnables, which run on the same UI thread.
	 */
	private ProgressDialog dialog;
	private Context context;

	public GenerateVideoController(GenerateVideoTask task, GenerateVideoListener listener)
	{
		this.task = task;
		this.listener = listener;
	}

	public void start()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				boolean done = false;
				try
				{
					// Any exception from render counts as a failure.
					done = task.render(GenerateVideoController.this);
				}
				catch (Exception e)
				{
					Log.e(logTag, "render failed", e);
				}
				final boolean success = done;
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						finish(success);
					}
				});
			}
		}, "GenerateVideo").start();
	}

	void finish(boolean success)
	{
		Share share = task.getShare();
		// Cancel takes priority over the render result, so a cancel pressed after the last frame
		// still reports cancel.
		if (cancelled)
		{
			listener.onGenerateVideoCancel(share);
		}
		else if (success)
		{
			listener.onGenerateVideoDone(share);
		}
		else
		{
			if (context != null)
			{
				// Only failures get a toast; finish never dismisses the dialog.
				Toast.makeText(context, R.string.video_render_error, Toast.LENGTH_LONG).show();
			}
			listener.onGenerateVideoAbort(share);
		}
	}

	boolean isCancelled()
	{
		return cancelled;
	}

	void publishProgress(final int percent)
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (dialog != null)
				{
					dialog.setProgress(percent);
				}
			}
		});
	}

	public Dialog getDialog(Context context)
	{
		this.context = context;
		dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMax(100);
		dialog.setMessage(context.getString(R.string.generating_video_dialog_message));
		// Back presses and outside taps don't close it; the Cancel button only sets the flag that
		// the render loop checks after each frame.
		dialog.setCancelable(false);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface d, int which)
					{
						cancelled = true;
					}
				});
		return dialog;
	}
}
