/*
 * An activity that reads a destination name from its Intent extras and adds the matching fragment
 * or fragments to its container. Fragments are added only on first creation, because after
 * recreation the fragment manager restores those already added and a second add would duplicate
 * them. Each fragment receives the Intent's extras as its arguments unless it already carries its
 * own. showOtherOptions lets a fragment keep the soft keyboard hidden.
 */
package com.garlevio.android.voicestorm.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.abbvie.abbviemobilenews.R;
import com.garlevio.android.voicestorm.channel.AddChannelFragment;
import com.garlevio.android.voicestorm.channel.ChannelPickerFragment;
import com.garlevio.android.voicestorm.sharepost.SharePostFragment;
import com.garlevio.android.voicestorm.discussions.DiscussionCommentsFragment;
import com.garlevio.android.voicestorm.discussions.PostShareFragment;
import com.garlevio.android.voicestorm.profile.UserProfileFragment;

/**
 * The activity that hosts the app's fragment screens: it adds the fragment of the destination
 * that its Intent names (see {@link ActivityRouter}).
 */
public class ShareDialogFragment extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            // valueOf throws when the extra is missing or names no destination, so every launch
            // must carry EXTRA_DESTINATION.
            ActivityRouter.Destination destination =
                    ActivityRouter.Destination.valueOf(args.getString(ActivityRouter.EXTRA_DESTINATION));
            switch (destination) {
                case SharePost:
                    // SharePost adds two fragments to the same container, and both receive the
                    // same extras.
                    addFragment(new com.garlevio.android.voicestorm.sharepost.ShareDialogFragment(), args,
                            com.garlevio.android.voicestorm.sharepost.ShareDialogFragment.TAG);
                    addFragment(new SharePostFragment(), args, SharePostFragment.FRAGMENT_TAG);
                    break;
                case Channels:
                    addFragment(new ChannelPickerFragment(), args, ChannelPickerFragment.TAG);
                    break;
                case AddChannel:
                    addFragment(new AddChannelFragment(), args, AddChannelFragment.TAG);
                    break;
                case Comments:
                    addFragment(new DiscussionCommentsFragment(), args, DiscussionCommentsFragment.TAG);
                    break;
                case Shares:
                    // newInstance may set arguments of its own, and addFragment then keeps them in
                    // place of the extras.
                    addFragment(PostShareFragment.newInstance(args), args, PostShareFragment.TAG);
                    break;
                case UserProfile:
                    addFragment(new UserProfileFragment(), args, UserProfileFragment.TAG);
                    break;
                default:
                    // Reached only by a destination the switch does not list; the activity closes
                    // with nothing added.
                    finish();
                    break;
            }
        }
    }

    /** The share screen's other sharing options are showing: the keyboard stays down until a text is touched. */
    public void showOtherOptions() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void addFragment(Fragment fragment, Bundle args, String tag) {
        if (fragment.getArguments() == null) {
            fragment.setArguments(args);
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment, tag)
                .commitNow();
    }
}
