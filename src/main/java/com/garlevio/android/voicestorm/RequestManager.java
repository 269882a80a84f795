package com.garlevio.android.voicestorm;

import com.birbit.android.jobqueue.JobManager;

/**
 * Runs API requests on the app's job queue.
 */
public class RequestManager {
    private final JobManager jobManager;

    RequestManager(JobManager jobManager) {
        this.jobManager = jobManager;
    }

    public void enqueue(ApiRequest<?> request) {
        jobManager.addJobInBackground(request);
    }
}
