package com.garlevio.android.voicestorm;

import com.garlevio.dsapi.v1.type.DsApiPost;

/**
 * The community's share restrictions on a post.
 */
public final class PostShareRules {
    private PostShareRules() {
    }

    /** Always shareable by email and native apps, whatever else applies. */
    public static boolean isAlwaysShareable(DsApiPost post) {
        return post.alwaysShareable;
    }

    /** Not to be spread outside the user's channels. */
    public static boolean isShareRestricted(DsApiPost post) {
        return post.shareRestricted;
    }
}
