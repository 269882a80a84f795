package com.garlevio.android.voicestorm.channel;

import com.garlevio.android.voicestorm.PostProviders;
import com.garlevio.dsapi.v1.DsApiCurrentUser;
import com.garlevio.dsapi.v1.SharesApi;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiUserChannel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Which of the user's channels a post can go to.
 */
public final class ChannelHelper {
    private ChannelHelper() {
    }

    /**
     * A reaction goes to the post's own network; a share to every channel type (not the native
     * apps) that the post's restrictions allow.
     */
    public static List<String> getChannelTypes(DsApiPost post, boolean isReaction) {
        List<String> types = new ArrayList<>();
        if (isReaction) {
            types.add(PostProviders.getProviderChannelType(post.provider));
            return types;
        }
        for (DsApiEnums.ChannelTypeEnum type : DsApiEnums.ChannelTypeEnum.values()) {
            if (!type.name().endsWith("Native") && (!hasChannelTypeRestrictions(post) || isChannelTypeAllowed(post, type.name()))) {
                types.add(type.name());
            }
        }
        return types;
    }

    /** The signed-in user's channels of the post's channel types, only those of shareType when given. */
    public static List<DsApiUserChannel> getAvailableChannels(DsApiPost post, boolean isReaction, String shareType) {
        List<String> types = getChannelTypes(post, isReaction);
        List<DsApiUserChannel> channels = new ArrayList<>();
        for (DsApiUserChannel channel : SharesApi.getUserChannels(DsApiCurrentUser.getInstance().getUser().userId).result) {
            if (types.contains(channel.provider) && (shareType == null || channel.provider.equalsIgnoreCase(shareType))) {
                channels.add(channel);
            }
        }
        return channels;
    }

    /** The channels the user shares to by default. */
    public static List<DsApiUserChannel> getDefaultChannels(List<DsApiUserChannel> channels) {
        List<DsApiUserChannel> defaults = new ArrayList<>();
        for (DsApiUserChannel channel : channels) {
            if (channel.isDefault) {
                defaults.add(channel);
            }
        }
        return defaults;
    }

    public static Set<DsApiUserChannel> toChannelSet(List<DsApiUserChannel> channels) {
        return new LinkedHashSet<>(channels);
    }

    public static boolean hasChannelTypeRestrictions(DsApiPost post) {
        return post.allowedChannelTypes != null && !post.allowedChannelTypes.isEmpty();
    }

    public static boolean isChannelTypeAllowed(DsApiPost post, String channelType) {
        return post.allowedChannelTypes.contains(channelType);
    }
}
