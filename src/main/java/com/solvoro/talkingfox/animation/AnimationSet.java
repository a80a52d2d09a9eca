/*
 * Reads one animation XML in a single pull-parser pass into sequences, talking frames, touch zones
 * and sound clips. It turns image and sound names into files under a skin folder and an audio path
 * set at load time; the skin folder can be changed later. The engine reads sequence timing and
 * image paths from it, and findZone maps a touch point to a zone.
 */
package com.solvoro.talkingfox.animation;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.solvoro.talkingfox.skins.SkinsManager;
import com.solvoro.talkingfox.sounds.InternalSoundPlayer;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parsed animation XML:
 * <pre>
 * &lt;animation width="320" height="480" splash="splash"&gt;
 *   &lt;sequence name="idle" sound="head.wav"&gt; &lt;frame image="idle_0" duration="500"/&gt; ... &lt;/sequence&gt;
 *   &lt;talking&gt; &lt;frame image="talk_0"/&gt; ... &lt;/talking&gt;   (mouth level = position)
 *   &lt;zone type="HEAD" left="" top="" right="" bottom="" sequence="touch_head"/&gt;
 *   &lt;sound name="head" start="0" length="600"/&gt;   (ms in the audio file)
 * &lt;/animation&gt;
 * </pre>
 * Images are "&lt;image&gt;.png" in the skin folder. A sequence's sound is a &lt;sound&gt; clip of the audio
 * file, or else (extra animations) a WAV file of that name in the audio folder.
 * Sequences "idle" and "listening" loop in those states; any other one can be played once.
 */
public class AnimationSet
{
	static final String logTag = AnimationSet.class.getSimpleName();

	public static final String IDLE = "idle";
	public static final String LISTENING = "listening";

	public static class Sequence
	{
		final String name;
		final String sound;
		final List<String> images = new ArrayList<String>();
		final List<Long> durations = new ArrayList<Long>();
		/**
		 * Sum of the frame durations in ms; 0 for an empty sequence.
		 */
		long length;

		Sequence(String name, String sound)
		{
			this.name = name;
			this.sound = sound;
		}

		/** Image of the frame shown at time t (ms) since the start; null past the end unless loop. */
		String imageAt(long t, boolean loop)
		{
			if (images.isEmpty() || (!loop && t >= length))
				return null;
			// length is 0 only when every duration is 0. The modulo is then skipped, t never goes
			// negative, and the last image is returned.
			if (length > 0)
				t = t % length;
			for (int i = 0; i < images.size(); i++)
			{
				t -= durations.get(i);
				if (t < 0)
					return images.get(i);
			}
			return images.get(images.size() - 1);
		}
	}

	public static class Zone
	{
		public String type;
		public String sequence;
		/**
		 * Animation coordinates. findZone treats left and top as inclusive and right and bottom as
		 * exclusive.
		 */
		float left, top, right, bottom;
	}

	/**
	 * These defaults stay when the animation tag is missing.
	 */
	private int width = 320;
	private int height = 480;
	private String splash;
	private final Map<String, Sequence> sequences = new LinkedHashMap<String, Sequence>();
	/**
	 * The index is the mouth level: entry 0 is the closed mouth, and the engine reads entries by
	 * level.
	 */
	final List<String> talking = new ArrayList<String>();
	private final List<Zone> zones = new ArrayList<Zone>();
	/**
	 * Clip name mapped to {start, length} in ms within the audio file.
	 */
	private final Map<String, long[]> clips = new HashMap<String, long[]>();
	/**
	 * Volatile because setSkinPath is called on the UI thread while the render thread builds paths
	 * from it.
	 */
	private volatile String skinPath;
	private String audioPath;

	public static AnimationSet getAnimationSet(Context context, String animationXmlPath, String audioPath, String skinId)
	{
		return load(new File(animationXmlPath), SkinsManager.getInstance(context).getSkinPath(skinId), audioPath);
	}

	/**
	 * Parses xmlFile; a file that can't be read gives an empty set (logged).
	 */
	static AnimationSet load(File xmlFile, String skinPath, String audioPath)
	{
		// An exception stops parsing but keeps everything read before it, so a file that breaks
		// halfway gives a partial set. A missing numeric attribute also ends parsing at that
		// point.
		AnimationSet set = new AnimationSet();
		set.skinPath = skinPath;
		set.audioPath = audioPath;
		InputStream in = null;
		try
		{
			in = new FileInputStream(xmlFile);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			// End tags are not handled, so current stays set until the next sequence or talking
			// tag. Frames before any sequence, or after a talking tag, go to the talking list.
			Sequence current = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
			{
				if (event == XmlPullParser.START_TAG)
				{
					String tag = parser.getName();
					if ("animation".equals(tag))
					{
						set.width = Integer.parseInt(parser.getAttributeValue(null, "width"));
						set.height = Integer.parseInt(parser.getAttributeValue(null, "height"));
						set.splash = parser.getAttributeValue(null, "splash");
					}
					else if ("sequence".equals(tag))
					{
						current = new Sequence(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "sound"));
						// A repeated name replaces the earlier sequence, but LinkedHashMap keeps
						// the first one's position in getFirstSequence's order.
						set.sequences.put(current.name, current);
					}
					else if ("talking".equals(tag))
					{
						current = null;
					}
					else if ("frame".equals(tag))
					{
						String image = parser.getAttributeValue(null, "image");
						if (current == null)
						{
							set.talking.add(image);
						}
						else
						{
							String d = parser.getAttributeValue(null, "duration");
							// A frame without a duration lasts 100 ms.
							long duration = d == null ? 100 : Long.parseLong(d);
							current.images.add(image);
							current.durations.add(duration);
							current.length += duration;
						}
					}
					else if ("zone".equals(tag))
					{
						Zone zone = new Zone();
						zone.type = parser.getAttributeValue(null, "type");
						zone.sequence = parser.getAttributeValue(null, "sequence");
						zone.left = Float.parseFloat(parser.getAttributeValue(null, "left"));
						zone.top = Float.parseFloat(parser.getAttributeValue(null, "top"));
						zone.right = Float.parseFloat(parser.getAttributeValue(null, "right"));
						zone.bottom = Float.parseFloat(parser.getAttributeValue(null, "bottom"));
						set.zones.add(zone);
					}
					else if ("sound".equals(tag))
					{
						set.clips.put(parser.getAttributeValue(null, "name"), new long[] {
								Long.parseLong(parser.getAttributeValue(null, "start")),
								Long.parseLong(parser.getAttributeValue(null, "length")) });
					}
				}
			}
		}
		catch (Exception e)
		{
			Log.e(logTag, "can't read animation " + xmlFile, e);
		}
		finally
		{
			try
			{
				if (in != null)
					in.close();
			}
			catch (Exception e)
			{
				// nothing to do
			}
		}
		return set;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public String getVideoSplashPath()
	{
		return splash == null ? null : getImagePath(splash);
	}

	public void setSkinPath(String skinPath)
	{
		this.skinPath = skinPath;
	}

	String getSkinPath()
	{
		return skinPath;
	}

	String getImagePath(String image)
	{
		return new File(skinPath, image + ".png").getAbsolutePath();
	}

	void playSound(InternalSoundPlayer player, String sound)
	{
		// A name that has a clip plays that slice of the single file at audioPath. Any other name
		// is taken as a file inside audioPath.
		long[] clip = clips.get(sound);
		if (clip != null)
			player.play(audioPath, clip[0], clip[1]);
		else
			player.play(new File(audioPath, sound).getAbsolutePath());
	}

	Sequence getSequence(String name)
	{
		return name == null ? null : sequences.get(name);
	}

	Sequence getFirstSequence()
	{
		// The first sequence in document order, because sequences is a LinkedHashMap.
		return sequences.isEmpty() ? null : sequences.values().iterator().next();
	}

	/** The zone holding point (x, y) in animation coordinates, or null. */
	public Zone findZone(float x, float y)
	{
		for (Zone zone : zones)
		{
			// Overlapping zones resolve to the first in document order.
			if (x >= zone.left && x < zone.right && y >= zone.top && y < zone.bottom)
				return zone;
		}
		return null;
	}
}
