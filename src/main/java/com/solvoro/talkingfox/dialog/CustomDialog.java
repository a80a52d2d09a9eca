/*
 * Dialog that passes window focus changes to one optional listener and consumes the search key on
 * press and release, so that key never reaches the base dialog handling.
 */
package com.solvoro.talkingfox.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

public class CustomDialog extends Dialog {
	
	private OnWindowFocusChangeListener focusChangeListener = null;

	public CustomDialog(final Context context, final int theme) {
		super(context, theme);
	}
	
	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		// The listener runs before the base handling; with no listener set, focus changes only
		// reach the superclass.
		if (focusChangeListener != null) {
			focusChangeListener.onWindowFocusChange(hasFocus);
		}
		
		super.onWindowFocusChanged(hasFocus);
	}
	
	public void setOnWindowFocusChangeListener(final OnWindowFocusChangeListener listener) {
		// Replaces any earlier listener; passing null turns forwarding off.
		focusChangeListener = listener;
	}
	
	@Override
	public boolean onKeyDown(final int keyCode,
                             final KeyEvent event) {
		boolean result = false;
		
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			//don't propagate this key event to the parent
			result = true;	
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}

	@Override
	public boolean onKeyUp(final int keyCode,
                           final KeyEvent event) {
		// Search key releases are consumed too, matching onKeyDown, so neither half of the press
		// reaches the superclass.
		return keyCode == KeyEvent.KEYCODE_SEARCH ? true : super.onKeyUp(keyCode, event);
	}


	public interface OnWindowFocusChangeListener {
		public void onWindowFocusChange(boolean hasFocus);
	}
}
