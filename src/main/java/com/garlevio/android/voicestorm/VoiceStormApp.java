package com.garlevio.android.voicestorm;

import android.app.Application;

import androidx.core.content.ContextCompat;

import com.abbvie.abbviemobilenews.R;
import com.garlevio.android.voicestorm.v1.LanguageManager;
import com.garlevio.dsapi.v1.DsApiCurrentUser;
import com.garlevio.dsapi.v1.DsApiSettings;
import com.garlevio.dsapi.v1.type.DsApiUser;

import f.b.a.a.JobManager;

public class VoiceStormApp extends Application {
    private static VoiceStormApp instance;

    private final JobManager jobManager = new JobManager();
    private final RequestManager requestManager = new RequestManager(jobManager);
    private final CallbackRegistry callbackRegistry = new CallbackRegistry();

    public static VoiceStormApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DsApiUser user = DsApiCurrentUser.getInstance().getUser();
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
