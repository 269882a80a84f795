package com.garlevio.android.voicestorm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Makes the Intents that open the app's screens in the host activity.
 */
public final class ActivityRouter {
    static final String EXTRA_DESTINATION = "com.garlevio.android.voicestorm.Destination";

    public enum Destination {
        Comments, Shares, SharePost, Channels, AddChannel, UserProfile
    }

    private ActivityRouter() {
    }

    public static Intent createIntent(Context context, Destination destination, Bundle args, int flags) {
        Intent intent = new Intent(context, ShareDialogFragment.class);
        if (args != null) {
            intent.putExtras(args);
        }
        intent.putExtra(EXTRA_DESTINATION, destination.name());
        intent.addFlags(flags);
        return intent;
    }

    /** Opens the user's profile. */
    public static void openUserProfile(Context context, long userId) {
        Bundle args = new Bundle();
        args.putLong("com.garlevio.android.voicestorm.UserId", userId);
        context.startActivity(createIntent(context, Destination.UserProfile, args, 0));
    }

    /** The share screen for the post in args (PostId; ReactionType for a reaction). */
    public static Intent getSharePostIntent(Context context, Bundle args) {
        return createIntent(context, Destination.SharePost, args, 0);
    }
}
