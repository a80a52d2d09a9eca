/*
 * Holds the pushes read from the saved XML pushes file and answers lookups on them. Callers
 * construct it, call loadFromFile, then query by id or by activity at a given time; until
 * loadFromFile runs, the list is empty. The app's version code is read once at construction. It is
 * passed to each push's parser and also used to filter active pushes.
 */
package com.solvoro.talkingfox.push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.util.Xml;

import com.solvoro.talkingfox.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The pushes parsed from the saved pushes file (R.string.pushes_file_name in the files folder).
 */
public class PushStorage {

	private static final String logTag = PushStorage.class.getSimpleName();

	private final Context context;
	/**
	 * 0 when the package info can't be found, so only pushes with a min version of 0 or less pass
	 * the version test.
	 */
	private final int versionCode;
	private final List<Push> pushes = new ArrayList<Push>();

	public PushStorage(Context context) {
		this.context = context;
		this.versionCode = getVersionCode(context);
	}

	static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	static File getFile(Context context) {
		// The file lives in the app's private files folder, under the name from resources.
		return context.getFileStreamPath(context.getString(R.string.pushes_file_name));
	}

	/**
	 * Replaces the kept pushes with those of the file; none when it is missing or broken.
	 */
	public void loadFromFile() {
		// Cleared first so a reload never mixes old and new pushes.
		pushes.clear();
		File file = getFile(context);
		if (!file.exists()) {
			return;
		}
		try {
			InputStream in = new FileInputStream(file);
			try {
				XmlPullParser parser = Xml.newPullParser();
				// A null encoding lets the parser detect it from the XML declaration.
				parser.setInput(in, null);
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					// Each push tag is handed to Push.parseXML, which may return null to skip it;
					// the loop then continues from the event after whatever that parser consumed.
					if (event == XmlPullParser.START_TAG && parser.getName().equalsIgnoreCase(PushConstants.Push.TAG)) {
						Push push = Push.parseXML(parser, versionCode);
						if (push != null) {
							pushes.add(push);
						}
					}
				}
			} finally {
				in.close();
			}
		} catch (IOException | XmlPullParserException | RuntimeException e) {
			Log.e(logTag, "pushes file unreadable: " + e.getMessage());
			pushes.clear();
		}
	}

	public Push getPush(String id) {
		for (Push push : pushes) {
			// Pushes without an id never match, and a null id returns null; when ids repeat, the
			// first match wins.
			if (push.getId() != null && push.getId().equals(id)) {
				return push;
			}
		}
		return null;
	}

	/**
	 * Pushes whose dates hold time and whose versions (min inclusive, max exclusive) hold this app's.
	 */
	public List<Push> getActivePushes(long time) {
		List<Push> active = new ArrayList<Push>();
		for (Push push : pushes) {
			// Both date bounds are inclusive; the version test is min <= version < max, so min 10
			// and max 12 accept 10 and 11 but not 12.
			if (push.getActivationDate() <= time && time <= push.getDeactivationDate()
					&& push.getMinVersion() <= versionCode && versionCode < push.getMaxVersion()) {
				active.add(push);
			}
		}
		return active;
	}
}
