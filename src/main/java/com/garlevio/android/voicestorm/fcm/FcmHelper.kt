package com.garlevio.android.voicestorm.fcm

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Push notifications. Firebase can't be had here, so they are ready as soon as the app's
 * notifications are on.
 */
object FcmHelper {
    /**
     * False when the app's notifications are off (the completion is not called); else the
     * completion gets true.
     */
    fun ensureNotifications(context: Context, completion: ((Boolean) -> Unit)?): Boolean {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return false
        }
        completion?.invoke(true)
        return true
    }
}
