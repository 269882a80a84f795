/*
 * Runs the screen for sharing a post to the user's linked channels or, when a reaction type is
 * passed in, for sending a reaction such as Like, Comment or Share back to the post's provider.
 * onCreateView reads the arguments, restores or defaults the channel selection and loads the
 * available channels. For a deep-linked channel type the user lacks, it starts a Facebook share or
 * the add-channel flow; otherwise it builds the UI through setSelectedChannels, showTooltips and
 * updateOptionVisibility. setSelectedChannels rebuilds the channel rows, icon summary and
 * has-channel flags, then sets up either the reaction editor or three share targets whose text
 * feeds shareToChannels. Sending goes through a ShareDialogFragment looked up in the fragment
 * manager, and its callbacks (onShareComplete, onReactionComplete) set an activity result and
 * close the host.
 */
package com.garlevio.android.voicestorm.sharepost;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.abbvie.abbviemobilenews.R;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.BaseActivity;
import com.garlevio.android.voicestorm.activity.Callback;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.activity.FragmentArgs;
import com.garlevio.android.voicestorm.activity.FragmentCallback;
import com.garlevio.android.voicestorm.activity.GenericDialogFragment;
import com.garlevio.android.voicestorm.activity.ScheduleDialogFragment;
import com.garlevio.android.voicestorm.activity.ActivityRouter;
import com.garlevio.android.voicestorm.channel.BaseFragment;
import com.garlevio.android.voicestorm.channel.ProviderUtils;
import com.garlevio.android.voicestorm.channel.ChannelHelper;
import com.garlevio.android.voicestorm.customviews.OptionsBottomSheet;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.CommentRepository;
import com.garlevio.android.voicestorm.databinding.ChannelRowBinding;
import com.garlevio.android.voicestorm.databinding.SharePostBinding;
import com.garlevio.android.voicestorm.v1.IdUtils;
import com.garlevio.android.voicestorm.v1.ViewHelper;
import com.garlevio.android.voicestorm.v1.VoiceStormUtils;
import com.garlevio.android.voicestorm.PostShareRules;
import com.garlevio.android.voicestorm.PostProviders;
import com.garlevio.dsapi.v1.DsApiResponse;
import com.garlevio.dsapi.v1.AppConfig;
import com.garlevio.dsapi.v1.ResponseUtils;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiOtherSharingOptionConfig;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiPostShareCommentRules;
import com.garlevio.dsapi.v1.type.DsApiProviderReaction;
import com.garlevio.dsapi.v1.type.DsApiSuccess;
import com.garlevio.dsapi.v1.type.DsApiUserChannel;
import com.garlevio.dsapi.v1.storage.TooltipPrefs;
import com.garlevio.dsapi.v1.storage.UserSession;

import i.b.a.a.g_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements DialogCallback so the custom-schedule dialog reports its buttons to
 * onDialogButtonPressed, and InputEventListener so onHostTouchEvent sees touches routed by the
 * host activity; onCreateView registers it and onHostTouchEvent removes it after the first touch
 * inside the active editor.
 */
public class SharePostFragment
        extends BaseFragment
        implements GenericDialogFragment.DialogCallback, BaseActivity.InputEventListener {

    /**
     * Inflated in onCreateView; nearly every method reads it, so none of them may run before
     * onCreateView.
     */
    private SharePostBinding binding;
    /**
     * Loaded from CommentRepository by the PostId argument; the sharing and reaction paths read
     * its fields directly, so they need a post to be found.
     */
    private DsApiPost post;
    /**
     * Null means share mode (see isShareMode); any value switches to the reaction layout and is
     * passed to ChannelHelper as a flag when channels are listed.
     */
    private DsApiEnums.ProviderReactionTypeEnum reactionType;
    /**
     * Label of the provider reaction matched in onCreateView, used as the share button text and
     * inside success and error messages; stays null when no reaction matches.
     */
    private String reactionDisplayText;
    /**
     * Limit of the matched reaction; when it is 0, updateReactionUi keeps the button enabled even
     * with an empty message.
     */
    private int maxCharacterLimit;
    /**
     * Forwarded unchanged with every share and reaction request.
     */
    private DsApiEnums.UserActivityReasonEnum reason;
    /**
     * Read with a default of 0L in onCreateView and sent on as its decimal string.
     */
    private Long activityId;
    /**
     * Channel type from a deep link; when set, hasUserChannelForReaction needs a user channel of
     * that provider, and without one onCreateView starts the Facebook share or add-channel flow.
     */
    private String shareType;
    /**
     * One ChannelItem per selected id that resolved to a user channel, in the order of the id
     * array; rebuilt by setSelectedChannels.
     */
    private List<ChannelItem> channelItems;
    /**
     * Number of icon groups in the summary, recomputed by updateChannelSummary: one per Twitter
     * channel, at most one for Facebook and at most one for all other providers together.
     */
    private int selectedChannelCount = 0;
    /**
     * The three flags are set by updateChannelSummary and read by setupShareTargets and
     * getTooltipAnchor, so they match the current selection only after updateChannelSummary has
     * run.
     */
    public boolean hasTwitterChannel = false;
    public boolean hasFacebookChannel = false;
    public boolean hasOtherChannel = false;
    /**
     * Built in showTooltips only when its conditions hold, so both tooltip fields may stay null;
     * dismissTooltips checks for that.
     */
    private g_2 switchTooltip;
    private g_2 addTooltip;
    /**
     * Restored from saved state or defaulted in onCreateView, replaced by every
     * setSelectedChannels call and written back in onSaveInstanceState.
     */
    private long[] selectedChannelIds;
    /**
     * Set by onAddChannel; while it is still 0, request code 3 in onActivityResult closes the
     * screen.
     */
    private long pendingChannelId;
    /**
     * Available channels keyed by userChannelId, rebuilt by loadUserChannels; setSelectedChannels
     * resolves ids through it, so it must be loaded first.
     */
    private Map<Long, DsApiUserChannel> userChannelsById;
    /**
     * Built in updateOptionVisibility; the native checks and isXingEnabled read it, so they need
     * it set beforehand.
     */
    private Map<DsApiEnums.ChannelTypeEnum, DsApiOtherSharingOptionConfig> sharingOptionConfigs;
    /**
     * Twitter, Facebook and Other targets in that fixed order, created only by setupShareTargets
     * in share mode; getActiveEditText and shareToChannels walk them in this order.
     */
    private List<ShareTarget> shareTargets;
    private ShareTarget twitterTarget;
    private ShareTarget facebookTarget;
    private ShareTarget otherTarget;
    private Button shareButton;
    public static final String FRAGMENT_TAG = SharePostFragment.class.getName() + ".FRAGMENT_TAG";

    public SharePostFragment() {
    }

    /**
     * True when at least one suggestion switch is visible; showTooltips checks it so the switch
     * tooltip is only built when getTooltipAnchor(1) can find an anchor.
     */
    private boolean isAnyTargetVisible() {
        return binding.twitterSwitchButton.getVisibility() == View.VISIBLE ||
                binding.facebookSwitchButton.getVisibility() == View.VISIBLE ||
                binding.otherSwitchButton.getVisibility() == View.VISIBLE;
    }

    /**
     * Calls M on each tooltip that has been built; runs through dismissTooltipsRunnable 3000 ms
     * after showTooltips.
     */
    private void dismissTooltips() {
        if (switchTooltip != null) {
            switchTooltip.M();
        }
        if (addTooltip != null) {
            addTooltip.M();
        }
    }

    /**
     * Update listener for the collapse animation in onHostTouchEvent: each frame sets the options
     * container's height to the animated value and requests a layout. When the height reaches 0,
     * the container is hidden and the host activity shows the keyboard.
     */
    private void onHeightAnimationUpdate(ValueAnimator animation) {
        binding.otherOptionsContainer.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        binding.otherOptionsContainer.requestLayout();
        if (binding.otherOptionsContainer.getLayoutParams().height == 0) {
            binding.otherOptionsContainer.setVisibility(View.GONE);
            getBaseActivity().showKeyboard(null);
        }
    }

    /**
     * Runs from a runnable posted in showTooltips; P is only called when O returns false.
     */
    private void showSwitchTooltip() {
        if (!switchTooltip.O()) {
            switchTooltip.P();
        }
    }

    private void showAddTooltip() {
        if (!addTooltip.O()) {
            addTooltip.P();
        }
    }

    /**
     * Returns RESULT_OK to the calling activity and closes it. Only Now carries the
     * enableLeaderboards setting, while Manual and Auto always send false. The channel count is
     * the number of selected channel items, not the number that succeeded.
     */
    private void finishWithSuccess(DsApiEnums.ScheduleTypeEnum shareScheduleType, String successMessage) {
        Intent intent = new Intent();
        switch (shareScheduleType) {
            case Now:
                intent.putExtra(
                        "BUNDLE_SHARE_SHOW_VIEW_LEADERBOARD",
                        AppConfig.getInstance().getSettings().enableLeaderboards
                );
                break;
            case Manual:
            case Auto:
                intent.putExtra(
                        "BUNDLE_SHARE_SHOW_VIEW_LEADERBOARD",
                        false
                );
                break;
        }
        intent.putExtra("BUNDLE_SHARE_SUCCESS_MESSAGE", successMessage);
        intent.putExtra("BUNDLE_SHARE_TYPE", shareScheduleType);
        intent.putExtra("BUNDLE_SHARE_CHANNEL_COUNT", channelItems.size());
        intent.putExtra("BUNDLE_SHARE_TOTAL_SUCCESS", true);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * True only when exactly one channel is selected and its status is AuthRequired; two channels
     * that both need auth give false.
     */
    private boolean isSingleAuthRequiredChannel() {
        return channelItems.size() == 1 &&
                channelItems.get(0).channel.getStatus() == DsApiEnums.UserChannelStatusEnum.AuthRequired;
    }

    /**
     * Builds a lookup by channel type; if two options share a type, the later one in the list
     * replaces the earlier.
     */
    private static Map<DsApiEnums.ChannelTypeEnum, DsApiOtherSharingOptionConfig> indexByChannelType(
            @NonNull List<DsApiOtherSharingOptionConfig> shareOptions
    ) {
        Map<DsApiEnums.ChannelTypeEnum, DsApiOtherSharingOptionConfig> sharingOptionConfigs =
                new HashMap<>(shareOptions.size());
        for (DsApiOtherSharingOptionConfig shareOption : shareOptions) {
            sharingOptionConfigs.put(shareOption.getChannelType(), shareOption);
        }
        return sharingOptionConfigs;
    }

    /**
     * Shows only the section of the icon id passed: for example, R.id.facebook_icon_button shows
     * facebookSection and hides Twitter, its character counter and Other, while an id that matches
     * none hides all three. The selected icon is drawn plain and the others are tinted. This
     * method can disable the share button but never enables it; setSelectedChannels does that.
     */
    private void updateIconSelection(int selectedButtonId) {
        boolean twitterSelect = selectedButtonId == R.id.twitter_icon_button;
        boolean facebookSelect = selectedButtonId == R.id.facebook_icon_button;
        boolean otherSelect = selectedButtonId == R.id.other_icon_button;
        binding.twitterSection.setVisibility(twitterSelect ? View.VISIBLE : View.GONE);
        binding.twitterCharCounter.setVisibility(twitterSelect ? View.VISIBLE : View.GONE);
        binding.facebookSection.setVisibility(facebookSelect ? View.VISIBLE : View.GONE);
        binding.otherSection.setVisibility(otherSelect ? View.VISIBLE : View.GONE);

        setChannelIconDrawable(twitterSelect, binding.twitterIconButton, R.drawable.channel_twitter);
        setChannelIconDrawable(facebookSelect, binding.facebookIconButton, R.drawable.channel_facebook);
        updateSelectedIcon(otherSelect, binding.otherIconButton);
        binding.setTwitterSelected(twitterSelect);

        if (shouldDisableShare()) {
            shareButton.setEnabled(false);
        }
    }

    /**
     * The Other container gets a left divider and 24 dp start padding when more than one icon
     * group is shown, otherwise no background and 8 dp. The Facebook container gets the divider
     * only when Twitter is the selected icon, so updateFirstChannelIcon's call with 0 and the
     * Other id clears both dividers.
     */
    private void updateChannelDividers(int channelCount, int selectedButtonId) {
        if (channelCount > 1) {
            binding.otherIconContainer.setBackgroundResource(R.drawable.bg_left_vertical_divider);
            binding.otherIconContainer.setPadding(IdUtils.dpToPx(getContext(), 24), 0, IdUtils.dpToPx(getContext(), 24), 0);
        } else {
            binding.otherIconContainer.setBackground(null);
            binding.otherIconContainer.setPadding(IdUtils.dpToPx(getContext(), 8), 0, IdUtils.dpToPx(getContext(), 24), 0);
        }

        if (selectedButtonId == R.id.twitter_icon_button) {
            binding.facebookIconContainer.setBackgroundResource(R.drawable.bg_left_vertical_divider);
            binding.facebookIconContainer.setPadding(IdUtils.dpToPx(getContext(), 24), 0, IdUtils.dpToPx(getContext(), 24), 0);
        } else {
            binding.facebookIconContainer.setBackground(null);
            binding.facebookIconContainer.setPadding(IdUtils.dpToPx(getContext(), 8), 0, IdUtils.dpToPx(getContext(), 24), 0);
        }
    }

    /**
     * Collects distinct providers that are neither Twitter nor Facebook, in channel order. With
     * none, the icon is left unchanged; with one, that provider's icon is used; with more, a
     * stacked icon is built, which also updates the +N count. An unselected icon gets the 60
     * percent white filter.
     */
    private void updateSelectedIcon(boolean isSelected, ImageButton imageButton) {
        List<String> providers = new ArrayList<>();
        for (ChannelItem channelItem : channelItems) {
            if (!ProviderUtils.isTwitter(channelItem.channel.provider) &&
                    !ProviderUtils.isFacebook(channelItem.channel.provider) && !providers.contains(channelItem.channel.provider)) {
                providers.add(channelItem.channel.provider);
            }
        }

        if (providers.isEmpty()) {
            return;
        }


        if (providers.size() > 1) {
            LayerDrawable stackedIconDrawable = createStackedIconDrawable(providers);
            if (!isSelected) {
                //mutate drawable before applying filter
                // Mutated before the colour filter so the filter stays on this instance, instead
                // of applying to the drawable state shared with other uses of the same resource.
                stackedIconDrawable.mutate();

                stackedIconDrawable.setColorFilter(
                        ContextCompat.getColor(getContext(),
                                R.color.white_60_percent),
                        PorterDuff.Mode.SRC_ATOP
                );
            }
            imageButton.setImageDrawable(stackedIconDrawable);
        } else {
            setChannelIconDrawable(
                    isSelected,
                    imageButton,
                    ProviderUtils.getIconResId(getContext(), providers.get(0), true)
            );
        }
    }

    /**
     * Share stays disabled when the only selected channel needs authorisation or no channel ids
     * are selected.
     */
    private boolean shouldDisableShare() {
        return isSingleAuthRequiredChannel() || selectedChannelIds.length < 1;
    }

    /**
     * Copy-link rule: blocked for image-only and share-restricted posts and needs
     * showPostShareLinks; unlike email and native sharing, isAlwaysShareable does not override
     * these checks.
     */
    public static boolean canShareLink(DsApiPost postItem) {
        return !postItem.shareImagesOnly &&
                !PostShareRules.isShareRestricted(postItem) &&
                AppConfig.getInstance().getSettings().showPostShareLinks;
    }

    /**
     * An always-shareable post qualifies outright; otherwise the post must be unrestricted, have a
     * shareable link and not be image-only, and enableShareByEmail must be on.
     */
    public static boolean canShareByEmail(DsApiPost postItem) {
        return PostShareRules.isAlwaysShareable(postItem) ||
                (!PostShareRules.isShareRestricted(postItem) &&
                        PostProviders.hasShareableLink(postItem) &&
                        !postItem.shareImagesOnly && AppConfig.getInstance().getSettings().enableShareByEmail);
    }

    /**
     * Closes the screen with result code 2 and the message under BUNDLE_SHARE_ERROR_MESSAGE;
     * onShareResult reads that key for any code other than RESULT_OK.
     */
    private void finishWithError(@NonNull String errorMessage) {
        Intent intent = new Intent();
        intent.putExtra("BUNDLE_SHARE_ERROR_MESSAGE", errorMessage);
        getActivity().setResult(2, intent);
        getActivity().finish();
    }

    /**
     * Same rule as canShareByEmail without the image-only check, gated by
     * enableNativeMobileSharing instead.
     */
    public static boolean canShareNatively(DsApiPost postItem) {
        return PostShareRules.isAlwaysShareable(postItem) ||
                (!PostShareRules.isShareRestricted(postItem) &&
                        PostProviders.hasShareableLink(postItem) &&
                        AppConfig.getInstance().getSettings().enableNativeMobileSharing);
    }

    /**
     * The switch tooltip needs a visible switch, a usable switch according to canSuggestText, and
     * TooltipPrefs allowing its id. It is shown through a post with 0 delay, so it runs after the
     * current work on the UI thread.
     */
    private void showTooltips() {
        if (isAnyTargetVisible() &&
                canSuggestText() &&
                TooltipPrefs.shouldShow(getContext(), "tooltip_id_first_switch")) {
            // The builder is handed the anchor view, the tooltip layout and text view ids, the
            // message and a gravity; D returns the instance kept in switchTooltip.
            g_2.j_2 builder = new g_2.j_2(getContext());
            builder.B (getTooltipAnchor(1));
            builder.E(R.layout.tooltip_layout, R.id.tooltip_text);
            builder.I(R.string.tool_tip_switch_text);
            builder.H(Gravity.BOTTOM);
            builder.J(true);
            builder.G(true);
            builder.F(true);
            builder.C(false);
            switchTooltip = builder.D();

            // Launch the tooltip with the view reference inside.
            binding.contentLayout.postDelayed(this::showSwitchTooltip, 0);
        }
        // The dismiss runnable is posted whether or not any tooltip was built; dismissTooltips
        // skips null fields.
        binding.shareButton.postDelayed(dismissTooltipsRunnable, 3000);

        // The add-sharing tooltip needs more than one icon group and its own TooltipPrefs id, and
        // is shown 750 ms later, after the switch tooltip.
        if (selectedChannelCount > 1 && TooltipPrefs.shouldShow(getContext(), "tooltip_id_first_add")) {
            g_2.j_2 builder = new g_2.j_2(getContext());
            builder.B(getTooltipAnchor(2));
            builder.E(R.layout.tooltip_layout, R.id.tooltip_text);
            builder.I(R.string.tool_tip_add_sharing_text);
            builder.H(Gravity.TOP);
            builder.J(true);
            builder.C(false);
            builder.G(true);
            builder.F(true);
            addTooltip = builder.D();

            binding.contentLayout.postDelayed(this::showAddTooltip, 750);
        }
        binding.shareButton.postDelayed(dismissTooltipsRunnable, 3000);
    }

    /**
     * Kept as one instance so every postDelayed call in showTooltips posts the same Runnable.
     */
    Runnable dismissTooltipsRunnable = this::dismissTooltips;

    /**
     * Hides the share button's parent row and shows both the inline progress bar and a progress
     * dialog; hideProgress undoes all three, and shareToChannels calls it when nothing gets sent.
     */
    private void showProgress() {
        ((View) shareButton.getParent()).setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
        GenericDialogFragment.showProgressDialog(getActivity(), getString(R.string.progress_bar_loading), true);
    }

    /**
     * Retry target that onShareComplete hands to handleApiError; the schedule type arrives as the
     * string from toString(), and valueOf turns it back into the enum.
     */
    @CallbackKeep
    private void doShareAfterMucIsResolved(String scheduleType, List<Date> customDates) {
        shareToChannels(DsApiEnums.ScheduleTypeEnum.valueOf(scheduleType), customDates);
    }

    /**
     * With any available channels, opens the channel picker (request code 1) carrying the current
     * selection; otherwise opens the add-channel screen (request code 2). Both pass the post id
     * and the channel types allowed for this post and mode. The fragment is then registered with
     * the app's callback registry, and onAddChannel unregisters it.
     */
    private void openChannelPicker() {
        if (userChannelsById != null && !userChannelsById.isEmpty()) {
            BundleBuilder bundleBuilder = BundleBuilder.create();
            bundleBuilder.putLongArray("BUNDLE_SELECTED_CHANNEL_IDS", selectedChannelIds);
            bundleBuilder.putString("com.garlevio.android.voicestorm.PostId", post.postId);
            bundleBuilder.putSerializable("com.garlevio.android.voicestorm.ReactionType", reactionType);
            bundleBuilder.putStringList("BUNDLE_CHANNEL_TYPES", ChannelHelper.getChannelTypes(post, reactionType != null));
            Bundle args = bundleBuilder.build();

            startActivityForResult(ActivityRouter.createIntent(getContext(), ActivityRouter.Destination.Channels, args, Intent.FLAG_ACTIVITY_CLEAR_TOP), 1);
        } else {
            BundleBuilder bundleBuilder = BundleBuilder.create();
            bundleBuilder.putString("com.garlevio.android.voicestorm.PostId", post.postId);
            bundleBuilder.putStringList("BUNDLE_CHANNEL_TYPES", ChannelHelper.getChannelTypes(post, reactionType != null));
            Bundle args = bundleBuilder.build();

            startActivityForResult(ActivityRouter.createIntent(getContext(), ActivityRouter.Destination.AddChannel, args, Intent.FLAG_ACTIVITY_CLEAR_TOP), 2);
        }

        VoiceStormApp.getInstance().getCallbackRegistry().register(this);
    }

    private void hideProgress() {
        ((View) shareButton.getParent()).setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.GONE);
        GenericDialogFragment.dismissProgressDialog(getFragmentManager());
    }

    /**
     * Reaction mode only: gives each channel row the provider channel type of the post, then shows
     * the first provider channel's icon alone.
     */
    private void updateChannelMessages() {
        String postAuthorType = PostProviders.getProviderChannelType(post.provider);
        if (channelItems != null) {
            for (ChannelItem item : channelItems) {
                item.setReactionProvider(postAuthorType);
            }
        }
        updateFirstChannelIcon();
    }

    /**
     * Rebuilds one row per id found in userChannelsById, logging and skipping unknown ids, then
     * always appends a new add-channel row last. For example, ids [4, 9] with only 4 known give
     * one channel row plus the add row. The add prompt shows when nothing resolved or, in reaction
     * mode, no selected channel matches the post's provider. The method then builds the reaction
     * UI or the share summary and targets, and sets the share button from shouldDisableShare.
     */
    private void setSelectedChannels(long[] channelIds) {
        binding.channelList.removeAllViews();
        channelItems = new ArrayList<>();
        if (channelIds != null && channelIds.length > 0) {
            DsApiUserChannel userChannel;
            ChannelItem channelItem;
            for (long channelId : channelIds) {
                userChannel = userChannelsById.get(channelId);
                if (userChannel != null) {
                    channelItem = new ChannelItem(this, binding.channelList, userChannel);
                    channelItems.add(channelItem);
                    binding.channelList.addView(channelItem.view);
                } else {
                    Log.d("ShareViewFragment", "updateSelectedChannels: no channel");
                }
            }

        }
        //Recreate the add view since all views were removed above.
        ChannelRowBinding addView = ChannelRowBinding.inflate(LayoutInflater.from(getContext()), binding.channelList, false);
        addView.setFragment(this);
        binding.channelList.addView(addView.getRoot());

        if (channelItems == null || channelItems.isEmpty() || !hasSelectedProviderChannel()) {
            binding.addChannelPrompt.setVisibility(View.VISIBLE);
            addView.addChannelLabel.setVisibility(View.VISIBLE);
        } else {
            binding.addChannelPrompt.setVisibility(View.GONE);
            addView.addChannelLabel.setVisibility(View.GONE);
        }

        // Stores the ids as passed, including ones that did not resolve to a channel.
        selectedChannelIds = channelIds;

        // updateChannelSummary must run before setupShareTargets, because setupShareTargets reads
        // the has-channel flags that updateChannelSummary sets.
        if (reactionType != null) {
            binding.reactionLayout.setVisibility(View.VISIBLE);
            binding.shareLayout.setVisibility(View.GONE);
            updateReactionUi();
            updateChannelMessages();
        } else {
            binding.shareLayout.setVisibility(View.VISIBLE);
            binding.reactionLayout.setVisibility(View.GONE);
            updateChannelSummary();
            setupShareTargets();

        }

        if (shouldDisableShare()) {
            shareButton.setEnabled(false);
        } else {
            shareButton.setEnabled(true);
        }
    }

    /**
     * Shrinks the label one pixel at a time until its measured width fits the button's minimum
     * width, minus the drawable padding and, when present, the left drawable's widths. For
     * example, a min width of 200 px with 10 px padding and no drawable gives a 190 px limit, so a
     * 210 px label at 40 px text is reduced step by step until its bounds are 190 px or less. The
     * final size is set in pixels.
     */
    private void fitShareButtonText() {
        Paint shareButtonTextPaint = new Paint();
        Rect bounds = new Rect();
        shareButtonTextPaint.setTypeface(shareButton.getTypeface());
        float textSize = shareButton.getTextSize();
        shareButtonTextPaint.setTextSize(textSize);
        String shareText = getString(R.string.post_share);

        shareButtonTextPaint.getTextBounds(shareText, 0, shareText.length(), bounds);

        float maxWidth;
        Drawable[] drawables = shareButton.getCompoundDrawables();
        if (drawables[0] != null) {
            maxWidth = shareButton.getMinWidth() - shareButton.getCompoundDrawablePadding() - drawables[0].getIntrinsicWidth() - drawables[0].getMinimumWidth();
        } else {
            maxWidth = shareButton.getMinWidth() - shareButton.getCompoundDrawablePadding();
        }

        while (bounds.width() > maxWidth) {
            textSize--;
            shareButtonTextPaint.setTextSize(textSize);
            shareButtonTextPaint.getTextBounds(shareText, 0, shareText.length(), bounds);
        }

        shareButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Puts the icon of the first ChannelItem whose isProviderChannel is true alone in the Other
     * slot, hiding the Twitter and Facebook slots and the count; later matches are ignored. If
     * nothing matches, visibility stays as it was.
     */
    private void updateFirstChannelIcon() {
        for (ChannelItem channelItem : channelItems) {
            if (channelItem.isProviderChannel()) {
                binding.twitterIconContainer.setVisibility(View.GONE);
                binding.facebookIconContainer.setVisibility(View.GONE);
                binding.otherIconContainer.setVisibility(View.VISIBLE);
                binding.otherIconButton.setImageResource(
                        ProviderUtils.getIconResId(
                                getContext(), channelItem.channel.provider, true
                        )
                );

                //hide count textView of icons
                binding.otherIconCount.setVisibility(View.GONE);
                break;
            }
        }
        updateChannelDividers(0, R.id.other_icon_button);
    }

    /**
     * Offers Now, Auto and Custom as option ids 1, 2 and 3; the sheet reports the chosen id to
     * onBottomSheetBuild, which createCallback names by string, so the method name and this string
     * must change together.
     */
    private void showShareOptionsDialog() {
        OptionsBottomSheet.Builder bottomSheetBuilder = OptionsBottomSheet.builder();
        bottomSheetBuilder.setTitle(R.string.share_post_dialog_title);
        bottomSheetBuilder.addOption(R.string.schedule_share_now, 1);
        bottomSheetBuilder.addOption(R.string.schedule_share_auto, 2);
        bottomSheetBuilder.addOption(R.string.schedule_share_custom, 3);
        bottomSheetBuilder.setCallback(createCallback("onBottomSheetBuild"));
        bottomSheetBuilder.show(getFragmentManager());
    }

    /**
     * Builds a two-layer icon from the first two providers, so it needs at least two. The loop
     * fills the array in reverse: i=1, l=0 puts providers.get(1) in drawables[0], and i=0, l=1
     * puts providers.get(0) in drawables[1], so the first provider is the top layer, inset 20 px
     * on its right edge. With four providers the badge reads +2; with two it is hidden.
     */
    private LayerDrawable createStackedIconDrawable(List<String> providers) {
        Drawable[] drawables = new Drawable[2];
        for (int i = 1, l = 0; i >= 0; i--, l++) {
            drawables[l] =
                    ContextCompat.getDrawable(
                            getContext(), ProviderUtils.getIconResId(getContext(), providers.get(i), true)
                    );
        }

        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        //drawables[0] == firstDrawable, drawables[1] == secondDrawable. First drawable is on the bottom layer.
        for (int i = 1; i > 0; i--) {
            layerDrawable.setLayerInset(i, 0, 0, i * 20, 0);
        }

        //show count textView of icons
        int count = providers.size() - 2;
        if (count > 0) {
            binding.otherIconCount.setVisibility(View.VISIBLE);
            binding.otherIconCount.setText("+" + count);
        } else {
            binding.otherIconCount.setVisibility(View.GONE);
        }

        return layerDrawable;
    }

    /**
     * Collects every selected channel (filter 0) and drops duplicates through
     * ChannelHelper.toChannelSet; with none left, nothing is sent and no progress shows. Text goes
     * only with Comment and Share, and other types send null. The result returns to
     * onReactionComplete by method name.
     */
    private void submitReaction() {
        List<DsApiUserChannel> channels = filterChannels(0);
        Set<DsApiUserChannel> uniqueChannels = ChannelHelper.toChannelSet(channels);
        if (!uniqueChannels.isEmpty()) {
            String message = reactionType == DsApiEnums.ProviderReactionTypeEnum.Comment ||
                    reactionType == DsApiEnums.ProviderReactionTypeEnum.Share ?
                    binding.reactionEditText.getText().toString().trim() : null;

            long userId = UserSession.getInstance(getActivity()).getCurrentUser().getUserId();
            showProgress();
            ShareDialogFragment dialogFragment = ShareDialogFragment.find(getFragmentManager());
            FragmentCallback callback = FragmentCallback.forMethod("onReactionComplete");
            callback.setTarget(this);
            dialogFragment.submitReaction(post.postId, reactionType, userId, new ArrayList<>(uniqueChannels), message, reason, activityId != null ? Long.toString(activityId) : null,
                    callback
            );
        }
    }

    /**
     * Groups the selected channels per enabled target, each group carrying that target's text. For
     * example, Twitter enabled with one Twitter channel and Other enabled with no matching channel
     * give a single group. If no group forms or no ShareDialogFragment is found, the progress is
     * hidden again; otherwise the result returns through onShareComplete with the schedule type
     * and dates attached.
     */
    private void shareToChannels(
            DsApiEnums.ScheduleTypeEnum shareSchedule, @Nullable final List<Date> shareDates
    ) {
        showProgress();

        List<ShareDialogFragment.ShareTargetGroup> targetGroups = new ArrayList<>(3);
        for (ShareTarget target : shareTargets) {
            if (target.isEnabled()) {
                List<DsApiUserChannel> channels = filterChannels(target.getFilterType());
                if (!channels.isEmpty()) {
                    targetGroups.add(
                            new ShareDialogFragment.ShareTargetGroup(channels, target.getShareText())
                    );
                }
            }
        }
        if (targetGroups.size() > 0) {
            hostActivity.hideKeyboard(null);
            ShareDialogFragment dialog = ShareDialogFragment.find(getFragmentManager());
            if (dialog != null) {
                dialog.share(
                        post.postId,
                        shareSchedule,
                        reason,
                        activityId != null ? Long.toString(activityId) : null,
                        createCallback("onShareComplete").withArgs(shareSchedule, shareDates),
                        shareDates,
                        targetGroups);
                return;
            }
        }
        hideProgress();
    }

    /**
     * Rebuilds the id-to-channel map from the channels available for this post and mode; a null
     * list leaves the map empty, and a repeated id keeps the last channel.
     */
    private void loadUserChannels() {
        userChannelsById = new HashMap<>();

        //NOTE : LOOK INTO THIS REACTION_TYPE FOR NULL CHECK
        List<DsApiUserChannel> userChannels = ChannelHelper.getAvailableChannels(post, reactionType != null, null);
        if (userChannels != null) {
            for (DsApiUserChannel chan : userChannels) {
                userChannelsById.put(chan.userChannelId, chan);
            }
        }
    }

    /**
     * Receives the option id from showShareOptionsDialog. Now and Auto share at once with no
     * dates; Custom opens ScheduleDialogFragment with request code 2563 in its arguments, and its
     * button comes back through onDialogButtonPressed.
     */
    @CallbackKeep
    private void onBottomSheetBuild(int optionId) {
        switch (optionId) {
            case 1: // R.string.schedule_share_now
                shareToChannels(DsApiEnums.ScheduleTypeEnum.Now, null);
                break;
            case 2: // R.string.schedule_share_auto
                shareToChannels(DsApiEnums.ScheduleTypeEnum.Auto, null);
                break;
            case 3: // R.string.schedule_share_custom
                Bundle bundle = new Bundle();
                ScheduleDialogFragment dialogFragment = new ScheduleDialogFragment();
                bundle.putInt(ShareDialogFragment.KEY_REQUEST_CODE, 2563);
                dialogFragment.setArguments(bundle);
                dialogFragment.setDialogCallback(this, this);
                dialogFragment.show(getFragmentManager(), ScheduleDialogFragment.FRAGMENT_TAG);
                break;
        }
    }

    // anchorType 1: suggestion switch tooltip, 2: add sharing tooltip
    private View getTooltipAnchor(int anchorType) {
        View tooltipAnchor = null;
        switch (anchorType) {
            case 1:
                if (binding.twitterSwitchButton.getVisibility() == View.VISIBLE) {
                    tooltipAnchor = binding.twitterSwitchButton;
                } else if (binding.facebookSwitchButton.getVisibility() == View.VISIBLE) {
                    tooltipAnchor = binding.facebookSwitchButton;
                } else if (binding.otherSwitchButton.getVisibility() == View.VISIBLE) {
                    tooltipAnchor = binding.otherSwitchButton;
                }
                break;
            // For example, Twitter and Facebook selected (count 2) anchor on the Facebook icon,
            // while Twitter with other providers, or no Twitter at all, anchor on the Other icon.
            case 2:
                //if we are lower than or equal to two selected channels
                if (selectedChannelCount <= 2) {
                    //as the twitter or facebook channel for the icon
                    if (hasTwitterChannel) {
                        if (hasFacebookChannel) {
                            tooltipAnchor = binding.facebookIconButton;
                        } else {
                            tooltipAnchor = binding.otherIconButton;
                        }
                    } else {
                        tooltipAnchor = binding.otherIconButton;
                    }
                } else {//more than two channels so point at the facebook icon
                    tooltipAnchor = binding.facebookIconButton;
                }
                break;
        }
        return tooltipAnchor;
    }

    @NonNull
    private List<DsApiUserChannel> filterChannels(int filterType) {
        List<DsApiUserChannel> userChannels = new ArrayList<>(channelItems.size());
        for (ChannelItem currentChannel : channelItems) {
            if (currentChannel.selected.get()) {
                boolean include = ProviderUtils.isTwitter(currentChannel.channel.provider);
                boolean isFacebookChannel =
                        ProviderUtils.isFacebook(currentChannel.channel.provider);
                switch (filterType) {
                    case 0: //All
                        include = true;
                        break;
                    case 1: //Twitter only
                        break;
                    case 2: //Other
                        include = !include && !isFacebookChannel;
                        break;
                    case 3: //FB Only
                        include = isFacebookChannel;
                        break;
                    case 4: //not Twitter
                        include = !include;
                        break;
                    case 5: //not FB
                        include = !isFacebookChannel;
                        break;
                    default:
                        include = false;
                        break;
                }

                if (include) {
                    userChannels.add(currentChannel.channel);
                }
            }
        }
        return userChannels;
    }

    /**
     * Rebuilds sharingOptionConfigs first, since the native checks below read it. The container is
     * shown, and the host told to show other options, only when at least one row ended up visible.
     */
    private void updateOptionVisibility() {
        sharingOptionConfigs = indexByChannelType(AppConfig.getInstance().getOtherSharingOptions());
        binding.otherOptionsTwitter.setVisibility(isTwitterNativeEnabled(post) ? View.VISIBLE : View.GONE);
        binding.otherOptionsLinkedIn.setVisibility(isLinkedInNativeEnabled(post) ? View.VISIBLE : View.GONE);
        binding.otherOptionsFacebook.setVisibility(isFacebookNativeEnabled(post) ? View.VISIBLE : View.GONE);
        binding.otherOptionsXing.setVisibility(isXingEnabled(post) ? View.VISIBLE : View.GONE);
        binding.otherOptionsEmail.setVisibility(canShareByEmail(post) ? View.VISIBLE : View.GONE);
        binding.otherOptionsCopyLink.setVisibility(canShareLink(post) ? View.VISIBLE : View.GONE);
        binding.otherOptionsMore.setVisibility(canShareNatively(post) ? View.VISIBLE : View.GONE);

        boolean showMore = ViewHelper.hasVisibleChild(binding.otherOptionsList);
        binding.otherOptionsContainer.setVisibility(showMore ? View.VISIBLE : View.GONE);
        if (showMore) {
            hostActivity.showOtherOptions();
        }

    }

    /**
     * Like shows the post title in a locked editor; other reactions get an editable field with a
     * hint. For a Twitter post, Share leaves the button as it was; otherwise a non-zero
     * maxCharacterLimit with an empty field disables it. For example, a limit of 280 with no text
     * gives disabled, while a limit of 0 keeps the button enabled. The Twitter counter follows the
     * reaction editor on Twitter posts unless the reaction is Like.
     */
    private void updateReactionUi() {
        if (reactionType == DsApiEnums.ProviderReactionTypeEnum.Like) {
            binding.reactionEditText.setText(post != null ? post.title : null);
            binding.reactionEditText.setEnabled(false);
            binding.reactionEditText.setHint(null);
            binding.reactionEditText.setCursorVisible(false);
            binding.reactionEditText.setFocusable(false);
        } else {
            binding.reactionEditText.setHint(getString(R.string.help_text_reaction));
            binding.reactionEditText.setCursorVisible(true);
            binding.reactionEditText.setFocusable(true);
        }
        shareButton.setText(reactionDisplayText);
        shareButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        binding.setTwitterSelected(ProviderUtils.isTwitter(post.provider));

        if (reactionType == DsApiEnums.ProviderReactionTypeEnum.Share &&
                ProviderUtils.isTwitter(post.provider)) {
            // Leave the share button state unchanged
        } else {
            shareButton.setEnabled(!(maxCharacterLimit != 0 && binding.reactionEditText.getText().length() == 0));
        }

        if (ProviderUtils.isTwitter(post.provider) &&
                (reactionType == null || reactionType != DsApiEnums.ProviderReactionTypeEnum.Like)) {
            binding.twitterCharCounter.attachEditText(binding.reactionEditText);
            binding.twitterCharCounter.setVisibility(View.VISIBLE);
        } else {
            binding.twitterCharCounter.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the three targets anew and applies the suggested-text setting. A null or Disabled
     * setting clears every target. Otherwise Twitter gets the short lists and Other the full
     * lists, each only when updateChannelSummary found such a channel; Facebook gets the full
     * lists unless the setting is EnabledAllExceptFacebook.
     */
    private void setupShareTargets() {
        shareTargets = new ArrayList<>();

        twitterTarget = ShareTarget.create(binding, "TWITTER");
        shareTargets.add(twitterTarget);

        facebookTarget = ShareTarget.create(binding, "FACEBOOK");
        shareTargets.add(facebookTarget);

        otherTarget = ShareTarget.create(binding, "OTHER");
        shareTargets.add(otherTarget);

        DsApiEnums.EnableSuggestedShareTextEnum suggestedTextsState = AppConfig.getInstance().getSettings().getEnableSuggestedShareText();
        List<String> otherText = PostProviders.getSuggestedShareTextList(post);
        String otherTextDefault = PostProviders.getSuggestedShareText(post);

        if (suggestedTextsState == null || suggestedTextsState == DsApiEnums.EnableSuggestedShareTextEnum.Disabled) {
            for (ShareTarget target : shareTargets) {
                target.setSuggestedShareTexts(null, null);
            }
        } else {
            if (hasTwitterChannel) {
                twitterTarget.setSuggestedShareTexts(post.shortSuggestedShareTextList, post.shortSuggestedShareText);
            }

            if (hasOtherChannel) {
                otherTarget.setSuggestedShareTexts(otherText, otherTextDefault);
            }

            if (suggestedTextsState == DsApiEnums.EnableSuggestedShareTextEnum.EnabledAllExceptFacebook) {
                facebookTarget.setSuggestedShareTexts(null, null);
            } else {
                if (hasFacebookChannel) {
                    facebookTarget.setSuggestedShareTexts(otherText, otherTextDefault);
                }
            }
        }

        // In share mode the counter follows the Twitter editor; updateReactionUi attaches it to
        // the reaction editor instead.
        binding.twitterCharCounter.attachEditText(binding.twitterEditText);

        // Each switch starts enabled only with more than one suggestion, and showTooltips is
        // passed along as the callback.
        twitterTarget.setSuggestionSwitchEnabled(post.shortSuggestedShareTextList.size() > 1, this::showTooltips);

        binding.facebookEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once the text no longer equals the default suggestion, the switch is enabled
                // even with a single suggestion: one suggestion "Read this" and text "Read this!"
                // give enabled, while identical text gives disabled.
                if (post.suggestedShareText != null && post.suggestedShareTextList != null && !post.suggestedShareTextList.isEmpty()) {
                    facebookTarget.setSuggestionSwitchEnabled(
                            post.suggestedShareTextList.size() > 1 ||
                                    !post.suggestedShareText.equals(binding.facebookEditText.getText().toString()), SharePostFragment.this::showTooltips
                    );
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Strips BackgroundColorSpan styling from the text after every edit.
                IdUtils.removeSpans(s, BackgroundColorSpan.class);
            }
        });
        facebookTarget.setSuggestionSwitchEnabled(
                post.suggestedShareTextList.size() > 1, this::showTooltips
        );


        binding.otherEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the Facebook editor, applied to the Other target.
                if (post.suggestedShareText != null && post.suggestedShareTextList != null &&
                        !post.suggestedShareTextList.isEmpty()) {
                    otherTarget.setSuggestionSwitchEnabled(
                            post.suggestedShareTextList.size() > 1 ||
                                    !post.suggestedShareText.equals(binding.otherEditText.getText().toString()), SharePostFragment.this::showTooltips
                    );
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                IdUtils.removeSpans(s, BackgroundColorSpan.class);
            }
        });
        otherTarget.setSuggestionSwitchEnabled(post.suggestedShareTextList.size() > 1, this::showTooltips);
    }

    /**
     * Resets the counters and flags, then walks the selected channels to fill the three icon
     * slots. The selected slot follows Twitter over Facebook over Other, whatever the channel
     * order. For example, one Twitter channel plus channels of two other providers give count 2,
     * Twitter selected, and a stacked Other icon.
     */
    private void updateChannelSummary() {
        binding.twitterIconContainer.setVisibility(View.GONE);
        binding.facebookIconContainer.setVisibility(View.GONE);
        binding.otherIconContainer.setVisibility(View.GONE);
        List<String> otherChannels = new ArrayList<>();
        selectedChannelCount = 0;
        hasTwitterChannel = false;
        hasFacebookChannel = false;
        hasOtherChannel = false;

        int selectedId = 0;
        for (ChannelItem channelItem : channelItems) {
            //setup twitter icon
            if (ProviderUtils.isTwitter(channelItem.channel.provider)) {
                selectedId = R.id.twitter_icon_button;
                binding.twitterIconButton.setImageResource(
                        ProviderUtils.getIconResId(getContext(), channelItem.channel.provider, true)
                );
                binding.twitterIconContainer.setVisibility(View.VISIBLE);
                selectedChannelCount++;
                hasTwitterChannel = true;
            } else if (ProviderUtils.isFacebook(
                    channelItem.channel.provider)) {//setup facebook icon
                // Only the first Facebook channel fills the slot and is counted; later ones are
                // skipped.
                if (binding.facebookIconContainer.getVisibility() == View.GONE) {
                    if (selectedId != R.id.twitter_icon_button) {
                        selectedId = R.id.facebook_icon_button;
                    }
                    binding.facebookIconButton.setImageResource(
                            ProviderUtils.getIconResId(getContext(), channelItem.channel.provider, true)
                    );
                    binding.facebookIconContainer.setVisibility(View.VISIBLE);
                    selectedChannelCount++;
                    hasFacebookChannel = true;
                }
            } else {
                //setup other channels
                if (!otherChannels.contains(channelItem.channel.provider)) {
                    otherChannels.add(channelItem.channel.provider);
                }
                if (selectedId == 0) {
                    selectedId = R.id.other_icon_button;
                }
                // All non-Twitter, non-Facebook providers share one slot and together add one to
                // the count.
                if (!hasOtherChannel) {
                    selectedChannelCount++;
                }
                hasOtherChannel = true;
            }
        }
        updateChannelDividers(selectedChannelCount, selectedId);

        if (!otherChannels.isEmpty()) {
            if (otherChannels.size() > 1) {
                LayerDrawable stackedIconDrawable = createStackedIconDrawable(otherChannels);
                binding.otherIconButton.setImageDrawable(stackedIconDrawable);
            } else {
                binding.otherIconButton.setImageResource(
                        ProviderUtils.getIconResId(
                                getContext(), otherChannels.get(0), true
                        )
                );
                binding.otherIconCount.setVisibility(View.GONE);
            }
            binding.otherIconContainer.setVisibility(View.VISIBLE);
        } else {
            binding.otherIconContainer.setVisibility(View.GONE);

            //hide count textView of icons
            binding.otherIconCount.setVisibility(View.GONE);
        }
        updateIconSelection(selectedId);
    }

    /**
     * For reshare, make sure the user can share back by resolving the post author and posting channel.
     *
     * @return true if the original author's channel or current channel is in the list of user channels.
     */
    private boolean hasUserChannelForReaction() {
        // Reaction mode needs a user channel of the post's provider type, and a deep-linked
        // shareType needs one of that provider; both comparisons ignore case. Plain sharing always
        // passes.
        if (reactionType != null) {
            for (DsApiUserChannel channel : userChannelsById.values()) {
                //channel used for original post
                if (channel.provider.equalsIgnoreCase(PostProviders.getProviderChannelType(post.provider))) {
                    return true;
                }
            }
        } else if (shareType != null) {
            for (DsApiUserChannel channel : userChannelsById.values()) {
                //check for deep linked channel
                if (channel.provider.equalsIgnoreCase(shareType)) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * For reshare, make sure the user can share back by resolving the post author and posting channel.
     *
     * @return true if the original author's channel or current channel is in the list of selected channels.
     */
    private boolean hasSelectedProviderChannel() {
        // Works like hasUserChannelForReaction but over the selected items; in share mode it
        // always passes, so the add prompt then depends only on whether anything resolved.
        if (reactionType != null) {
            for (ChannelItem channelItem : channelItems) {
                if (channelItem.channel.provider.equalsIgnoreCase(PostProviders.getProviderChannelType(post.provider))) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * With the Facebook section visible, suggestions count only under EnabledAllChannels with an
     * enabled Facebook switch; otherwise an enabled Twitter or Other switch is enough.
     */
    private boolean canSuggestText() {
        if (binding.facebookSection.getVisibility() == View.VISIBLE) {
            return AppConfig.getInstance().getSettings().getEnableSuggestedShareText() == DsApiEnums.EnableSuggestedShareTextEnum.EnabledAllChannels
                    && binding.facebookSwitchButton.isEnabled();
        }
        return binding.twitterSwitchButton.isEnabled() || binding.otherSwitchButton.isEnabled();
    }


    /**************************************************
     * Public methods below.
     *************************************************/
    public void resetShareTargets() {
        // Resets only targets that report isSelected; needs shareTargets, which exists only after
        // setupShareTargets has run in share mode.
        for (ShareTarget shareTarget : shareTargets) {
            if (shareTarget.isSelected()) {
                shareTarget.reset();
            }
        }
    }

    /**
     * Sets a channel icon to a specified image resource. Utilizes a white filter if <code>isSelected</code> is <code>false</code>.
     *
     * @param isSelected    Whether or not the channel icon is currently selected.
     * @param imageButton   The ImageButton of the icon to modify.
     */
    public void setChannelIconDrawable(boolean isSelected, ImageButton imageButton, @DrawableRes int drawableResId) {
        // Unselected icons go through applyWhiteTint; a resource that yields no drawable stays
        // null.
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableResId);
        imageButton.setImageDrawable(
                isSelected ? drawable : applyWhiteTint(drawable)
        );
    }

    /**
     * Needs a configured FacebookNative option and isFacebookAppAvailable or
     * isFacebookSdkAvailable; a post with channel-type restrictions must also allow
     * FacebookNative, and image-only posts are excluded.
     */
    public boolean isFacebookNativeEnabled(DsApiPost post) {
        boolean enabled =
                sharingOptionConfigs.get(DsApiEnums.ChannelTypeEnum.FacebookNative) != null &&
                        (ShareDialogFragment.isFacebookAppAvailable() || ShareDialogFragment.isFacebookSdkAvailable());

        if (ChannelHelper.hasChannelTypeRestrictions(post)) {
            enabled = enabled & ChannelHelper.isChannelTypeAllowed(post, DsApiEnums.ChannelTypeEnum.FacebookNative.name());
        }
        return enabled & !post.shareImagesOnly;
    }

    /**
     * A configured option is narrowed by the post's channel-type restrictions when it has any.
     */
    public boolean isLinkedInNativeEnabled(DsApiPost post) {
        boolean enabled = sharingOptionConfigs.get(DsApiEnums.ChannelTypeEnum.LinkedInNative) != null;

        if (ChannelHelper.hasChannelTypeRestrictions(post)) {
            enabled = enabled & ChannelHelper.isChannelTypeAllowed(post, DsApiEnums.ChannelTypeEnum.LinkedInNative.name());
        }
        return enabled;
    }

    /**
     * Also sets the Twitter row's label from the configured displayName. Any exception during the
     * lookup or checks is logged and treated as disabled.
     */
    public boolean isTwitterNativeEnabled(DsApiPost post) {
        try {
            DsApiOtherSharingOptionConfig otherSharingOption = sharingOptionConfigs.get(DsApiEnums.ChannelTypeEnum.TwitterNative);
            if (otherSharingOption != null) {
                //This will update the name in the fragment
                binding.otherOptionsTwitterLabel.setText(otherSharingOption.displayName);
            }
            boolean enabled =
                    otherSharingOption != null;

            if (ChannelHelper.hasChannelTypeRestrictions(post)) {
                enabled = enabled & ChannelHelper.isChannelTypeAllowed(post, DsApiEnums.ChannelTypeEnum.TwitterNative.name());
            }
            return enabled;
        } catch (Exception e) {
            Log.d("SharePostTaskFragment", "TwitterNative not enabled.");
            return false;
        }
    }

    @Override
    protected void onChannelAdded() {
        loadUserChannels();
        setSelectedChannels(new long[]{pendingChannelId});
        showTooltips();
    }

    /**
     * Needs a configured option, an unrestricted post and one that is not image-only; unlike the
     * other native checks, it does not consult channel-type restrictions.
     */
    public boolean isXingEnabled(DsApiPost post) {
        boolean enabled = sharingOptionConfigs.get(DsApiEnums.ChannelTypeEnum.XingNative) != null;
        enabled = enabled && !PostShareRules.isShareRestricted(post);
        return enabled && !post.shareImagesOnly;
    }

    @Override
    public boolean onHostTouchEvent(BaseActivity activity, final MotionEvent e) {
        if (getBaseActivity() == activity) {
            Rect activeEditTextRect = new Rect();
            EditText activeEditText = getActiveEditText();
            activeEditText.getGlobalVisibleRect(activeEditTextRect);

            if (activeEditTextRect.contains((int) e.getX(), (int) e.getY())) {
                activeEditText.requestFocus();
                ValueAnimator valueAnimator = new ValueAnimator();
                valueAnimator.setDuration(150);
                valueAnimator.setIntValues(binding.otherOptionsContainer.getHeight(), 0);
                valueAnimator.addUpdateListener(animation -> onHeightAnimationUpdate(animation));
                valueAnimator.start();
                getBaseActivity().setInputEventListener(null);

                return true;
            }
        }
        return false;
    }

    /**
     * mutate() gives the drawable its own state, so the 60 percent white filter does not reach
     * other drawables from the same resource; null input returns null.
     */
    public Drawable applyWhiteTint(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        drawable = drawable.mutate();
        drawable.setColorFilter(
                ContextCompat.getColor(
                        getContext(),
                        R.color.white_60_percent
                ),
                PorterDuff.Mode.SRC_ATOP
        );
        return drawable;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // On OK the channel map is reloaded and the returned ids become the selection.
                if (resultCode == Activity.RESULT_OK) {
                    loadUserChannels();
                    if (userChannelsById == null || userChannelsById.isEmpty() || !hasUserChannelForReaction()) {
                        getActivity().finish();
                    }
                    setSelectedChannels(data.getLongArrayExtra("BUNDLE_SELECTED_CHANNEL_IDS"));
                    showTooltips();
                } else if (selectedChannelIds == null || selectedChannelIds.length == 0) {
                    shareButton.setEnabled(false);
                }
                break;
            // Merges the result into the current selection: added ids join once and removed ids
            // leave. For example, selection [5, 7] with added [7, 9] and removed [5] gives [7, 9].
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    loadUserChannels();
                    // Without a usable channel for this mode, the screen closes instead.
                    if (userChannelsById != null && !userChannelsById.isEmpty() && hasUserChannelForReaction()) {
                        long[] added = data.getExtras().getLongArray("BUNDLE_CHANNELS_ADDED");
                        long[] removed = data.getExtras().getLongArray("BUNDLE_CHANNELS_REMOVED");
                        List<Long> selectedChannels = IdUtils.toList(selectedChannelIds);

                        if (added != null) {
                            for (long add : added) {
                                if (!selectedChannels.contains(add)) {
                                    selectedChannels.add(add);
                                }
                            }
                        }
                        if (removed != null && removed.length != 0) {
                            selectedChannels.removeAll(IdUtils.toList(removed));
                        }

                        setSelectedChannels(IdUtils.toArray(selectedChannels));
                    } else {
                        getActivity().finish();
                    }
                } else if (selectedChannelIds == null || selectedChannelIds.length == 0) {
                    shareButton.setEnabled(false);
                }
                break;
            case 3:
                // While onAddChannel has not stored a non-zero id, the screen closes.
                if (pendingChannelId == 0) {
                    getActivity().finish();
                }
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SharePostBinding.inflate(inflater, container, false);
        binding.setFragment(this);
        Bundle args = getArgs();
        reactionType =
                FragmentArgs.getEnum(DsApiEnums.ProviderReactionTypeEnum.class, args, "com.garlevio.android.voicestorm.ReactionType");
        reason = FragmentArgs.getEnum(DsApiEnums.UserActivityReasonEnum.class, args, "com.garlevio.android.voicestorm.Reason");
        activityId = args.getLong("com.garlevio.android.voicestorm.ActivityId", 0L);
        post = CommentRepository.getPost(args.getString("com.garlevio.android.voicestorm.PostId"));
        shareType = args.getString("BUNDLE_SHARE_TYPE");

        shareButton = binding.shareButton;
        shareButton.setText(R.string.post_share);
        // Posted to the button's queue so the fitting runs later on the UI thread, not during
        // inflation.
        shareButton.post(() -> fitShareButtonText());
        if (post != null) {
            //Use the character limit of the first Twitter rule.
            for (DsApiPostShareCommentRules shareComment : post.shareCommentRules) {
                if (ProviderUtils.isTwitter(shareComment.provider)) {
                    binding.twitterCharCounter.setTwitterCharLimit(shareComment.shareMaxCharacterLimit);
                    break;
                }
            }
        }

        // Without a break, the last provider reaction of a matching type wins; with no match, the
        // label stays null and the limit stays 0.
        for (DsApiProviderReaction providerReaction : PostProviders.getProviderReactions(getContext(), post)) {
            if (reactionType == providerReaction.getReactionType()) {
                reactionDisplayText = providerReaction.displayText;
                maxCharacterLimit = providerReaction.maxCharacterLimit;
            }
        }

        // Saved ids take precedence; otherwise the default channels that ChannelHelper picks for
        // this post, mode and shareType are used.
        if (savedInstanceState != null && savedInstanceState.containsKey("BUNDLE_SELECTED_CHANNEL_IDS")) {
            selectedChannelIds = savedInstanceState.getLongArray("BUNDLE_SELECTED_CHANNEL_IDS");
        } else {
            List<DsApiUserChannel> channels = ChannelHelper.getDefaultChannels(ChannelHelper.getAvailableChannels(post, reactionType != null, shareType));
            selectedChannelIds = new long[channels.size()];
            int index = 0;
            for (DsApiUserChannel channel : channels) {
                selectedChannelIds[index++] = channel.userChannelId;
            }
        }

        loadUserChannels();
        //NOTE : LOOK INTO THIS REACTION_TYPE FOR NULL CHECK
        if (shareType != null && (
                userChannelsById == null || userChannelsById.isEmpty() || !hasUserChannelForReaction()
        )
        ) {
            // For a deep-linked type the user lacks, Facebook is shared directly through the
            // dialog, and any other type opens the add-channel screen with request code 3 after
            // registering for the add-channel callback.
            if (shareType.equals(DsApiEnums.ChannelTypeEnum.Facebook.name())) {
                ShareDialogFragment dialog = ShareDialogFragment.find(getFragmentManager());
                dialog.shareOnFacebook(post, createCallback("onShareOnFacebookResult"));
            } else {
                BundleBuilder bundleBuilder = BundleBuilder.create();
                bundleBuilder.putStringList("BUNDLE_CHANNEL_TYPES", ChannelHelper.getChannelTypes(post, reactionType != null));
                bundleBuilder.putString("BUNDLE_SHARE_TYPE", shareType);
                Bundle addChannelArgs = bundleBuilder.build();
                VoiceStormApp.getInstance().getCallbackRegistry().register(this);
                startActivityForResult(ActivityRouter.createIntent(getContext(), ActivityRouter.Destination.AddChannel, addChannelArgs, Intent.FLAG_ACTIVITY_CLEAR_TOP), 3);
            }
        } else {
            // Normal path: the selection UI first, then tooltips, then the other-options rows.
            setSelectedChannels(selectedChannelIds);
            showTooltips();
            updateOptionVisibility();
        }

        // Registers for host touch events; onHostTouchEvent clears this after its first match.
        getBaseActivity().setInputEventListener(this);
        return binding.getRoot();
    }

    @CallbackKeep
    protected void onAddChannel(boolean outcome, String errorMessage, long userChannelId) {
        if (isAdded()) {
            handleChannelAdded(outcome, errorMessage, userChannelId);
        }
        pendingChannelId = userChannelId;
        VoiceStormApp.getInstance().getCallbackRegistry().unregister(this);
    }

    @Override
    public void onDialogButtonPressed(Bundle args) {
        if (args.getInt(ShareDialogFragment.KEY_REQUEST_CODE) == 2563) {
            if (args.getInt(GenericDialogFragment.KEY_BUTTON) == Dialog.BUTTON_POSITIVE) {
                Date date = ScheduleDialogFragment.getSelectedDate(args);
                shareToChannels(DsApiEnums.ScheduleTypeEnum.Manual, Arrays.asList(date));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLongArray("BUNDLE_SELECTED_CHANNEL_IDS", selectedChannelIds);
        if (reactionType != null) {
            outState.putString("com.garlevio.android.voicestorm.ReactionType", reactionDisplayText);
        }
    }

    @Override
    public boolean onHostKeyEvent(BaseActivity activity, int keyCode, KeyEvent event) {
        return false;
    }

    @CallbackKeep
    public void onShareOnFacebookResult(boolean success, String errorMessage) {
    }

    @CallbackKeep
    public void onReactionComplete(
            DsApiEnums.ProviderReactionTypeEnum reactionType,
            DsApiResponse<DsApiSuccess> submitReactionResponse
    ) {
        hideProgress();
        if (ResponseUtils.isSuccess(submitReactionResponse)) {
            String message =
                    getString(R.string.share_reaction_success, reactionDisplayText, ShareDialogFragment.getPostDisplayName(post));
            Intent intent = new Intent();
            intent.putExtra("BUNDLE_SHARE_SUCCESS_MESSAGE", message);
            intent.putExtra("BUNDLE_SHARE_REACTION_TYPE", reactionType);
            getActivity().setResult(Activity.RESULT_OK, intent);
            CommentRepository.setRefreshNeeded(true);
            getActivity().finish();
        } else {
            handleApiError(true, getString(R.string.share_reaction_error_default, reactionDisplayText, ShareDialogFragment.getPostDisplayName(post)), null, submitReactionResponse.error);
        }
    }

    @CallbackKeep
    public void onClickChannelList() {
        openChannelPicker();
    }

    @CallbackKeep
    public void onChannelIconClick(View view) {
        updateIconSelection(view.getId());
    }

    /**
     * The share button opens the schedule options in share mode and submits at once in reaction
     * mode. Each other-options row hands the post to the ShareDialogFragment found in the fragment
     * manager.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_button:
                hostActivity.hideKeyboard(null);
                if (reactionType == null) {
                    showShareOptionsDialog();
                } else {
                    submitReaction();
                }
                break;
            case R.id.share_other_options_xing: {
                ShareDialogFragment dialog = ShareDialogFragment.find(getFragmentManager());
                dialog.shareOnXing(post);
                break;
            }
            case R.id.share_other_options_twitter: {
                ShareDialogFragment dialog = ShareDialogFragment.find(getFragmentManager());
                dialog.shareOnTwitter(post);
                break;
            }
            case R.id.share_other_options_facebook: {
                ShareDialogFragment dialog = ShareDialogFragment.find(getFragmentManager());
                dialog.shareOnFacebook(post, createCallback("onShareOnFacebookResult"));
                break;
            }
            case R.id.share_other_options_linked_in: {
                ShareDialogFragment dialog = ShareDialogFragment.find(getFragmentManager());
                dialog.shareOnLinkedIn(post);
                break;
            }
            case R.id.share_other_options_email: {
                ShareDialogFragment dialog = ShareDialogFragment.find(getFragmentManager());
                dialog.shareByEmail(post);
                break;
            }
            case R.id.share_other_options_copy_link: {
                ShareDialogFragment dialog = ShareDialogFragment.find(getFragmentManager());
                dialog.copyLink(post);
                break;
            }
            case R.id.share_other_options_more: {
                ShareDialogFragment dialog = ShareDialogFragment.find(getFragmentManager());
                dialog.shareWithOtherApps(post);
                break;
            }
        }
    }

    @CallbackKeep
    public void onShareComplete(
            DsApiEnums.ScheduleTypeEnum scheduleType, final List<Date> customSchedule, ShareDialogFragment.ShareResult result
    ) {
        hideProgress();

        boolean handled = handleApiError(false,
                null,
                createCallback("doShareAfterMucIsResolved").withArgs(scheduleType.toString(), customSchedule),
                result.responses[0].error
        );

        if (!handled) {
            if (!result.hasAnySuccess()) {
                finishWithError(
                        VoiceStormUtils.getErrorMessage(
                                getContext(),
                                R.string.share_failure_error_default,
                                result.responses[0].error
                        )
                );
            } else {
                String message = "";
                if (scheduleType == DsApiEnums.ScheduleTypeEnum.Now) {
                    CommentRepository.markPostShared(post.postId);
                    // All shared gives the plain success message; some shared gives successCount
                    // of totalCount, for example 2 of 3.
                    if (result.isAllShared()) {
                        message = getString(R.string.share_success);
                    } else {
                        if (result.hasAnySuccess()) {
                            message = getString(
                                    R.string.share_partial_success_channel,
                                    result.successCount, result.totalCount
                            );
                        }
                    }
                } else if (scheduleType == DsApiEnums.ScheduleTypeEnum.Auto) {
                    CommentRepository.setScheduledRefreshNeeded(true);
                    if (result.isAllScheduled()) {
                        message = getString(
                                R.string.scheduled_confirmation_message, result.getScheduledDateText()
                        );
                    } else if (result.isPartiallyScheduled()) {
                        message = getString(
                                R.string.schedule_partial_success_channel,
                                result.successCount, result.totalCount, result.getScheduledDateText()
                        );
                    } else {
                        finishWithError(
                                VoiceStormUtils.getErrorMessage(
                                        getContext(),
                                        R.string.schedule_failure_error_default,
                                        result.responses[0].error
                                )
                        );
                    }
                } else {
                    // Manual, the remaining case, uses the same messages as Auto.
                    CommentRepository.setScheduledRefreshNeeded(true);
                    if (result.isAllScheduled()) {
                        message = getString(
                                R.string.scheduled_confirmation_message, result.getScheduledDateText()
                        );
                    } else if (result.isPartiallyScheduled()) {
                        message = getString(
                                R.string.schedule_partial_success_channel,
                                result.successCount, result.totalCount, result.getScheduledDateText()
                        );
                    } else {
                        finishWithError(
                                VoiceStormUtils.getErrorMessage(
                                        getContext(),
                                        R.string.schedule_failure_error_default,
                                        result.responses[0].error
                                )
                        );
                    }
                }

                CommentRepository.setRefreshNeeded(true);
                finishWithSuccess(scheduleType, message);
            }

            // The Callback comes from the fragment arguments and is told whether everything was
            // shared; without one, no extra notification is sent.
            Callback callback = getArgs().getParcelable("com.garlevio.android.voicestorm.Callback");
            if (callback != null) {
                callback.onShareFinished(getActivity(), scheduleType, result.isAllShared());
            }
        }
    }

    @NonNull
    public EditText getActiveEditText() {
        if (shareTargets != null) {
            for (ShareTarget target : shareTargets) {
                if (target.isSelected()) {
                    return target.getEditText();
                }
            }
        }

        if (binding.reactionLayout.getVisibility() == View.VISIBLE) {
            return binding.reactionEditText;
        } else {
            return binding.otherEditText;
        }
    }

    /**
     * Shows the message that the share screen returned (request result codes RESULT_OK and 2).
     */
    public static void onShareResult(int resultCode, Intent data, FragmentManager fragmentManager) {
        String message = data == null ? null : data.getStringExtra(resultCode == Activity.RESULT_OK ?
                "BUNDLE_SHARE_SUCCESS_MESSAGE" : "BUNDLE_SHARE_ERROR_MESSAGE");
        if (message != null) {
            GenericDialogFragment.showMessageDialog(fragmentManager, message);
        }
    }

    /**
     * A null reactionType means plain sharing rather than a reaction.
     */
    public boolean isShareMode() {
        return reactionType == null;
    }
}
