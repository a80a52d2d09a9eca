/*
 * Loads the voice list once, in the constructor, by walking an XML resource with a pull parser.
 * The chosen voice is kept only as its id in the preferences. getCurrentVoice matches that id
 * against the list on each call and falls back to the first voice, so a stored id that no longer
 * exists resets to the default.
 */
package com.solvoro.talkingfox.voices;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.solvoro.talkingfox.R;
import com.solvoro.talkingfox.preferences.PreferencesHelper;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The voices of R.xml.voices (&lt;voices&gt;&lt;voice id pitch rate tempo level/&gt;...&lt;/voices&gt;, the first is
 * the default) and the current voice, kept in the preferences.
 */
public class VoiceManager
{
	static final String logTag = VoiceManager.class.getSimpleName();
	static final String KEY_CURRENT_VOICE = "key_current_voice";

	private final PreferencesHelper preferencesHelper;
	private final List<Voice> voices = new ArrayList<Voice>();

	public VoiceManager(Context context, PreferencesHelper preferencesHelper)
	{
		this.preferencesHelper = preferencesHelper;
		XmlResourceParser parser = context.getResources().getXml(R.xml.voices);
		try
		{
			// Walks every event up to the end of the document, and a voice start tag adds a voice
			// wherever it is nested.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
			{
				if (event == XmlPullParser.START_TAG && "voice".equals(parser.getName()))
				{
					voices.add(new Voice(parser.getAttributeValue(null, "id"), attr(parser, "pitch", 0),
							attr(parser, "rate", 0), attr(parser, "tempo", 0), attr(parser, "level", 1)));
				}
			}
		}
		catch (Exception e)
		{
			// A parse error or a number that cannot be parsed stops the reading, and the voices
			// read up to that point are kept.
			Log.e(logTag, "can't read voices", e);
		}
		finally
		{
			// Closing in finally releases the parser on every path.
			parser.close();
		}
	}

	private static float attr(XmlPullParser parser, String name, float def)
	{
		String value = parser.getAttributeValue(null, name);
		// Float.parseFloat throws NumberFormatException on a malformed value, which the
		// constructor's catch absorbs.
		return value == null ? def : Float.parseFloat(value);
	}

	public List<Voice> getVoices()
	{
		return voices;
	}

	/**
	 * The stored voice, else the first one.
	 */
	public Voice getCurrentVoice()
	{
		String id = preferencesHelper.getString(KEY_CURRENT_VOICE, null);
		for (Voice voice : voices)
		{
			// A null stored id never equals a voice id, so with nothing stored the first voice is
			// returned.
			if (voice.getId().equals(id))
				return voice;
		}
		// With an empty list, for example when the XML could not be read, this throws
		// IndexOutOfBoundsException.
		return voices.get(0);
	}

	public void setCurrentVoice(Voice voice)
	{
		preferencesHelper.putString(KEY_CURRENT_VOICE, voice.getId());
	}
}
