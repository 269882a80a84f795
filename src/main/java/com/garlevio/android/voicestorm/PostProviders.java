/*
 * Answers what a post's source network allows: whether it has a link to share, its suggested share
 * texts, and the reactions that network takes. getProviderReactions relies on
 * getProviderChannelType, both to decide whether any reactions apply and to pick the network's
 * share comment rule.
 */
package com.garlevio.android.voicestorm;

import android.content.Context;
import android.text.TextUtils;

import com.abbvie.abbviemobilenews.R;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiPostShareCommentRules;
import com.garlevio.dsapi.v1.type.DsApiProviderReaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What a post's network (its provider) and its link allow.
 */
public final class PostProviders {
    private PostProviders() {
    }

    public static boolean hasShareableLink(DsApiPost post) {
        return !TextUtils.isEmpty(post.url);
    }

    /** The channel type of the post's network, or null when it came from elsewhere. */
    public static String getProviderChannelType(String provider) {
        for (DsApiEnums.ChannelTypeEnum type : DsApiEnums.ChannelTypeEnum.values()) {
            // Case is ignored, so a provider written in another case still matches, and the
            // constant's own spelling is returned.
            if (type.name().equalsIgnoreCase(provider)) {
                return type.name();
            }
        }
        return null;
    }

    public static List<String> getSuggestedShareTextList(DsApiPost post) {
        // A null list becomes an empty immutable list, so callers can iterate without a null check
        // but must not add to it.
        return post.suggestedShareTextList != null ? post.suggestedShareTextList : Collections.emptyList();
    }

    public static String getSuggestedShareText(DsApiPost post) {
        return post.suggestedShareText;
    }

    /**
     * The reactions the post's network takes (like, comment, share), the texts limited by the
     * network's share comment rule; none for a post from elsewhere.
     */
    public static List<DsApiProviderReaction> getProviderReactions(Context context, DsApiPost post) {
        List<DsApiProviderReaction> reactions = new ArrayList<>();
        String channelType = post != null ? getProviderChannelType(post.provider) : null;
        if (channelType == null) {
            return reactions;
        }
        int limit = 0;
        // When several rules name the network, the last one wins; with none, the limit stays 0.
        for (DsApiPostShareCommentRules rule : post.shareCommentRules) {
            if (channelType.equalsIgnoreCase(rule.provider)) {
                limit = rule.shareMaxCharacterLimit;
            }
        }
        String[] names = context.getResources().getStringArray(R.array.provider_reactions);
        for (DsApiEnums.ProviderReactionTypeEnum type : DsApiEnums.ProviderReactionTypeEnum.values()) {
            DsApiProviderReaction reaction = new DsApiProviderReaction();
            reaction.reactionType = type;
            // The display texts are read by the enum's ordinal, so the provider_reactions array
            // must list them in the enum's order and have at least as many entries.
            reaction.displayText = names[type.ordinal()];
            // Likes carry no text, so their limit is always 0.
            reaction.maxCharacterLimit = type == DsApiEnums.ProviderReactionTypeEnum.Like ? 0 : limit;
            reactions.add(reaction);
        }
        return reactions;
    }
}
