package com.solvoro.talkingfox.animation.preview;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Frame-by-frame preview of an extra animation: the preview resource is an &lt;animation-list&gt;
 * of its frames, cycled in an ImageView.
 */
public class AnimationPreview {
	private static final String logTag = AnimationPreview.class.getSimpleName();

	private AnimationDrawable drawable;

	public AnimationPreview(Resources resources, int previewResourceId) {
		try {
			drawable = (AnimationDrawable) Drawable.createFromXml(resources, resources.getXml(previewResourceId));
		} catch (XmlPullParserException e) {
			Log.e(logTag, "Bad preview " + previewResourceId, e);
		} catch (IOException e) {
			Log.e(logTag, "Bad preview " + previewResourceId, e);
		}
	}

	public void start(ImageView imageView) {
		if (drawable != null) {
			imageView.setImageDrawable(drawable);
			drawable.setOneShot(false);
			drawable.start();
		}
	}

	public void stop() {
		if (drawable != null) {
			drawable.stop();
		}
	}
}
