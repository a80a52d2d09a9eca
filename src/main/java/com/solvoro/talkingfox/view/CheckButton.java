/*
 * Makes an ImageButton checkable. It keeps a checked flag in the view and adds it to the drawable
 * state, so a state-list drawable changes its image whenever setChecked changes the flag.
 */
package com.solvoro.talkingfox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageButton;

/**
 * Two-state image button (the record button): a click toggles it before the click listener runs;
 * its drawable gets state_checked while checked.
 */
public class CheckButton extends ImageButton implements Checkable
{
	private static final int[] CHECKED_STATE = { android.R.attr.state_checked };

	private boolean checked;

	public CheckButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void setChecked(boolean checked)
	{
		// Skips the drawable refresh when the state does not change.
		if (this.checked != checked)
		{
			this.checked = checked;
			refreshDrawableState();
		}
	}

	@Override
	public boolean isChecked()
	{
		return checked;
	}

	@Override
	public void toggle()
	{
		setChecked(!checked);
	}

	@Override
	public boolean performClick()
	{
		// super.performClick calls the click listener, which therefore already sees the flipped
		// value.
		toggle();
		return super.performClick();
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace)
	{
		// Asks for one extra slot so mergeDrawableStates has room for state_checked; without it
		// the merged array would be too short.
		int[] state = super.onCreateDrawableState(extraSpace + 1);
		if (checked)
		{
			mergeDrawableStates(state, CHECKED_STATE);
		}
		return state;
	}
}
