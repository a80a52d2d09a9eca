/*
 * Builds a full-screen translucent wait dialog showing a message and, optionally, a close button,
 * and returns it without showing it.
 */
package com.solvoro.talkingfox.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solvoro.talkingfox.R;

public class IndeterminedProgressDialogFactory {
	public static Dialog getDialog(final Context context, final String message, 
			final boolean isCancellable) {	
		final Dialog progressDialog = new CustomDialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// The content view must be set before findViewById, or the text and button lookups return
		// null.
		progressDialog.setContentView(R.layout.wait_dialog);
		
		final TextView waitMessage = (TextView)progressDialog.findViewById(R.id.loading_circle_text);
		waitMessage.setText(message);
		
		// If the caller has defined that the user should be unable to cancel the dialog then hiding the
		// close button so that the animation would take up the whole window.
		if (!isCancellable) {
			final ImageButton closeBtn = ((ImageButton)progressDialog.findViewById(R.id.loading_circle_header_close_button));
			closeBtn.setVisibility(View.INVISIBLE);
		}
		// With false, the back key also cannot cancel the dialog, which matches the hidden close
		// button.
		progressDialog.setCancelable(isCancellable);
		
		return progressDialog;
	}
}
