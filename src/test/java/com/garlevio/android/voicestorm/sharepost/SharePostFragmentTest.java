/*
 * Robolectric tests for the share-post screen against the in-memory DsApiServer. Each test loads
 * posts, user 1001's channels and app settings as one JSON seed. It opens the screen from the
 * ActivityRouter share intent with a post id and an optional reaction type. It then drives the
 * share button, the schedule options dialog, the channel picker and add-channel screens, and the
 * other-ways buttons. Checks read the result code and message extra the screen finishes with, and
 * the shares and reactions the server recorded. The current user is set to 1001 before each test
 * and cleared after, since it is held by a shared singleton.
 */
package com.garlevio.android.voicestorm.sharepost;

import static android.os.Looper.getMainLooper;
import static com.garlevio.android.voicestorm.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import com.abbvie.abbviemobilenews.R;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.activity.ActivityRouter;
import com.garlevio.android.voicestorm.activity.ShareDialogFragment;
import com.garlevio.dsapi.v1.DsApiCurrentUser;
import com.garlevio.dsapi.v1.server.DsApiServer;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharePostFragmentTest {
    /**
     * Turns on every sharing setting: share links, email, native sharing, and suggested texts for
     * all channels. It also adds four other-ways options, the Twitter one with its own display
     * name.
     */
    private static final String ALL_SETTINGS = "{'showPostShareLinks':true,'enableShareByEmail':true,'enableNativeMobileSharing':true,"
            + "'enableSuggestedShareText':'EnabledAllChannels','otherSharingOptions':[{'channelType':'TwitterNative','displayName':'Tweet it'},"
            + "{'channelType':'LinkedInNative'},{'channelType':'XingNative'},{'channelType':'FacebookNative'}]}";
    /**
     * Reset before each test, so no seed or share outlives it.
     */
    private DsApiServer server;

    @Before
    public void setUp() {
        server = DsApiServer.reset();
        server.addUser(1001, "Ann Lee");
        DsApiUser user = new DsApiUser();
        user.userId = 1001;
        DsApiCurrentUser.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        DsApiCurrentUser.getInstance().setUser(null);
    }

    private void seed(String post, String settings, String... channels) throws Exception {
        // One load carries posts, channels and settings; the channels list may be empty.
        server.load(new JSONObject("{'posts':[" + post + "],'channels':[" + String.join(",", channels) + "],'appSettings':" + settings + "}"));
    }

    /**
     * Every post limits Twitter text to 20 characters and offers three suggested texts, of which
     * only the third is over that limit. When extra is given, it must start with a comma.
     */
    private static String post(String postId, String provider, String extra) {
        return "{'postId':'" + postId + "','title':'Title " + postId + "','url':'https://news.example.com/" + postId + "','provider':'"
                + provider + "','shareCommentRules':[{'provider':'Twitter','shareMaxCharacterLimit':20}],"
                + "'suggestedShareTexts':['First text','Second text','A text too long for Twitter']" + extra + "}";
    }

    /**
     * Each channel belongs to user 1001 and is named n plus its id; status is Active or
     * AuthRequired in these tests.
     */
    private static String channel(long id, String provider, String status, boolean isDefault) {
        return "{'userChannelId':" + id + ",'userId':1001,'provider':'" + provider + "','name':'n" + id + "','status':'" + status
                + "','isDefault':" + isDefault + "}";
    }

    private static Activity open(String postId, DsApiEnums.ProviderReactionTypeEnum reactionType) {
        return start(postId, reactionType).get();
    }

    /**
     * Returns the controller so a test can recreate the activity; a null reaction type opens a
     * plain share.
     */
    private static ActivityController<ShareDialogFragment> start(String postId, DsApiEnums.ProviderReactionTypeEnum reactionType) {
        Bundle args = BundleBuilder.create().putString("com.garlevio.android.voicestorm.PostId", postId)
                .putEnum("com.garlevio.android.voicestorm.ReactionType", reactionType).build();
        Intent intent = ActivityRouter.getSharePostIntent(RuntimeEnvironment.getApplication(), args);
        return Robolectric.buildActivity(ShareDialogFragment.class, intent).setup();
    }


    /** Clicks share and picks the schedule option in the bottom sheet, then waits for the screen to finish. */
    private static void share(Activity activity, int optionRes) {
        activity.findViewById(R.id.share_button).performClick();
        shadowOf(getMainLooper()).idle();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Options are matched by their label against the string resource, so their order in the
        // dialog does not matter.
        for (int i = 0; i < options.getCount(); i++) {
            if (options.getItemAtPosition(i).equals(activity.getString(optionRes))) {
                options.performItemClick(null, i, i);
            }
        }
        shadowOf(getMainLooper()).idle();
        // The custom option opens a date and time dialog instead of finishing, so there is nothing
        // to wait for.
        if (optionRes != R.string.schedule_share_custom) {
            waitFor(activity::isFinishing);
        }
    }

    /**
     * The message is read from the success key on RESULT_OK and from the error key for any other
     * code, such as the 2 given for a sign-in error.
     */
    private static String resultMessage(Activity activity) {
        Intent data = shadowOf(activity).getResultIntent();
        return data.getStringExtra(shadowOf(activity).getResultCode() == Activity.RESULT_OK
                ? "BUNDLE_SHARE_SUCCESS_MESSAGE" : "BUNDLE_SHARE_ERROR_MESSAGE");
    }

    @Test
    public void shareNowSendsEachNetworkItsTextAndFinishesWithSuccess() throws Exception {
        // Three active default channels, all selected when the screen opens.
        seed(post("S1", "Rss", ""), ALL_SETTINGS, channel(11, "Twitter", "Active", true),
                channel(12, "LinkedIn", "Active", true), channel(13, "Facebook", "Active", true));
        Activity activity = open("S1", null);
        // Twitter's text starts as the first suggested text; the switch moves it to the second,
        // which fits the 20-character limit.
        assertEquals("First text", ((EditText) activity.findViewById(R.id.twitter_edit_text)).getText().toString());
        activity.findViewById(R.id.twitter_switch_button).performClick();
        ((EditText) activity.findViewById(R.id.facebook_edit_text)).setText("On Facebook");
        ((EditText) activity.findViewById(R.id.other_edit_text)).setText("On LinkedIn");

        share(activity, R.string.schedule_share_now);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(activity.getString(R.string.share_success), resultMessage(activity));
        // Shares are recorded as Twitter, Facebook, LinkedIn, that is 11, 13, 12, not in channel
        // id order.
        List<DsApiServer.Share> shares = server.getShares("S1");
        assertEquals(3, shares.size());
        assertEquals(11, shares.get(0).userChannelId);
        assertEquals("Second text", shares.get(0).text);
        assertEquals(13, shares.get(1).userChannelId);
        assertEquals("On Facebook", shares.get(1).text);
        assertEquals(12, shares.get(2).userChannelId);
        assertEquals("On LinkedIn", shares.get(2).text);
    }

    @Test
    public void shareWithNoChannelLeftGivesTheShareButtonBack() throws Exception {
        seed(post("E1", "Rss", ""), ALL_SETTINGS, channel(11, "Twitter", "Active", true));
        ActivityController<ShareDialogFragment> controller = start("E1", null);
        // the selected channel was unlinked elsewhere before the screen came back
        server.load(new JSONObject("{'channels':[{'userChannelId':11,'userId':2002,'provider':'Twitter'}]}"));
        // The recreated screen keeps the share button enabled even though its channel is gone.
        Activity activity = controller.recreate().get();
        View shareButton = activity.findViewById(R.id.share_button);
        assertTrue(shareButton.isEnabled());

        shareButton.performClick();
        shadowOf(getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(getMainLooper()).idle();
        // With no channel to share to, the screen stays open, the button row returns, the progress
        // bar hides, the dialog closes and nothing is sent.
        assertEquals(View.VISIBLE, ((View) shareButton.getParent()).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(server.getShares("E1").isEmpty());
    }

    @Test
    public void likeReactionGoesThroughThePostsNetworkChannel() throws Exception {
        // The post comes from Twitter, so the reaction goes through Twitter channel 11 and not
        // LinkedIn 12.
        seed(post("R1", "Twitter", ""), ALL_SETTINGS, channel(11, "Twitter", "Active", true), channel(12, "LinkedIn", "Active", true));
        Activity activity = open("R1", DsApiEnums.ProviderReactionTypeEnum.Like);

        // Reactions skip the schedule dialog: one click finishes the screen.
        activity.findViewById(R.id.share_button).performClick();
        waitFor(activity::isFinishing);

        assertEquals(activity.getString(R.string.share_reaction_success, "Like", "Title R1"), resultMessage(activity));
        List<DsApiServer.Reaction> reactions = server.getReactions("R1");
        assertEquals(1, reactions.size());
        assertEquals(11, reactions.get(0).userChannelId);
        assertEquals(DsApiEnums.ProviderReactionTypeEnum.Like, reactions.get(0).type);
    }

    @Test
    public void commentReactionNeedsTextWithinTheTwitterLimit() throws Exception {
        seed(post("R2", "Twitter", ""), ALL_SETTINGS, channel(11, "Twitter", "Active", true));
        Activity activity = open("R2", DsApiEnums.ProviderReactionTypeEnum.Comment);
        View shareButton = activity.findViewById(R.id.share_button);
        EditText text = activity.findViewById(R.id.reaction_edit_text);
        // the networks refuse an empty comment
        shareButton.performClick();
        // The empty comment is refused with a toast, the screen stays open, and nothing is
        // recorded.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(activity.getString(R.string.share_reaction_error_default, "Comment", "Title R2"), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(server.getReactions("R2").isEmpty());
        // Thirty-one characters is over the 20-character Twitter limit and disables sharing; nine
        // characters enables it again.
        text.setText("Far more than twenty characters");
        assertFalse(shareButton.isEnabled());
        text.setText("Well done");
        assertTrue(shareButton.isEnabled());

        shareButton.performClick();
        waitFor(activity::isFinishing);

        assertEquals("Well done", server.getReactions("R2").get(0).message);
    }

    @Test
    public void otherWaysCopyTheLinkAndStartTheirApps() throws Exception {
        seed(post("O1", "Rss", ""), ALL_SETTINGS, channel(11, "Twitter", "Active", true));
        Activity activity = open("O1", null);

        // Copy link puts the post URL on the clipboard.
        activity.findViewById(R.id.share_other_options_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://news.example.com/O1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.share_other_options_email).performClick();
        // Email starts a SENDTO intent, Twitter a tweet web intent carrying the URL-encoded post
        // URL, and More a chooser.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.share_other_options_twitter).performClick();
        assertEquals("https://twitter.com/intent/tweet?url=https%3A%2F%2Fnews.example.com%2FO1",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.share_other_options_more).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /**
     * Gives the labels of the visible rows, each followed by a semicolon, or an empty string when
     * the whole container is hidden.
     */
    private static String visibleOptions(Activity activity) {
        if (activity.findViewById(R.id.other_options_container).getVisibility() != View.VISIBLE) {
            return "";
        }
        ViewGroup list = activity.findViewById(R.id.other_options_list);
        StringBuilder visible = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getVisibility() == View.VISIBLE) {
                View row = list.getChildAt(i);
                // A row is either a TextView or a group whose first child is its label.
                visible.append(((TextView) (row instanceof TextView ? row : ((ViewGroup) row).getChildAt(0))).getText()).append(';');
            }
        }
        return visible.toString();
    }

    @Test
    public void otherWaysShowOnlyWhereTheirRulesAllow() throws Exception {
        seed(post("V1", "Rss", ",'shareRestricted':true,'alwaysShareable':true,'allowedChannelTypes':['Twitter','LinkedInNative']")
                + "," + post("V2", "Rss", ",'shareImagesOnly':true") + "," + post("V3", "Rss", ",'shareRestricted':true"),
                ALL_SETTINGS, channel(11, "Twitter", "Active", true));
        // restricted but always shareable: email and other apps stay; copy link, Xing and the disallowed Twitter go
        assertEquals("LinkedIn;Email;More apps;", visibleOptions(open("V1", null)));
        // images only: no Facebook, Xing, email or link; the Twitter row takes the option's name
        assertEquals("Tweet it;LinkedIn;More apps;", visibleOptions(open("V2", null)));
        // With Xing as the only other option, and V3 restricted without alwaysShareable, nothing
        // is left and the container hides.
        server.load(new JSONObject("{'appSettings':{'otherSharingOptions':[{'channelType':'XingNative'}]}}"));
        assertEquals("", visibleOptions(open("V3", null)));
    }

    @Test
    public void shareIsDisabledWithoutChannelsOrWithOnlyAChannelNeedingSignIn() throws Exception {
        // D1's only default channel needs sign-in, and D2 allows Facebook alone, whose channel is
        // not default. Both leave share disabled, and D2 shows the add-channel prompt.
        seed(post("D1", "Rss", "") + "," + post("D2", "Rss", ",'allowedChannelTypes':['Facebook']"), ALL_SETTINGS,
                channel(11, "Twitter", "AuthRequired", true), channel(13, "Facebook", "Active", false));
        assertFalse(open("D1", null).findViewById(R.id.share_button).isEnabled());
        Activity activity = open("D2", null);
        assertFalse(activity.findViewById(R.id.share_button).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add_channel_prompt).getVisibility());
    }

    @Test
    public void pickerAndAddChannelScreensChangeTheSelection() throws Exception {
        // User 1001 has no channels yet; the post allows LinkedIn and Xing only.
        seed(post("C1", "Rss", ",'allowedChannelTypes':['LinkedIn','Xing']"), ALL_SETTINGS);
        Activity activity = open("C1", null);
        assertFalse(activity.findViewById(R.id.share_button).isEnabled());

        // no channels yet: the add row opens the add-channel screen, which links a Xing account
        ViewGroup channelList = activity.findViewById(R.id.channel_list);
        // The last row of the channel list is the add row.
        channelList.getChildAt(channelList.getChildCount() - 1).performClick();
        Intent addIntent = shadowOf(activity).getNextStartedActivity();
        Activity add = Robolectric.buildActivity(ShareDialogFragment.class, addIntent).setup().get();
        ViewGroup types = add.findViewById(R.id.channels_list);
        // The add screen offers just the two allowed types, and the second is Xing.
        assertEquals(2, types.getChildCount());
        types.getChildAt(1).performClick();
        waitFor(add::isFinishing);
        // The add screen's result is handed back by hand, as the activities are not linked.
        shadowOf(activity).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        shadowOf(getMainLooper()).idle();
        long xing = server.getUserChannels(1001).get(0).userChannelId;
        assertEquals("Xing", server.getUserChannels(1001).get(0).provider);
        // One channel plus the add row; with a channel selected, share is enabled.
        assertEquals(2, channelList.getChildCount());
        assertTrue(activity.findViewById(R.id.share_button).isEnabled());

        // added and removed ids merge into the selection: added once, removed after
        server.addChannel(1001, "LinkedIn");
        long linkedIn = server.getUserChannels(1001).get(1).userChannelId;
        ((ShareDialogFragment) activity).getSupportFragmentManager().findFragmentByTag(SharePostFragment.FRAGMENT_TAG)
                .onActivityResult(2, Activity.RESULT_OK, new Intent()
                .putExtra("BUNDLE_CHANNELS_ADDED", new long[]{linkedIn, xing}).putExtra("BUNDLE_CHANNELS_REMOVED", new long[]{xing}));
        // The fragment gets request code 2 with LinkedIn and Xing added and Xing removed, which
        // leaves LinkedIn alone next to the add row.
        assertEquals(2, channelList.getChildCount());
        assertEquals("Ann Lee (LinkedIn)", ((TextView) channelList.getChildAt(0).findViewById(R.id.channel_item_name)).getText().toString());

        // with channels, the picker opens checked as selected and answers the new selection
        channelList.getChildAt(0).performClick();
        Intent pickIntent = shadowOf(activity).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(ShareDialogFragment.class, pickIntent).setup().get();
        ViewGroup boxes = picker.findViewById(R.id.channels_list);
        assertFalse(((CheckBox) boxes.getChildAt(0)).isChecked());
        assertTrue(((CheckBox) boxes.getChildAt(1)).isChecked());
        // Checking Xing too and confirming gives two channels plus the add row.
        boxes.getChildAt(0).performClick();
        picker.findViewById(R.id.channels_done).performClick();
        shadowOf(activity).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(3, channelList.getChildCount());
    }

    @Test
    public void partialAndFailedSharesAndSchedulesFinishWithTheirMessages() throws Exception {
        // F1 allows every type: Twitter is active and both Facebook channels need sign-in, so one
        // of three succeeds.
        seed(post("F1", "Rss", "") + "," + post("F2", "Rss", ",'allowedChannelTypes':['Facebook']"), ALL_SETTINGS,
                channel(11, "Twitter", "Active", true), channel(13, "Facebook", "AuthRequired", true),
                channel(14, "Facebook", "AuthRequired", true));
        Activity activity = open("F1", null);
        share(activity, R.string.schedule_share_now);
        assertEquals(activity.getString(R.string.share_partial_success_channel, 1, 3), resultMessage(activity));

        activity = open("F1", null);
        share(activity, R.string.schedule_share_auto);
        // The auto slot is the date on F1's second recorded share, formatted the same way as the
        // message.
        String slot = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(server.getShares("F1").get(1).date);
        assertEquals(activity.getString(R.string.schedule_partial_success_channel, 1, 3, slot), resultMessage(activity));

        activity = open("F2", null);
        // F2 allows only Facebook and both its channels need sign-in, so nothing succeeds and the
        // screen finishes with code 2 and a sign-in message.
        share(activity, R.string.schedule_share_now);
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("Sign in to your Facebook account again to share.", resultMessage(activity));

        // at a chosen date: the date and time picked in the schedule dialog
        server.load(new JSONObject("{'channels':[" + channel(13, "Facebook", "Active", true) + "," + channel(14, "Facebook", "Active", true) + "]}"));
        // With both Facebook channels now active, the custom option leads to the date and time
        // dialog.
        activity = open("F2", null);
        share(activity, R.string.schedule_share_custom);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.schedule_date_picker)).updateDate(2031, Calendar.MARCH, 14);
        ((TimePicker) dialog.findViewById(R.id.schedule_time_picker)).setCurrentHour(9);
        ((TimePicker) dialog.findViewById(R.id.schedule_time_picker)).setCurrentMinute(30);
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        // The picked date and time are rebuilt in the default time zone and formatted like the
        // confirmation message.
        Calendar date = Calendar.getInstance();
        date.set(2031, Calendar.MARCH, 14, 9, 30, 0);
        String dateText = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date.getTime());
        assertEquals(activity.getString(R.string.scheduled_confirmation_message, dateText), resultMessage(activity));
    }
}
