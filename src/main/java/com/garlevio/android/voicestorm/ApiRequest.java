package com.garlevio.android.voicestorm;

import android.os.Handler;
import android.os.Looper;

import com.garlevio.dsapi.v1.DsApiResponse;
import com.garlevio.dsapi.v1.DsApiResponseUtils;

import f.b.a.a.Job;

/**
 * An API call: call() runs off the main thread, then onSuccess() or onFailure() run on the main
 * thread with getResponse(). A request cancelled by its tags before then calls neither.
 */
public abstract class ApiRequest<T> extends Job {
    private DsApiResponse<T> response;

    protected ApiRequest(String... tags) {
        super(tags);
    }

    public abstract DsApiResponse<T> call();

    protected void onSuccess() {
    }

    protected void onFailure() {
    }

    public DsApiResponse<T> getResponse() {
        return response;
    }

    @Override
    public void onRun() {
        response = call();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isCancelled()) {
                return;
            }
            if (DsApiResponseUtils.isSuccess(response)) {
                onSuccess();
            } else {
                onFailure();
            }
        });
    }
}
