/*
 * Adds one button per AnimationInfo to bottom_aux_buttons_container, tagged with its info, and
 * routes each tap in a fixed order: coming soon, then not bought, then not downloaded for the
 * current skin, and only then play. playing records whether the engine accepted the last play
 * request, so finishCurrentAnimation stops only what this toolbar started. onActivityDestroy
 * removes the buttons and drops the activity and engine, which onClick needs.
 */
package com.solvoro.talkingfox.animation.auxanimation;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solvoro.talkingfox.R;
import com.solvoro.talkingfox.animation.AnimationEngine;
import com.solvoro.talkingfox.animation.AnimationInfo;
import com.solvoro.talkingfox.preferences.PreferencesHelper;
import com.solvoro.talkingfox.purchases.ProductCategory;
import com.solvoro.talkingfox.purchases.ProductManager;
import com.solvoro.talkingfox.skins.SkinsManager;
import com.solvoro.talkingfox.statistics.StatisticsManager;

import java.util.List;

/**
 * The toolbar of extra-animation buttons in the main layout. A free or bought (and, if it comes as
 * a package, downloaded) animation plays on the engine; a coming-soon one shows dialog 13, a locked
 * one the purchase dialog 12 and a bought one not yet downloaded the download dialog 16.
 */
public class AuxAnimationsButtonController implements View.OnClickListener {
	private static final String logTag = AuxAnimationsButtonController.class.getSimpleName();

	private static final int DIALOG_PURCHASE = 12;
	private static final int DIALOG_COMING_SOON = 13;
	private static final int DIALOG_DOWNLOAD = 16;
	/**
	 * Bundle keys passed to showDialog. EXTRA_INSTALLED is sent only with the purchase dialog.
	 */
	private static final String EXTRA_ID = "extra_aux_animation_id";
	private static final String EXTRA_INSTALLED = "extra_aux_animation_installed";

	private Activity activity;
	private AnimationEngine animationEngine;
	private StatisticsManager statisticsManager;
	private final AuxAnimationManager auxAnimationManager;
	private final List<AnimationInfo> animations;
	private ViewGroup toolbar;
	/**
	 * Stays true until finishCurrentAnimation or onActivityDestroy, even after the engine ends the
	 * sequence on its own.
	 */
	private boolean playing;

	public AuxAnimationsButtonController(Activity activity, AnimationEngine animationEngine,
			PreferencesHelper preferencesHelper, StatisticsManager statisticsManager) {
		this.activity = activity;
		this.animationEngine = animationEngine;
		this.statisticsManager = statisticsManager;
		auxAnimationManager = new AuxAnimationManager(activity);
		animations = auxAnimationManager.getAnimations();
		toolbar = (ViewGroup) activity.findViewById(R.id.bottom_aux_buttons_container);
		LayoutInflater inflater = LayoutInflater.from(activity);
		for (AnimationInfo info : animations) {
			// Inflated without attaching, so the toolbar's layout params apply, then added
			// explicitly below.
			Button button = (Button) inflater.inflate(R.layout.aux_animation_item, toolbar, false);
			button.setCompoundDrawablesWithIntrinsicBounds(0, info.getIconResourceId(), 0, 0);
			button.setText(ProductManager.getInstance(activity)
					.getProduct(ProductCategory.ANIMATIONS, info.getId()).getProductName());
			button.setTag(info);
			button.setOnClickListener(this);
			toolbar.addView(button);
		}
		displayToolbar();
	}

	/** Shows the toolbar with each button marked locked (dimmed) or available. */
	public void displayToolbar() {
		ProductManager productManager = ProductManager.getInstance(activity);
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			View button = toolbar.getChildAt(i);
			AnimationInfo info = (AnimationInfo) button.getTag();
			boolean available = productManager.isProductAvailable(
					productManager.getProduct(ProductCategory.ANIMATIONS, info.getId()));
			// Locked and coming-soon buttons are only dimmed and still clickable; onClick decides
			// what a tap does.
			button.setAlpha(available && !info.isComingSoon() ? 1f : 0.5f);
		}
		toolbar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View view) {
		AnimationInfo info = (AnimationInfo) view.getTag();
		String id = info.getId();
		ProductManager productManager = ProductManager.getInstance(activity);
		String skinId = SkinsManager.getInstance(activity).getCurrentSkinId();
		// A built-in animation always counts as installed. A packaged one needs its animation.xml
		// for the current skin.
		boolean installed = !info.isDownloadable() || auxAnimationManager.isInstalled(id, skinId);
		Bundle args = new Bundle();
		args.putString(EXTRA_ID, id);
		// Coming soon is checked first, so it wins even over a bought animation.
		if (info.isComingSoon()) {
			activity.showDialog(DIALOG_COMING_SOON, args);
		} else if (!productManager.isProductAvailable(productManager.getProduct(ProductCategory.ANIMATIONS, id))) {
			// The selection is recorded before the purchase dialog opens.
			statisticsManager.setSelectedPayedAnimation(id);
			args.putBoolean(EXTRA_INSTALLED, installed);
			activity.showDialog(DIALOG_PURCHASE, args);
		} else if (!installed) {
			activity.showDialog(DIALOG_DOWNLOAD, args);
		} else {
			// Stops an animation this toolbar started before starting the next. playing is false
			// when the engine refuses, for example during a replay or the voice demo, or for a
			// missing sequence.
			finishCurrentAnimation();
			playing = info.isDownloadable()
					? animationEngine.playAuxAnimation(auxAnimationManager.getAnimationDir(id, skinId))
					: animationEngine.playSequence(id);
			// The engine logs the start of what it plays.
			Log.d(logTag, "Play " + id + ": " + playing);
		}
	}

	/** Ends the extra animation this toolbar started, if any. */
	public void finishCurrentAnimation() {
		// Stops only while the engine is in INTERACTIVITY; playing is cleared either way.
		if (playing && animationEngine.getState() == AnimationEngine.State.INTERACTIVITY) {
			animationEngine.stopSequence();
		}
		playing = false;
	}

	public void onActivityPause() {
		finishCurrentAnimation();
	}

	public void onActivityDestroy() {
		playing = false;
		toolbar.removeAllViews();
		animationEngine = null;
		activity = null;
	}

	public AnimationInfo getAnimationInfo(String id) {
		for (AnimationInfo info : animations) {
			// Case-insensitive match; the first matching entry wins.
			if (info.getId().equalsIgnoreCase(id)) {
				return info;
			}
		}
		return null;
	}

	public AuxAnimationManager getAuxAnimationManager() {
		return auxAnimationManager;
	}
}
