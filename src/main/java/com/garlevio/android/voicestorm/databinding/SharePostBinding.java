/*
 * Exposes the views of the share-post layout as fields, each found by id once in the constructor,
 * and wires them to the sharing fragment. The constructor sets no listeners, so setFragment must
 * be called after construction before any click does anything. setFragment routes every click to
 * one of two fragment handlers. setTwitterSelected hands the share button to the character counter
 * only while that section is the one chosen. inflate goes through DataBindingUtil and returns the
 * result typed as this binding; with no variables, the binding hooks stay empty.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.abbvie.abbviemobilenews.R;
import com.garlevio.android.voicestorm.customviews.TwitterCharCounterView;
import com.garlevio.android.voicestorm.sharepost.SharePostFragment;

/**
 * Written by hand in place of the data-binding compiler's class for res/layout/share_post.xml.
 */
public class SharePostBinding extends ViewDataBinding {
    /**
     * findViewById returns null for an id the layout lacks, so any of these fields can be null
     * rather than the constructor failing.
     */
    public final View contentLayout, addChannelPrompt, shareLayout, reactionLayout, progressBar;
    public final ViewGroup channelList, otherOptionsList;
    public final View twitterIconContainer, facebookIconContainer, otherIconContainer;
    public final ImageButton twitterIconButton, facebookIconButton, otherIconButton;
    public final TextView otherIconCount, otherOptionsTwitterLabel;
    public final View twitterSection, facebookSection, otherSection;
    public final EditText twitterEditText, facebookEditText, otherEditText, reactionEditText;
    public final View twitterSwitchButton, facebookSwitchButton, otherSwitchButton;
    /**
     * The id must belong to a TwitterCharCounterView in the layout, or the typed assignment in the
     * constructor throws ClassCastException.
     */
    public final TwitterCharCounterView twitterCharCounter;
    public final View otherOptionsContainer, otherOptionsTwitter, otherOptionsLinkedIn, otherOptionsFacebook,
            otherOptionsXing, otherOptionsEmail, otherOptionsCopyLink, otherOptionsMore;
    public final Button shareButton;

    /**
     * The component may be null, and the 0 passed on means no observable fields are tracked.
     */
    public SharePostBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 0);
        contentLayout = root.findViewById(R.id.content_layout);
        addChannelPrompt = root.findViewById(R.id.add_channel_prompt);
        channelList = root.findViewById(R.id.channel_list);
        shareLayout = root.findViewById(R.id.share_layout);
        reactionLayout = root.findViewById(R.id.reaction_layout);
        progressBar = root.findViewById(R.id.progress_bar);
        twitterIconContainer = root.findViewById(R.id.twitter_icon_container);
        facebookIconContainer = root.findViewById(R.id.facebook_icon_container);
        otherIconContainer = root.findViewById(R.id.other_icon_container);
        twitterIconButton = root.findViewById(R.id.twitter_icon_button);
        facebookIconButton = root.findViewById(R.id.facebook_icon_button);
        otherIconButton = root.findViewById(R.id.other_icon_button);
        otherIconCount = root.findViewById(R.id.other_icon_count);
        twitterSection = root.findViewById(R.id.twitter_section);
        facebookSection = root.findViewById(R.id.facebook_section);
        otherSection = root.findViewById(R.id.other_section);
        twitterEditText = root.findViewById(R.id.twitter_edit_text);
        facebookEditText = root.findViewById(R.id.facebook_edit_text);
        otherEditText = root.findViewById(R.id.other_edit_text);
        reactionEditText = root.findViewById(R.id.reaction_edit_text);
        twitterSwitchButton = root.findViewById(R.id.twitter_switch_button);
        facebookSwitchButton = root.findViewById(R.id.facebook_switch_button);
        otherSwitchButton = root.findViewById(R.id.other_switch_button);
        twitterCharCounter = root.findViewById(R.id.twitter_char_counter);
        otherOptionsContainer = root.findViewById(R.id.other_options_container);
        otherOptionsList = root.findViewById(R.id.other_options_list);
        otherOptionsTwitter = root.findViewById(R.id.share_other_options_twitter);
        otherOptionsTwitterLabel = root.findViewById(R.id.other_options_twitter_label);
        otherOptionsLinkedIn = root.findViewById(R.id.share_other_options_linked_in);
        otherOptionsFacebook = root.findViewById(R.id.share_other_options_facebook);
        otherOptionsXing = root.findViewById(R.id.share_other_options_xing);
        otherOptionsEmail = root.findViewById(R.id.share_other_options_email);
        otherOptionsCopyLink = root.findViewById(R.id.share_other_options_copy_link);
        otherOptionsMore = root.findViewById(R.id.share_other_options_more);
        shareButton = root.findViewById(R.id.share_button);
        // Tagging the root lets DataBindingUtil find this binding again from the root view.
        setRootTag(root);
    }

    /** The share button and the other-option rows go to onClick, the network icons to onChannelIconClick. */
    public void setFragment(SharePostFragment fragment) {
        // All eight views share one handler method. Each listener receives the clicked View, which
        // is what lets a single method serve them all.
        for (View view : new View[]{shareButton, otherOptionsTwitter, otherOptionsLinkedIn, otherOptionsFacebook,
                otherOptionsXing, otherOptionsEmail, otherOptionsCopyLink, otherOptionsMore}) {
            // Every view in the array is dereferenced, so a view missing from the layout throws
            // NullPointerException as soon as the fragment is set.
            view.setOnClickListener(fragment::onClick);
        }
        for (View view : new View[]{twitterIconButton, facebookIconButton, otherIconButton}) {
            // The three network icons get a separate handler from the option rows and the share
            // button.
            view.setOnClickListener(fragment::onChannelIconClick);
        }
    }

    /** While Twitter's text is the one edited, its character counter governs the share button. */
    public void setTwitterSelected(boolean twitterSelected) {
        // With true the counter receives shareButton. With false it receives null, which detaches
        // the button from the counter so Twitter's length no longer affects it.
        twitterCharCounter.setShareButton(twitterSelected ? shareButton : null);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static SharePostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // R.layout.share_post is the layout this binding's ids come from. attach decides whether
        // the inflated root is added to parent.
        return DataBindingUtil.inflate(inflater, R.layout.share_post, parent, attach);
    }
}
