/*
 * Dialog that downloads one animation's files for every skin the user can use and shows progress
 * while it runs. The constructor resolves the animation product and collects one download URL per
 * available skin. onStart registers a nested broadcast receiver with the animation id and then
 * asks DownloadService to start. The receiver updates a progress bar and label, and removes the
 * dialog through the owning activity on finish, error or cancel. onStop and the cancel button
 * release the receiver, and cancel also stops the service.
 */
package com.solvoro.talkingfox.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvoro.talkingfox.DialogIds;
import com.solvoro.talkingfox.R;
import com.solvoro.talkingfox.animation.AnimationInfo;
import com.solvoro.talkingfox.animation.auxanimation.AuxAnimationManager;
import com.solvoro.talkingfox.download.DownloadService;
import com.solvoro.talkingfox.download.DownloadStatusBroadcastReceiver;
import com.solvoro.talkingfox.purchases.Product;
import com.solvoro.talkingfox.purchases.ProductCategory;
import com.solvoro.talkingfox.purchases.ProductManager;
import com.solvoro.talkingfox.skins.Skin;
import com.solvoro.talkingfox.skins.SkinsManager;

import java.util.ArrayList;

public class CustomDownloadDialog extends CustomDialog implements
		View.OnClickListener {
	private static final String logTag = CustomDownloadDialog.class
			.getSimpleName();

	/**
	 * Passes the animation id to DownloadStatusBroadcastReceiver and drives this dialog's views
	 * from its callbacks; it holds the dialog until release unregisters it.
	 */
	public static final class DownloadBroadcastReceiver extends
			DownloadStatusBroadcastReceiver {
		private CustomDownloadDialog dialog;

		public DownloadBroadcastReceiver(final CustomDownloadDialog dialog,
				final String id) {
			super(id);
			this.dialog = dialog;
		}

		@Override
		protected final void onDownloadProgress(final int value) {
			View progressLayout = dialog.findViewById(R.id.download_progress);
			// The progress layout may be missing from the dialog's content, and then the update is
			// dropped.
			if (progressLayout == null) {
				return;
			}
			final ProgressBar downloadProgress = (ProgressBar) progressLayout
					.findViewById(R.id.download_progress_bar);
			final TextView downloadText = (TextView) progressLayout
					.findViewById(R.id.download_progress_text);

			if (downloadProgress != null) {
				// Values are percentages: max is reset to 100 each time, so a value of 42 fills 42
				// percent of the bar.
				downloadProgress.setMax(100);
				downloadProgress.setProgress(value);
			}

			if (downloadText != null) {
				downloadText.setText(R.string.download_dialog_download_text);
			}
		}

		@Override
		protected final void onUnpackProgress(final int value) {
			final View progressLayout = dialog
					.findViewById(R.id.download_progress);
			if (progressLayout == null) {
				return;
			}
			final ProgressBar downloadProgress = (ProgressBar) progressLayout
					.findViewById(R.id.download_progress_bar);
			final TextView downloadText = (TextView) progressLayout
					.findViewById(R.id.download_progress_text);

			if (downloadProgress != null) {
				downloadProgress.setMax(100);
				downloadProgress.setProgress(value);
			}

			if (downloadText != null) {
				// Download and unpack share one bar; only the label tells the two phases apart.
				downloadText.setText(R.string.download_dialog_unpack_text);
			}
		}

		@Override
		protected final void onWait() {
			final View progressLayout = dialog
					.findViewById(R.id.download_progress);
			final TextView downloadText = (TextView) progressLayout
					.findViewById(R.id.download_progress_text);
			if (downloadText != null) {
				downloadText.setText(dialog.getContext().getString(
						R.string.download_dialog_preparing));
			}
		}

		@Override
		protected final void onError() {
			// Finish, error and cancel all remove the dialog by its id; removal dismisses it,
			// which runs onStop and so release.
			dialog.activity.removeDialog(DialogIds.ANIMATION_DOWNLOADING);
		}

		@Override
		protected final void onCancel() {
			dialog.activity.removeDialog(DialogIds.ANIMATION_DOWNLOADING);
		}

		@Override
		protected final void onFinish() {
			dialog.activity.removeDialog(DialogIds.ANIMATION_DOWNLOADING);
		}
	}

	/**
	 * The owning activity, through which the dialog is removed by DialogIds.ANIMATION_DOWNLOADING.
	 */
	final Activity activity;

	private final String animationId;

    /**
     * One URL per available skin, in the order getSkins returns them; empty when no skin is
     * available.
     */
    private final String[] downloadUrls;

    public CustomDownloadDialog(final Activity context, final int theme,
                                final AnimationInfo animation, final ProductManager productManager,
                                final SkinsManager skinsManager, final AuxAnimationManager
			auxAnimationManager) {
		super(context, theme);

		this.activity = context;
		final Product animationProduct = productManager.getProduct(ProductCategory.ANIMATIONS,
                animation.getId());
		// The product's id, not the AnimationInfo's, keys the receiver and the service calls.
		this.animationId = animationProduct.getId();
        final ArrayList<String> urls = new ArrayList<>();

		// Only skins available to the user get their animation downloaded
		for (Skin s : skinsManager.getSkins()) {
            final Product skinProduct = productManager.getProduct(ProductCategory.SKINS, s.getId());
			// With skins A and B where only A is available, urls holds just A's URL for this
			// animation.
			if (productManager.isProductAvailable(skinProduct)) {
                final String downloadUrl = animation.getDownloadUrl(s.getId());
				urls.add(downloadUrl);
			}
		}

		// The list is copied into a fixed array sized to its contents, which is the form passed to
		// DownloadService.startDownload.
		downloadUrls = new String[urls.size()];
		urls.toArray(downloadUrls);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new receiver is registered on every start, and it is registered before the download
		// starts.
		downloadReceiver = new DownloadBroadcastReceiver(this, animationId);
		downloadReceiver.register(getContext());
		DownloadService.startDownload(animationId, downloadUrls, getContext());
	}

	private DownloadBroadcastReceiver downloadReceiver;

	/**
	 * The null check and reset make repeated calls from onStop and cancel unregister at most once.
	 */
	public void release() {
		if (downloadReceiver != null) {
			downloadReceiver.unregister(getContext());
			downloadReceiver = null;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		release();
	}

	@Override
	public void onClick(final View v) {
		// guaranteed to be there
		if (v.getId() == R.id.download_dialog_cancel) {
			// The order is: release the receiver, stop the service, then remove the dialog; the
			// onStop that follows finds no receiver left to release.
			release();
			DownloadService.stopDownload(animationId, getContext());
			activity.removeDialog(DialogIds.ANIMATION_DOWNLOADING);
		}
	}
}
