/*
 * Single shared instance that reads the list of skins once from the bundled skins XML resource and
 * keeps the chosen skin id in the preferences. The skin list is fixed after construction. The
 * current id is read from or written to the preferences on every call, so a change takes effect at
 * once. Paths are built under the app's external files folder, and the code does not check that
 * the folder exists.
 */
package com.solvoro.talkingfox.skins;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.solvoro.talkingfox.R;
import com.solvoro.talkingfox.preferences.PreferencesHelper;
import com.solvoro.youtube.util.ApplicationUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The fox's skins (R.xml.skins: &lt;skins&gt;&lt;skin id=".."/&gt;...&lt;/skins&gt;, the first is the default) and
 * the current one, kept in the preferences. A skin's images are in getExternalFilesDir(null)/skins/&lt;id&gt;.
 */
public class SkinsManager
{
	static final String logTag = SkinsManager.class.getSimpleName();
	static final String KEY_CURRENT_SKIN = "key_current_skin";

	private static SkinsManager instance;

	private final Context context;
	private final Skin[] skins;

	public static synchronized SkinsManager getInstance(Context context)
	{
		if (instance == null)
		{
			// The application context keeps the singleton from holding on to an activity.
			instance = new SkinsManager(context.getApplicationContext());
		}
		return instance;
	}

	private SkinsManager(Context context)
	{
		this.context = context;
		List<Skin> list = new ArrayList<Skin>();
		XmlResourceParser parser = context.getResources().getXml(R.xml.skins);
		try
		{
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
			{
				// Matched case-sensitively; tags other than skin are ignored.
				if (event == XmlPullParser.START_TAG && "skin".equals(parser.getName()))
				{
					list.add(new Skin(parser.getAttributeValue(null, "id")));
				}
			}
		}
		catch (Exception e)
		{
			// A read error keeps the skins parsed before it, so the array can be shorter than the
			// resource list, or empty.
			Log.e(logTag, "can't read skins", e);
		}
		finally
		{
			parser.close();
		}
		skins = list.toArray(new Skin[list.size()]);
	}

	public Skin[] getSkins()
	{
		return skins;
	}

	public String getCurrentSkinId()
	{
		String id = new PreferencesHelper(context).getString(KEY_CURRENT_SKIN, null);
		// With no stored id the first skin is the default; this needs at least one skin, since
		// skins[0] throws on an empty array.
		return id != null ? id : skins[0].getId();
	}

	public void setCurrentSkinId(String skinId)
	{
		// Any string is stored; it is not checked against getSkins.
		new PreferencesHelper(context).putString(KEY_CURRENT_SKIN, skinId);
	}

	public String getSkinPath(String skinId)
	{
		// For example, id "b" gives <external files dir>/skins/b.
		return new File(new File(context.getExternalFilesDir(null), "skins"), skinId).getAbsolutePath();
	}

	/**
	 * Debug reset (debuggable builds only): back to the default skin.
	 */
	public void reset(ApplicationUtils utils)
	{
		if (utils.isDebuggable())
		{
			setCurrentSkinId(skins[0].getId());
		}
	}
}
