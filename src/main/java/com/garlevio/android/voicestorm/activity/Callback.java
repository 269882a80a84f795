package com.garlevio.android.voicestorm.activity;

import android.app.Activity;
import android.os.Parcelable;

import com.garlevio.dsapi.v1.type.DsApiEnums;

/**
 * What a screen that opens the share screen wants done when a share finishes; it travels in the
 * share screen's arguments.
 */
public interface Callback extends Parcelable {
    void onShareFinished(Activity activity, DsApiEnums.ScheduleTypeEnum scheduleType, boolean allShared);
}
