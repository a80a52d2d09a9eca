package com.solvoro.talkingfox.banners;

import android.util.Log;

import com.solvoro.talkingfox.statistics.StatisticsManager;

public class BannerClickCallback {
	private static final String logTag = BannerClickCallback.class.getSimpleName();

	private final StatisticsManager statisticsManager;

	public BannerClickCallback(StatisticsManager statisticsManager) {
		this.statisticsManager = statisticsManager;
	}

	public void onBannerClicked() {
		Log.d(logTag, "banner clicked");
		statisticsManager.logBannerClicked();
	}
}
