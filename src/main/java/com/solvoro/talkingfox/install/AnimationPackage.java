package com.solvoro.talkingfox.install;

import java.util.List;

/**
 * One size in which the fox's animation is shipped (assets/animations/<name>_<width>_<height>.xml).
 */
public class AnimationPackage {
	private final int width;
	private final int height;

	public AnimationPackage(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * The largest package whose height fits the display; the smallest one when none fits.
	 */
	public static AnimationPackage getBestSizePackage(List<AnimationPackage> packages, int displayHeight) {
		AnimationPackage best = null;
		AnimationPackage smallest = null;
		for (AnimationPackage animationPackage : packages) {
			if (smallest == null || animationPackage.height < smallest.height) {
				smallest = animationPackage;
			}
			if (animationPackage.height <= displayHeight && (best == null || animationPackage.height > best.height)) {
				best = animationPackage;
			}
		}
		return best != null ? best : smallest;
	}
}
