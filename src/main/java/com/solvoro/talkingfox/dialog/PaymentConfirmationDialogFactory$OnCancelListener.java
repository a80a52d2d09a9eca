package com.solvoro.talkingfox.dialog;

/**
 * A single no-argument cancel callback, taken by the purchase and download factories.
 */
public interface PaymentConfirmationDialogFactory$OnCancelListener {
        void onCancel();
    }
