package com.garlevio.android.voicestorm.channel;

import android.content.Context;

import com.abbvie.abbviemobilenews.R;
import com.garlevio.dsapi.v1.type.DsApiEnums;

import java.util.Locale;

/**
 * Facts about a channel's network (its provider, a channel type name).
 */
public final class ProviderUtils {
    private ProviderUtils() {
    }

    public static boolean isTwitter(String provider) {
        return DsApiEnums.ChannelTypeEnum.Twitter.name().equalsIgnoreCase(provider);
    }

    public static boolean isFacebook(String provider) {
        return DsApiEnums.ChannelTypeEnum.Facebook.name().equalsIgnoreCase(provider);
    }

    /** The network's icon (drawable channel_[provider]) in colour, else the plain channel icon. */
    public static int getIconResId(Context context, String provider, boolean colored) {
        int id = colored && provider != null ? context.getResources().getIdentifier(
                "channel_" + provider.toLowerCase(Locale.ROOT), "drawable", context.getPackageName()) : 0;
        return id != 0 ? id : R.drawable.channel_other;
    }
}
