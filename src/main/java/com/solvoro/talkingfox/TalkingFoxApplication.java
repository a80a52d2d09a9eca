/*
 * Starts BugSense crash reporting when the app process starts, using a test key in debuggable
 * builds and registering a debug receiver only then. onTerminate closes the session and
 * unregisters that receiver.
 */
package com.solvoro.talkingfox;

import android.app.Application;

import com.bugsense.trace.BugSenseHandler;
import com.solvoro.talkingfox.debug.DebugReceiver;
import com.solvoro.youtube.util.ApplicationUtils;

public class TalkingFoxApplication extends Application {
	private static final String logTag = TalkingFoxApplication.class.getSimpleName();

	private DebugReceiver debugReceiver = null;

	@Override
	public void onCreate() {
		ApplicationUtils applicationUtils = new ApplicationUtils(this);
		BugSenseHandler.initAndStartSession(this, applicationUtils.isDebuggable() ?
				getString(R.string.test_bugsense_key) : getString(R.string.bugsense_key));
		if(applicationUtils.isDebuggable()) {
			debugReceiver = new DebugReceiver();
			debugReceiver.register(this);
		}
		// super.onCreate runs only after reporting is set up and any debug receiver is registered.
		super.onCreate();
	}

	@Override
	public void onTerminate() {
		BugSenseHandler.closeSession(this);

		if(debugReceiver != null) {
			debugReceiver.unRegister(this);
		}
		super.onTerminate();
	}
}
