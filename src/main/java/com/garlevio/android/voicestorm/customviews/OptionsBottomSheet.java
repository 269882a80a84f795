/*
 * Shows a titled list of options at the bottom of the window, built from a Builder that collects a
 * title, labels with ids, and a FragmentCallback. show hands the Builder itself to a new sheet,
 * which keeps it in a field rather than in its arguments and reads it in onCreateDialog. Picking
 * an option passes that option's id as the callback's last argument.
 */
package com.garlevio.android.voicestorm.customviews;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.garlevio.android.voicestorm.activity.FragmentCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of options at the bottom of the screen; picking one calls the callback with the
 * option's id.
 */
public class OptionsBottomSheet extends DialogFragment {
    private static final String TAG = OptionsBottomSheet.class.getName();
    private Builder builder;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private int titleRes;
        /**
         * labels and ids are parallel lists: the option at position i shows labels[i] and reports
         * ids[i].
         */
        private final List<Integer> labels = new ArrayList<>();
        private final List<Integer> ids = new ArrayList<>();
        private FragmentCallback callback;

        public Builder setTitle(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder addOption(int labelRes, int id) {
            labels.add(labelRes);
            ids.add(id);
            return this;
        }

        public Builder setCallback(FragmentCallback callback) {
            this.callback = callback;
            return this;
        }

        public void show(FragmentManager fragmentManager) {
            OptionsBottomSheet sheet = new OptionsBottomSheet();
            sheet.builder = this;
            sheet.show(fragmentManager, TAG);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        CharSequence[] items = new CharSequence[builder.labels.size()];
        for (int i = 0; i < items.length; i++) {
            // Labels are string resource ids resolved only here, so the Builder needs no Context.
            items[i] = getString(builder.labels.get(i));
        }
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(builder.titleRes)
                .setItems(items, (d, which) -> builder.callback.call(builder.ids.get(which)))
                .create();
        // Gravity set on the window places the dialog at the bottom edge.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }
}
