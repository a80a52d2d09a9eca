/*
 * Lists the extra animations from parallel resource arrays and finds their per-skin folders under
 * the app's external files directory. An animation counts as installed for a skin exactly when its
 * animation.xml exists as a file there. reset wipes all of these folders.
 */
package com.solvoro.talkingfox.animation.auxanimation;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.solvoro.talkingfox.R;
import com.solvoro.talkingfox.animation.AnimationInfo;
import com.solvoro.youtube.util.ApplicationUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The extra animations (from the aux_animation_* arrays) and which of them are installed, per skin,
 * under getExternalFilesDir(null)/aux/&lt;skinId&gt;/&lt;animationId&gt;/.
 */
public class AuxAnimationManager {

	public static final String ANIMATION_FILE_NAME = "animation.xml";
	private static final String AUX_DIR = "aux";

	private final Context context;

	public AuxAnimationManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public List<AnimationInfo> getAnimations() {
		Resources resources = context.getResources();
		String[] ids = resources.getStringArray(R.array.aux_animation_type_sequences);
		String[] downloadable = resources.getStringArray(R.array.aux_animation_downloadable);
		List<String> comingSoon = Arrays.asList(resources.getStringArray(R.array.aux_animation_new_sequences));
		TypedArray icons = resources.obtainTypedArray(R.array.aux_animation_icons);
		TypedArray previews = resources.obtainTypedArray(R.array.aux_animation_previews);
		String urlFormat = resources.getString(R.string.aux_animation_download_url_format);
		List<AnimationInfo> animations = new ArrayList<AnimationInfo>();
		// The arrays are read by the same index, so their orders must match. An icon or preview
		// entry that is not a resource gives 0.
		for (int i = 0; i < ids.length; i++) {
			animations.add(new AnimationInfo(ids[i], icons.getResourceId(i, 0), previews.getResourceId(i, 0),
					Boolean.parseBoolean(downloadable[i]), comingSoon.contains(ids[i]), urlFormat));
		}
		// TypedArrays must be recycled once they are read.
		icons.recycle();
		previews.recycle();
		return animations;
	}

	public File getAnimationDir(String animationId, String skinId) {
		return new File(new File(new File(context.getExternalFilesDir(null), AUX_DIR), skinId), animationId);
	}

	public boolean isInstalled(String animationId, String skinId) {
		return new File(getAnimationDir(animationId, skinId), ANIMATION_FILE_NAME).isFile();
	}

	/** Deletes every installed extra animation, in debuggable builds only. */
	public void reset(ApplicationUtils applicationUtils) {
		if (applicationUtils.isDebuggable()) {
			delete(new File(context.getExternalFilesDir(null), AUX_DIR));
		}
	}

	/**
	 * Depth-first, children before parents, because File.delete removes only empty directories.
	 * Failed deletions are ignored.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
