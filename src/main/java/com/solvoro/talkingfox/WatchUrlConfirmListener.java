/*
 * Shares a video's watch link as plain text.
 */
package com.solvoro.talkingfox;

import android.content.DialogInterface;
import android.content.Intent;

import com.solvoro.talkingfox.statistics.StatisticParameterValue;

/**
 * Dialog 11, OK: shares the watch link of the uploaded video.
 */
final class WatchUrlConfirmListener implements DialogInterface.OnClickListener
{
	private final TalkingFoxActivity activity;
	private final String watchUrl;

	WatchUrlConfirmListener(TalkingFoxActivity activity, String watchUrl)
	{
		this.activity = activity;
		this.watchUrl = watchUrl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Removed rather than dismissed, so the dialog is built again for the next link.
		activity.removeDialog(DialogIds.SHARE_VIDEO_CONFIRMATION);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, watchUrl);
		// The chooser offers every app that accepts plain text. The statistic is logged after the
		// chooser has been started.
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.youtube_share_youtube_link_via)));
		activity.statisticsManager.logVideoShareYoutubeLink(StatisticParameterValue.OK);
	}
}
