/*
 * Binds the share screen's add-channel row: it looks up the label view once and sends taps on the
 * row to a SharePostFragment. It holds no bound variables, so the data-binding hooks do nothing
 * and report no pending work. inflate goes through DataBindingUtil with the channel_row layout.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.abbvie.abbviemobilenews.R;
import com.garlevio.android.voicestorm.sharepost.SharePostFragment;

/**
 * Written by hand in place of the data-binding compiler's class for res/layout/channel_row.xml,
 * the share screen's add-channel row.
 */
public class ChannelRowBinding extends ViewDataBinding {
    public final TextView addChannelLabel;

    public ChannelRowBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 0 tells the base class this binding observes no fields, which matches onFieldChange
        // always returning false.
        super(component, root, 0);
        addChannelLabel = root.findViewById(R.id.add_channel_label);
        // Tags the root so DataBindingUtil can find this binding from the view.
        setRootTag(root);
    }

    /** A tap on the row goes to onClickChannelList. */
    public void setFragment(SharePostFragment fragment) {
        // Replaces any earlier click listener, so only the last fragment set receives taps.
        getRoot().setOnClickListener(v -> fragment.onClickChannelList());
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static ChannelRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.channel_row, parent, attach);
    }
}
