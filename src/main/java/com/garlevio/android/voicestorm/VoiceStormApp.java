/*
 * Holds the app's process-wide services. onCreate stores the instance for the static getters,
 * builds the job queue and the request manager that feeds it, then applies the interface language
 * from the settings and the signed-in user's primary language. The static colour getters read
 * resources through the stored instance, so they need onCreate to have run.
 */
package com.garlevio.android.voicestorm;

import android.app.Application;

import androidx.core.content.ContextCompat;

import com.abbvie.abbviemobilenews.R;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.garlevio.android.voicestorm.v1.LanguageManager;
import com.garlevio.dsapi.v1.DsApiCurrentUser;
import com.garlevio.dsapi.v1.DsApiSettings;
import com.garlevio.dsapi.v1.type.DsApiUser;

public class VoiceStormApp extends Application {
    private static VoiceStormApp instance;

    private JobManager jobManager;
    private RequestManager requestManager;
    private final CallbackRegistry callbackRegistry = new CallbackRegistry();

    public static VoiceStormApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, before the job queue and language setup, so getInstance() and the colour
        // getters work for anything called from here on.
        instance = this;
        jobManager = new JobManager(new Configuration.Builder(this).build());
        requestManager = new RequestManager(jobManager);
        DsApiUser user = DsApiCurrentUser.getInstance().getUser();
        // With no signed-in user, a null language is passed.
        LanguageManager.applyLanguage(this, DsApiSettings.getInstance(), user != null ? user.primaryLanguage : null);
    }

    public JobManager getJobManager() {
        return jobManager;
    }

    public RequestManager getRequestManager() {
        return requestManager;
    }

    public CallbackRegistry getCallbackRegistry() {
        return callbackRegistry;
    }

    public static int getThemeColor() {
        return ContextCompat.getColor(instance, R.color.theme_color);
    }

    public static Integer getAccentColor() {
        return ContextCompat.getColor(instance, R.color.accent_color);
    }
}
