// Stand-in for the AdWhirl ad mediation SDK's banner view (com.adwhirl.AdWhirlLayout), which no
// package registry serves. A plain banner: a coloured strip that shows the AdWhirl key it was
// made with; a click opens it (blue, with a promo text) until close().
package com.adwhirl;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class AdWhirlLayout extends TextView {
	private static final String logTag = AdWhirlLayout.class.getSimpleName();

	private boolean open = false;

	public AdWhirlLayout(Activity activity, String keyAdWhirl) {
		super(activity);
		Log.d(logTag, "banner for key " + keyAdWhirl);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		close();
	}

	public boolean isOpen() {
		return open;
	}

	public void open() {
		open = true;
		setBackgroundColor(0xff3366cc);
		setText("Ad stand-in: promo opened (Back closes)");
		Log.d(logTag, "opened");
	}

	public void close() {
		open = false;
		setBackgroundColor(0xff339933);
		setText("Ad stand-in");
		Log.d(logTag, "closed");
	}

}
