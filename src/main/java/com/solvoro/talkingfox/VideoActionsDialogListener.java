/*
 * Handles each choice in the share dialog on TalkingFoxActivity. Play hides the scene's buttons
 * and replays the logged fragments in the engine. Every share target dismisses the dialog and
 * hands a new Share to shareVideo. Cancel deletes the video file. Gallery, Facebook and YouTube
 * log a statistic first; email and VK log none.
 */
package com.solvoro.talkingfox;

import android.app.Dialog;
import android.view.View;

import com.solvoro.talkingfox.dialog.VideoActionsFactory;
import com.solvoro.talkingfox.statistics.StatisticParameterValue;
import com.solvoro.talkingfox.util.FileUtils;
import com.solvoro.talkingfox.video.share.EmailShare;
import com.solvoro.talkingfox.video.share.FacebookShare;
import com.solvoro.talkingfox.video.share.SaveToGalleryShare;
import com.solvoro.talkingfox.video.share.Share;
import com.solvoro.talkingfox.video.share.VKShare;
import com.solvoro.talkingfox.video.share.YouTubeShare;

/**
 * The share dialog (10): play replays the recording in the scene (buttons hidden until
 * endReplay()); the share targets render the video if needed and share it; cancel drops it.
 */
final class VideoActionsDialogListener implements VideoActionsFactory.VideoActionsListener
{
	private final TalkingFoxActivity activity;

	VideoActionsDialogListener(TalkingFoxActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPlay(Dialog dialog)
	{
		dialog.dismiss();
		// The gallery, offers and controls views are set to GONE, so they take no space during the
		// replay.
		activity.findViewById(R.id.gallery_button).setVisibility(View.GONE);
		activity.findViewById(R.id.offers_button).setVisibility(View.GONE);
		activity.findViewById(R.id.controls_layout).setVisibility(View.GONE);
		activity.animationEngine.startReplay(activity.videoFragments);
		activity.statisticsManager.logVideoPlay();
	}

	@Override
	public void onSaveToGallery(Dialog dialog)
	{
		activity.statisticsManager.logSaveToGallery();
		share(dialog, new SaveToGalleryShare());
	}

	@Override
	public void onPostToFacebook(Dialog dialog)
	{
		activity.statisticsManager.logVideoPostToFacebook(StatisticParameterValue.OK);
		share(dialog, new FacebookShare());
	}

	@Override
	public void onPostToYoutube(Dialog dialog)
	{
		activity.statisticsManager.logVideoPostToYoutube(StatisticParameterValue.OK);
		share(dialog, new YouTubeShare());
	}

	@Override
	public void onSendViaEmail(Dialog dialog)
	{
		share(dialog, new EmailShare());
	}

	@Override
	public void onPostToVK(Dialog dialog)
	{
		share(dialog, new VKShare());
	}

	@Override
	public void onCancel(Dialog dialog)
	{
		dialog.dismiss();
		// The path is cleared after deleting, so no later step points at the removed file.
		FileUtils.delete(activity.videoPath);
		activity.videoPath = null;
	}

	/**
	 * The dialog is dismissed before shareVideo, so it is gone whatever the share then shows.
	 */
	private void share(Dialog dialog, Share share)
	{
		dialog.dismiss();
		activity.shareVideo(share);
	}
}
