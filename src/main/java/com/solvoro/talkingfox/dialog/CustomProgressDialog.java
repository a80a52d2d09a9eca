/*
 * Progress dialog that reports only focus losses to one optional listener, and consumes the search
 * key on press and release.
 */
package com.solvoro.talkingfox.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

public class CustomProgressDialog extends ProgressDialog {
	
	private OnWindowFocusChangeListener focusChangeListener = null;

	public CustomProgressDialog(final Context context) {
		super(context);
	}
	
	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		// Gaining focus is never forwarded; the listener only ever receives false, for example
		// when another window takes focus from the dialog.
		if (!hasFocus) {
			if (focusChangeListener != null) {
				focusChangeListener.onWindowFocusChange(hasFocus);
			}
		}
		
		super.onWindowFocusChanged(hasFocus);
	}
	
	public void setOnWindowFocusChangeListener(final OnWindowFocusChangeListener listener) {
		// Replaces any earlier listener; passing null stops forwarding.
		focusChangeListener = listener;
	}
	
	@Override
	public boolean onKeyDown(final int keyCode,
                             final KeyEvent event) {		
		return keyCode == KeyEvent.KEYCODE_SEARCH ? true : super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(final int keyCode,
                           final KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH ? true : super.onKeyUp(keyCode, event);
	}


	/**
	 * Separate from CustomDialog's interface of the same shape, so a listener written for one type
	 * cannot be passed to the other.
	 */
	public interface OnWindowFocusChangeListener {
		public void onWindowFocusChange(boolean hasFocus);
	}
}
