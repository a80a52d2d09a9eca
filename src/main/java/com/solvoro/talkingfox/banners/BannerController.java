package com.solvoro.talkingfox.banners;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.adwhirl.AdWhirlLayout;
import com.solvoro.talkingfox.R;

/**
 * The banner of the main screen: an ad view in R.id.banner_container, shown on resume and hidden
 * on pause. A click opens the banner and is logged; Back closes an open banner first.
 */
public class BannerController implements View.OnClickListener {
	private static final String logTag = BannerController.class.getSimpleName();

	private final Activity activity;
	private final BannerClickCallback clickCallback;
	private AdWhirlLayout adLayout;

	public BannerController(Activity activity, BannerClickCallback clickCallback) {
		this.activity = activity;
		this.clickCallback = clickCallback;
	}

	private ViewGroup getContainer() {
		return (ViewGroup) activity.findViewById(R.id.banner_container);
	}

	public boolean onBackPressed() {
		if (adLayout != null && adLayout.isOpen()) {
			adLayout.close();
			return true;
		}
		return false;
	}

	public void onActivityResume() {
		ViewGroup container = getContainer();
		if (adLayout == null) {
			adLayout = new AdWhirlLayout(activity, activity.getString(R.string.adwhirl_key));
			adLayout.setId(R.id.adwhirl_layout);
			adLayout.setOnClickListener(this);
			container.addView(adLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		container.setVisibility(View.VISIBLE);
		Log.d(logTag, "banner shown");
	}

	public void onActivityPause() {
		getContainer().setVisibility(View.GONE);
		if (adLayout != null) {
			adLayout.close();
		}
	}

	public void onActivityDestroy() {
		if (adLayout != null) {
			getContainer().removeView(adLayout);
		}
		adLayout = null;
	}

	@Override
	public void onClick(View v) {
		if (!adLayout.isOpen()) {
			adLayout.open();
			clickCallback.onBannerClicked();
		}
	}
}
