/*
 * Base for requests started from a screen. Subclasses supply call and onSuccess, and a failure is
 * reported to each BaseFragment of the activity the request was created with. The report carries
 * the requestId, so each fragment can pick out its own requests.
 */
package com.garlevio.android.voicestorm.requests;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garlevio.android.voicestorm.ApiRequest;
import com.garlevio.android.voicestorm.activity.BaseFragment;

/**
 * A request that a screen started: its failure reaches the fragments of the screen's activity as
 * onRequestError(response, requestId).
 */
abstract class ScreenRequest<T> extends ApiRequest<T> {
    private final Context context;
    private final int requestId;

    ScreenRequest(Context context, int requestId, String... tags) {
        super(tags);
        this.context = context;
        this.requestId = requestId;
    }

    @Override
    protected void onFailure() {
        // Any other context, such as the application, means no fragment is told of the failure.
        if (context instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) context).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onRequestError(getResponse(), requestId);
                }
            }
        }
    }
}
