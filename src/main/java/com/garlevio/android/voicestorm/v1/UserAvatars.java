package com.garlevio.android.voicestorm.v1;

import android.widget.ImageView;

import com.abbvie.abbviemobilenews.R;
import com.garlevio.dsapi.v1.type.DsApiUserOverview;

/**
 * Users' pictures. No image loader is part of the build, so a picture is a placeholder named for
 * its user.
 */
public final class UserAvatars {
    private UserAvatars() {
    }

    public static void bindAvatar(ImageView view, DsApiUserOverview user) {
        view.setImageResource(R.drawable.avatar_placeholder);
        view.setContentDescription(user != null ? user.displayName : null);
    }
}
