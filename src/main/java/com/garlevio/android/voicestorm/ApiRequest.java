package com.garlevio.android.voicestorm;

import android.os.Handler;
import android.os.Looper;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.garlevio.dsapi.v1.DsApiResponse;
import com.garlevio.dsapi.v1.DsApiResponseUtils;

/**
 * An API call: call() runs off the main thread, then onSuccess() or onFailure() run on the main
 * thread with getResponse(). A request cancelled by its tags before then calls neither.
 */
public abstract class ApiRequest<T> extends Job {
    private DsApiResponse<T> response;

    protected ApiRequest(String... tags) {
        super(new Params(0).addTags(tags));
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
    public void onAdded() {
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

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
