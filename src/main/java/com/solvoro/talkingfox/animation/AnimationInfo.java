/*
 * Holds one extra animation as read from the resource arrays, with no behaviour beyond
 * getDownloadUrl, which builds the package URL for a skin.
 */
package com.solvoro.talkingfox.animation;

/**
 * One extra ("aux") animation of the toolbar, from the aux_animation_* arrays. Its id is also its
 * product id in category ANIMATIONS and, for a built-in one, its sequence name in the installed set.
 */
public class AnimationInfo {

	private final String id;
	private final int iconResourceId;
	private final int animationPreviewResourceId;
	private final boolean downloadable;
	private final boolean comingSoon;
	private final String downloadUrlFormat;

	public AnimationInfo(String id, int iconResourceId, int animationPreviewResourceId, boolean downloadable,
			boolean comingSoon, String downloadUrlFormat) {
		this.id = id;
		this.iconResourceId = iconResourceId;
		this.animationPreviewResourceId = animationPreviewResourceId;
		this.downloadable = downloadable;
		this.comingSoon = comingSoon;
		this.downloadUrlFormat = downloadUrlFormat;
	}

	public String getId() {
		return id;
	}

	public int getIconResourceId() {
		return iconResourceId;
	}

	public int getAnimationPreviewResourceId() {
		return animationPreviewResourceId;
	}

	/** True when it comes as a package per skin; false when it is a sequence of the installed set. */
	public boolean isDownloadable() {
		return downloadable;
	}

	public boolean isComingSoon() {
		return comingSoon;
	}

	/** URL of this animation's package for the skin. */
	public String getDownloadUrl(String skinId) {
		// The format gets the id first and the skin id second: "%s/%s.zip" with id a and skin b
		// gives "a/b.zip". If the format has more placeholders than two, String.format throws.
		return String.format(downloadUrlFormat, id, skinId);
	}
}
