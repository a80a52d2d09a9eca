/*
 * Builds the full-screen translucent dialogs of the animation purchase flow: a coming-soon notice,
 * a download dialog and a purchase dialog. Each method inflates a layout and wires close and
 * cancel handlers that remove the dialog from the activity under its own DialogIds constant. Each
 * also attaches a focus listener that plays the animation preview only while the window has focus.
 * The download and purchase dialogs share the diag_animation_download layout, and each shows one
 * option block while hiding the other.
 */
package com.solvoro.talkingfox.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.solvoro.talkingfox.R;
import com.solvoro.talkingfox.animation.AnimationInfo;
import com.solvoro.talkingfox.animation.auxanimation.AuxAnimationManager;
import com.solvoro.talkingfox.animation.preview.AnimationPreview;
import com.solvoro.talkingfox.preferences.PreferencesHelper;
import com.solvoro.talkingfox.purchases.Product;
import com.solvoro.talkingfox.purchases.ProductCategory;
import com.solvoro.talkingfox.purchases.ProductManager;
import com.solvoro.talkingfox.purchases.PurchaseController;
import com.solvoro.talkingfox.skins.SkinsManager;

public class PaymentConfirmationDialogFactory {

    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * Builds the coming-soon dialog for an animation. The main button and the close button both
     * remove ANIMATION_COMING_SOON. The dialog is cancelable, so the back key also closes it.
     */
    public static Dialog getCommingSoonDialog(final Activity activity, final AnimationInfo info) {
        int themeResId = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
        final CustomDialog dialog = new CustomDialog(activity, themeResId);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.diag_coming_soon, null);
        dialog.setCancelable(true);
        // The content view must be set before the image view lookup below, because that lookup
        // searches the dialog rather than the inflated view.
        dialog.setContentView(view);

        final ImageButton closeButton = (ImageButton) view.findViewById(R.id.diag_animation_close_button);
        final Button button = (Button) view.findViewById(R.id.diag_comming_button);

        button.setOnClickListener(new CommingSoonButtonClickListener(activity));
        closeButton.setOnClickListener(new CommingSoonCloseClickListener(activity));
        // A back-key cancel removes dialog 13, the same way the close button does.
        dialog.setOnCancelListener(new CommingSoonCancelListener(activity));

        // Инициализация превью анимации
        final ImageView imageView = (ImageView) dialog.findViewById(R.id.diag_animation_imageview_preview);
        final Resources resources = activity.getResources();
        // Each dialog gets its own AnimationPreview built from the animation's preview resource.
        // The focus listener starts it in the image view when the window gains focus and stops it
        // when focus is lost.
        final AnimationPreview animationPreview = new AnimationPreview(resources, info.getAnimationPreviewResourceId());
        dialog.setOnWindowFocusChangeListener(new CommingSoonFocusListener(animationPreview, imageView));

        return dialog;
    }

    /**
     * Builds the download dialog for an animation. CustomDownloadDialog receives the product, skin
     * and aux-animation managers. The close button and a cancel remove ANIMATION_DOWNLOADING
     * through the activity.
     */
    public static Dialog getDownloadingDialog(Activity activity, OnCancelListener listener,
            AnimationInfo info,
            ProductManager productManager, SkinsManager skinManager,
            AuxAnimationManager auxAnimationManager) {
        int themeResId = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
        CustomDownloadDialog dialog = new CustomDownloadDialog(activity, themeResId, info,
                productManager, skinManager, auxAnimationManager);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.diag_animation_download, null);

        // hide purchase options, show download options
        view.findViewById(R.id.diag_animation_purchase_s_mmc_layout).setVisibility(View.GONE);
        view.findViewById(R.id.diag_animation_layout_options).setVisibility(View.VISIBLE);

        final ImageButton downloadButton = (ImageButton) view.findViewById(R.id.diag_animation_download_button);
        // The dialog object itself is the click listener for both the download button and the
        // cancel view, so those clicks are handled inside CustomDownloadDialog rather than by a
        // listener class here.
        downloadButton.setOnClickListener(dialog);
        view.findViewById(R.id.download_dialog_cancel).setOnClickListener(dialog);
        // Инициализация диалогового окна
        dialog.setContentView(view);
        final ImageButton closeButton = (ImageButton) view.findViewById(R.id.diag_animation_close_button);
        closeButton.setOnClickListener(new DownloadingCloseClickListener(activity));
        dialog.setOnCancelListener(new DownloadingCancelListener(activity));

        // Инициализация превью анимации
        final ImageView imageView = (ImageView) dialog.findViewById(R.id.diag_animation_imageview_preview);
        final Resources resources = activity.getResources();
        final AnimationPreview animationPreview = new AnimationPreview(resources,
                info.getAnimationPreviewResourceId());
        dialog.setOnWindowFocusChangeListener(new DownloadingFocusListener(animationPreview, imageView));
        return dialog;
    }

    /**
     * Builds the purchase dialog. Both purchase buttons share one PurchaseOptionClickListener,
     * which tells them apart by view id. skipAuxAnimation and auxAnimationId pass through to
     * decide whether a successful SMS purchase opens the downloading dialog, and with which aux
     * animation id.
     */
    public static final Dialog getPurchaseDialog(final Activity activity, OnCancelListener listener,
            final AnimationInfo info, final PurchaseController purchaseController, final boolean skipAuxAnimation,
            PreferencesHelper preferencesHelper,
            final String auxAnimationId) {
        final int themeResId = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
        final CustomDialog dialog = new CustomDialog(activity, themeResId);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.diag_animation_download, null);

        // The price comes from an integer resource and the coin count from stored preferences.
        // Here they only choose the label of the coin button.
        int price = activity.getResources().getInteger(R.integer.real_product_price);
        int coins = preferencesHelper.getCoinsCount();

        dialog.setCancelable(true);

        // show option purchase
        view.findViewById(R.id.diag_animation_purchase_s_mmc_layout).setVisibility(View.VISIBLE);
        // hidden option download
        view.findViewById(R.id.diag_animation_layout_options).setVisibility(View.GONE);

        // The product is always the bundle_all bundle, whatever animation info was passed in, so
        // both buttons buy the same product.
        final Product product = purchaseController
                .getProductManager()
                .getProduct(ProductCategory.BUNDLE, "bundle_all");
        final PurchaseOptionClickListener clickListener = new PurchaseOptionClickListener(activity,
                product, purchaseController, skipAuxAnimation, auxAnimationId);

        // Button purchase animation
        final Button buttonPurchase = (Button) view.findViewById(R.id.diag_animation_purchase_s_mmc_button);
        buttonPurchase.setTag(info);
        buttonPurchase.setOnClickListener(clickListener);
        // Button buy money coins
        final Button buttonBuyMmc = (Button) view.findViewById(R.id.diag_animation_purchase_mmc_button);
        String mmcText;
        // With too few coins, the label is formatted with the current count and then the price;
        // for example, coins 30 and price 100 fill the two arguments with 30 and 100. When coins
        // equal or exceed the price, the plain label is used.
        if (coins < price) {
            mmcText = String.format(activity.getString(R.string.diag_animation_mmc_option_short_count_button),
                    coins, price);
        } else {
            mmcText = activity.getString(R.string.diag_animation_mmc_option_button);
        }
        buttonBuyMmc.setTag(info);
        buttonBuyMmc.setText(mmcText);
        buttonBuyMmc.setOnClickListener(clickListener);

        // Инициализация диалогового окна
        dialog.setContentView(view);
        // Button "Close"
        final ImageButton closeButton = (ImageButton) view.findViewById(R.id.diag_animation_close_button);
        // Close and cancel both remove ANIMATION_PURCHASE_CONFIRMATION, the same id that the
        // purchase click listener removes before buying.
        closeButton.setOnClickListener(new PurchaseCloseClickListener(activity));
        dialog.setOnCancelListener(new PurchaseCancelListener(activity));

        // Инициализация превью анимации
        final ImageView imageView = (ImageView) dialog.findViewById(R.id.diag_animation_imageview_preview);
        final Resources resources = activity.getResources();
        final AnimationPreview animationPreview = new AnimationPreview(resources,
                info.getAnimationPreviewResourceId());
        dialog.setOnWindowFocusChangeListener(new PurchaseFocusListener(animationPreview, imageView));
        return dialog;
    }


}
