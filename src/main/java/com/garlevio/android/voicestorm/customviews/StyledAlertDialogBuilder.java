/*
 * An AlertDialog.Builder whose setters return its own type for chaining. Its dialogs colour their
 * positive and negative buttons with the app's accent colour once shown.
 */
package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.garlevio.android.voicestorm.VoiceStormApp;

/**
 * An alert dialog in the app's style: its buttons take the accent colour.
 */
public class StyledAlertDialogBuilder extends AlertDialog.Builder {

    public StyledAlertDialogBuilder(Context context) {
        super(context);
    }

    /**
     * Returns this type, so chained calls keep access to the styled builder's own setters.
     */
    public StyledAlertDialogBuilder setMessageText(String message) {
        setMessage(message);
        return this;
    }

    public StyledAlertDialogBuilder setPositive(int textRes, DialogInterface.OnClickListener listener) {
        setPositiveButton(textRes, listener);
        return this;
    }

    public StyledAlertDialogBuilder setNegative(int textRes, DialogInterface.OnClickListener listener) {
        setNegativeButton(textRes, listener);
        return this;
    }

    @Override
    public AlertDialog create() {
        AlertDialog dialog = super.create();
        // getButton returns a view only after the dialog is shown, so the colouring waits for the
        // show listener.
        dialog.setOnShowListener(shown -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(VoiceStormApp.getAccentColor());
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(VoiceStormApp.getAccentColor());
        });
        return dialog;
    }
}
