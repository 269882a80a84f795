/*
 * Shows and dismisses simple dialogs through a fragment manager. show puts the message and a
 * progress flag in the fragment's arguments, and onCreateDialog reads them back to build either a
 * spinner dialog or an alert with an OK button. Because they live in the arguments, the dialog can
 * be rebuilt after the fragment is recreated. Progress dialogs are shown under one fixed tag so
 * dismissProgressDialog can find them later; message dialogs get no tag.
 */
package com.garlevio.android.voicestorm.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * The app's plain dialogs: a message with an OK button, or a progress spinner with a message.
 */
public class GenericDialogFragment extends DialogFragment {
    /** The dialog button (Dialog.BUTTON_*) in the arguments that a DialogCallback receives. */
    public static final String KEY_BUTTON = "KEY_BUTTON";
    private static final String KEY_MESSAGE = "KEY_MESSAGE";
    private static final String KEY_PROGRESS = "KEY_PROGRESS";
    /**
     * Built from the class name so it stays apart from other fragments' tags.
     */
    private static final String PROGRESS_TAG = GenericDialogFragment.class.getName() + ".PROGRESS";

    /** Hears a dialog's button, with the dialog's arguments plus KEY_BUTTON. */
    public interface DialogCallback {
        void onDialogButtonPressed(Bundle args);
    }

    public static void showProgressDialog(FragmentActivity activity, String message, boolean cancelable) {
        show(activity.getSupportFragmentManager(), message, true, cancelable, PROGRESS_TAG);
    }

    public static void dismissProgressDialog(FragmentManager fragmentManager) {
        // a dialog shown just before is only added once its transaction runs
        fragmentManager.executePendingTransactions();
        Fragment dialog = fragmentManager.findFragmentByTag(PROGRESS_TAG);
        // Null when no progress dialog is showing, and in that case the call does nothing.
        if (dialog != null) {
            ((DialogFragment) dialog).dismissAllowingStateLoss();
        }
    }

    public static void showMessageDialog(FragmentManager fragmentManager, String message) {
        show(fragmentManager, message, false, true, null);
    }

    private static void show(FragmentManager fragmentManager, String message, boolean progress, boolean cancelable, String tag) {
        GenericDialogFragment dialog = new GenericDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        args.putBoolean(KEY_PROGRESS, progress);
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        dialog.show(fragmentManager, tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String message = requireArguments().getString(KEY_MESSAGE);
        // getBoolean defaults to false, so arguments without KEY_PROGRESS give the message dialog.
        if (requireArguments().getBoolean(KEY_PROGRESS)) {
            ProgressDialog dialog = new ProgressDialog(requireContext());
            dialog.setMessage(message);
            return dialog;
        }
        // A null listener still closes the dialog when OK is pressed.
        return new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
