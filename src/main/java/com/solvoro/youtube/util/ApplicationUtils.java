/*
 * Answers questions about the running app from the Context it holds: the debuggable flag, the
 * version name and the package name, each looked up anew on every call.
 */
package com.solvoro.youtube.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class ApplicationUtils {
	private static final String logTag = ApplicationUtils.class.getSimpleName();

	private final Context context;

	public ApplicationUtils(Context context) {
		this.context = context;
	}

	public boolean isDebuggable() {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public String getVersion() {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(logTag, "package info not found", e);
			return "";
		}
	}

	public String getPackageName() {
		return context.getPackageName();
	}
}
