package com.garlevio.android.voicestorm.channel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.garlevio.android.voicestorm.activity.ShareDialogFragment;

/**
 * The base of the screens that share to and manage the user's channels, in the host activity.
 */
public class BaseFragment extends com.garlevio.android.voicestorm.activity.BaseFragment {
    protected ShareDialogFragment hostActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        hostActivity = (ShareDialogFragment) context;
    }

    protected Bundle getArgs() {
        return getArguments() != null ? getArguments() : new Bundle();
    }

    /**
     * A channel was added (or adding it failed) on the add-channel screen. onChannelAdded runs
     * once the caller has returned, so that it has recorded the channel by then.
     */
    protected void handleChannelAdded(boolean outcome, String errorMessage, long userChannelId) {
        if (outcome) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (isAdded()) {
                    onChannelAdded();
                }
            });
        } else {
            handleApiError(true, errorMessage, null, null);
        }
    }

    protected void onChannelAdded() {
    }
}
