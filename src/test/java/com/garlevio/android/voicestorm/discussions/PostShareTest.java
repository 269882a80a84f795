/*
 * Robolectric tests for the list of users who shared a post, run against the in-memory
 * DsApiServer. Each test seeds a post and its shares, then opens the screen from an ActivityRouter
 * intent. It waits for the progress bar to go and reads rows from the RecyclerView. Position 0
 * holds a summary line and later positions hold sharers, newest first. Before each test the server
 * is reset and user 1 becomes the current user; after it the current user is cleared, because both
 * are held by shared singletons.
 */
package com.garlevio.android.voicestorm.discussions;

import static android.os.Looper.getMainLooper;
import static com.garlevio.android.voicestorm.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.abbvie.abbviemobilenews.R;
import com.garlevio.android.voicestorm.CommentRepository;
import com.garlevio.android.voicestorm.activity.ActivityRouter;
import com.garlevio.android.voicestorm.activity.ShareDialogFragment;
import com.garlevio.android.voicestorm.v1.LocaleStore;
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
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class PostShareTest {
    private DsApiServer server;

    @Before
    public void setUp() {
        server = DsApiServer.reset();
        // Users 1 to 13 exist so any of them can share; only user 1, the current user, gets a
        // distinct name, and the other rows read "User n".
        for (long userId = 1; userId <= 13; userId++) {
            server.addUser(userId, userId == 1 ? "Ann Lee" : "User " + userId);
        }
        // Making user 1 current means that user's shares are shown as your own and decide the
        // checkbox state.
        DsApiUser me = new DsApiUser();
        me.userId = 1;
        DsApiCurrentUser.getInstance().setUser(me);
    }

    @After
    public void tearDown() {
        DsApiCurrentUser.getInstance().setUser(null);
    }

    /** The post (each test has its own), shared now by each of the users in turn. */
    private void seed(String postId, long... sharers) throws Exception {
        // Each test uses its own post id, so shares never mix. Each sharer gets a fresh Twitter
        // channel and one immediate share, so a user listed twice, as in W4, has two shares on two
        // channels. JSONObject accepts the single-quoted JSON.
        server.load(new JSONObject("{'posts':[{'postId':'" + postId + "','title':'Title','url':'https://news.example.com/"
                + postId + "','provider':'Rss'}]}"));
        for (long userId : sharers) {
            server.sharePost(postId, server.addChannel(userId, "Twitter").result.userChannelId, "",
                    DsApiEnums.ScheduleTypeEnum.Now, null, null, null);
        }
    }

    private static ShareDialogFragment open(String postId) {
        Bundle args = new Bundle();
        args.putString("com.garlevio.android.voicestorm.PostId", postId);
        // The post id travels in the Shares destination's arguments; setup() runs the activity up
        // to resumed.
        Intent intent = ActivityRouter.createIntent(RuntimeEnvironment.getApplication(), ActivityRouter.Destination.Shares, args, 0);
        return Robolectric.buildActivity(ShareDialogFragment.class, intent).setup().get();
    }


    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.fragment_view_discussion_shares_recycler);
    }

    /** Waits for the first page (or its error) to replace the loading message. */
    private static RecyclerView loaded(Activity activity) {
        waitFor(() -> activity.findViewById(R.id.base_progress_bar).getVisibility() == View.GONE);
        return list(activity);
    }

    private static View row(RecyclerView list, int position) {
        // The RecyclerView only has view holders for laid-out positions, so the row is scrolled
        // into view and the lookup is retried until the row is bound.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        // An id of 0 means the row view is itself the TextView, as with the summary row.
        return ((TextView) (id == 0 ? view : view.findViewById(id))).getText().toString();
    }

    @Test
    public void sharersShowInPagesOfTenAndOpenTheirProfiles() throws Exception {
        // Twelve sharers, users 2 to 13: the first page holds ten of them plus the summary, which
        // gives 11 items. Newest first puts user 13 at position 1 and user 12 at position 2.
        seed("W1", 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13);
        ShareDialogFragment activity = open("W1");
        RecyclerView list = loaded(activity);
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("12 users shared this post 12 times", text(row(list, 0), 0));
        assertEquals("User 13", text(row(list, 1), R.id.user_name));

        // The summary row starts nothing, while a sharer row starts that user's profile.
        row(list, 0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        row(list, 2).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        Activity profileActivity = Robolectric.buildActivity(ShareDialogFragment.class, profile).setup().get();
        assertEquals("User 12", text(profileActivity.findViewById(R.id.fragment_container), R.id.user_name));

        // Reaching position 10, the last of the first page, loads the two remaining sharers: 13
        // items, the last being user 2, who shared first.
        row(list, 10);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("User 2", text(row(list, 12), R.id.user_name));
    }

    @Test
    public void summaryTellsOfNoSharesOrOfOneUserWhoMayBeYou() throws Exception {
        seed("W2");
        ShareDialogFragment none = open("W2");
        RecyclerView empty = loaded(none);
        assertEquals(1, empty.getAdapter().getItemCount());
        assertEquals("Nobody has shared this post yet.", text(row(empty, 0), 0));

        seed("W3", 2);
        // A single share is worded "once" rather than as a count.
        assertEquals("1 user shared this post once", text(row(loaded(open("W3")), 0), 0));

        // User 1 shares twice, so the summary counts one user and two shares, and that user's row
        // is marked as the current user.
        seed("W4", 1, 1);
        ShareDialogFragment activity = open("W4");
        RecyclerView list = loaded(activity);
        assertEquals("1 user shared this post 2 times", text(row(list, 0), 0));
        View me = row(list, 1);
        assertEquals("Ann Lee (you)", text(me, R.id.user_name));
        // The subtitle uses the date at index 1, the later of the two shares.
        String date = LocaleStore.formatDate(activity, server.getShares("W4").get(1).date.getTime());
        assertEquals("You shared this post 2 times, last on " + date, text(me, R.id.user_subtitle));
        CheckBox box = activity.findViewById(R.id.fragment_view_discussion_share_checkbox);
        assertTrue(box.isChecked());
        assertEquals("Share again", box.getText().toString());
    }

    @Test
    public void shareCheckBoxOpensTheShareScreenAndTheListReloadsAfterSharing() throws Exception {
        seed("W5", 2);
        // User 1 gets a default LinkedIn channel so the share screen has somewhere to share to.
        server.load(new JSONObject("{'channels':[{'userChannelId':99,'userId':1,'provider':'LinkedIn','isDefault':true}]}"));
        ShareDialogFragment activity = open("W5");
        RecyclerView list = loaded(activity);
        CheckBox box = activity.findViewById(R.id.fragment_view_discussion_share_checkbox);
        assertEquals("Share", box.getText().toString());
        // The click opens the share screen instead of checking the box, and the box stays
        // unchecked until a share comes back.
        box.performClick();
        assertFalse(box.isChecked());

        Intent started = shadowOf(activity).getNextStartedActivity();
        Activity shareScreen = Robolectric.buildActivity(ShareDialogFragment.class, started).setup().get();
        shareScreen.findViewById(R.id.share_button).performClick();
        shadowOf(getMainLooper()).idle();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(null, 0, 0);
        waitFor(shareScreen::isFinishing);
        // Activities built apart are not linked, so the share screen's result is handed back to
        // the list by hand.
        shadowOf(activity).receiveResult(started, shadowOf(shareScreen).getResultCode(), shadowOf(shareScreen).getResultIntent());

        // The reloaded list holds the summary and two sharers, users 1 and 2.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("The post was shared.", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message), 0));
        assertEquals("2 users shared this post 2 times", text(row(list, 0), 0));
        assertEquals("Ann Lee (you)", text(row(list, 1), R.id.user_name));
        assertTrue(box.isChecked());
        assertEquals("Share again", box.getText().toString());
    }

    @Test
    public void failedFirstPageShowsItsMessageInTheProgressArea() throws Exception {
        seed("W6", 2);
        // The post is fetched through CommentRepository while the server still has it; the reset
        // then empties the server, so loading W6's shares fails.
        CommentRepository.getPost("W6");
        DsApiServer.reset();
        ShareDialogFragment activity = open("W6");
        loaded(activity);
        assertEquals("The post no longer exists.", text(activity.findViewById(R.id.base_progress_message), 0));
        // The error is shown in the progress area, which stays visible with its message even
        // though the progress bar is gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.base_progress_layout).getVisibility());
    }
}
