/*
 * Robolectric tests of the comments screen against the DsApiServer that reset() returns. Each test
 * seeds users and comments on the server and opens the screen through ActivityRouter. It waits
 * with Waits.waitFor until the background loads reach the RecyclerView, then clicks inside rows.
 * Results are checked in both the views and the server's stored comments. The static helpers are
 * shared with NewCommentTest, and the signed-in user is a singleton set before each test and
 * cleared after.
 */
package com.garlevio.android.voicestorm.discussions;

import static com.garlevio.android.voicestorm.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.abbvie.abbviemobilenews.R;
import com.garlevio.android.voicestorm.activity.ActivityRouter;
import com.garlevio.android.voicestorm.activity.ShareDialogFragment;
import com.garlevio.dsapi.v1.DsApiCurrentUser;
import com.garlevio.dsapi.v1.server.DsApiServer;
import com.garlevio.dsapi.v1.type.DsApiUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class DiscussionCommentsTest {
    private DsApiServer server;

    @Before
    public void setUp() {
        // reset() gives each test a fresh server; users 1 and 2 supply the names that rows and the
        // likers' list show.
        server = DsApiServer.reset();
        server.addUser(1, "Ann Lee");
        server.addUser(2, "Bob Stone");
        // Signed in as user 1, so comments by user 1 count as own comments and likes are recorded
        // under id 1.
        DsApiUser me = new DsApiUser();
        me.userId = 1;
        DsApiCurrentUser.getInstance().setUser(me);
    }

    @After
    public void tearDown() {
        // The current user is a process-wide singleton, so it is cleared to keep it from leaking
        // into other tests.
        DsApiCurrentUser.getInstance().setUser(null);
    }

    /** The comments screen of the post, as the app opens it; each test uses its own post. */
    static ShareDialogFragment open(String postId) {
        Bundle args = new Bundle();
        // The args carry the post id, ActivityRouter turns the Comments destination and args into
        // an intent, and ShareDialogFragment is built as an activity with it.
        args.putString("com.garlevio.android.voicestorm.PostId", postId);
        Intent intent = ActivityRouter.createIntent(RuntimeEnvironment.getApplication(),
                ActivityRouter.Destination.Comments, args, 0);
        return Robolectric.buildActivity(ShareDialogFragment.class, intent).setup().get();
    }


    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.comments_list);
    }

    /** The row at the position, once it is laid out. */
    static View row(Activity activity, int position) {
        // findViewHolderForAdapterPosition is null until the row is laid out, so the helper waits
        // and then looks the holder up again.
        waitFor(() -> list(activity).findViewHolderForAdapterPosition(position) != null);
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void commentsShowAndLikeChangesTheCount() {
        // Arguments are post, parent comment id (0 for top level), author id and text. This
        // comment is added first, so it gets id 1; the list shows newest first, so it lands at row
        // 1 and "Mine" at row 0.
        server.addComment("P1", 0, 2, "Hello @[User:1:Ann Lee]");
        server.addComment("P1", 0, 1, "Mine");
        ShareDialogFragment activity = open("P1");
        waitFor(() -> list(activity).getAdapter().getItemCount() == 2);

        assertEquals("Mine", text(row(activity, 0), R.id.comment_text));
        View row = row(activity, 1);
        // The markup @[User:1:Ann Lee] is shown as '@' followed by the name.
        assertEquals("Hello @Ann Lee", text(row, R.id.comment_text));
        assertEquals("Bob Stone", text(row, R.id.comment_author));

        row.findViewById(R.id.comment_like).performClick();
        // The like is sent off the main thread, so the test waits for the count text to change.
        waitFor(() -> text(row(activity, 1), R.id.comment_likes).equals("1 like"));
        assertEquals("Unlike", text(row(activity, 1), R.id.comment_like));
        assertTrue(server.findComment("P1", 1).likers.contains(1L));

        // the count opens the likers' names
        row(activity, 1).findViewById(R.id.comment_likes).performClick();
        // Clicking the count starts the likers' activity. Robolectric only records the intent, so
        // the test builds that activity from it by hand.
        Intent likes = shadowOf(activity).getNextStartedActivity();
        Activity likesActivity = Robolectric.buildActivity(ViewDiscussionCommentLikesActivity.class, likes).setup().get();
        // The likers' screen puts a ListView as the first child of its content view, with the
        // names as its items.
        ListView likers = (ListView) ((ViewGroup) likesActivity.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> likers.getAdapter().getCount() == 1);
        assertEquals("Ann Lee", likers.getAdapter().getItem(0));

        row(activity, 1).findViewById(R.id.comment_like).performClick();
        waitFor(() -> text(row(activity, 1), R.id.comment_like).equals("Like"));
        // Unliking brings the count to zero, which hides the count view.
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.comment_likes).getVisibility());
        assertTrue(server.findComment("P1", 1).likers.isEmpty());

        row(activity, 1).findViewById(R.id.comment_share).performClick();
        // Share wraps an ACTION_SEND intent in a chooser; the shared text is the displayed text
        // with mention markup turned into names.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Hello @Ann Lee", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    static DiscussionCommentsFragment fragment(ShareDialogFragment activity) {
        return (DiscussionCommentsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DiscussionCommentsFragment.TAG);
    }

    @Test
    public void emptyListShowsOnePlaceholderRowWhoseClickShowsAllAgain() {
        ShareDialogFragment empty = open("P0");
        // With no comments the adapter still reports one item, a bare TextView placeholder, unlike
        // a comment row.
        waitFor(() -> row(empty, 0) instanceof TextView);
        assertEquals(1, list(empty).getAdapter().getItemCount());
        assertEquals("No comments to show.", ((TextView) row(empty, 0)).getText().toString());

        server.addComment("P2", 0, 2, "Not mine");
        ShareDialogFragment activity = open("P2");
        waitFor(() -> list(activity).getAdapter().getItemCount() == 1 && !(row(activity, 0) instanceof TextView));
        // In mode 1 the post's only comment, written by user 2 rather than the signed-in user 1,
        // is not shown, so the placeholder takes its place.
        fragment(activity).setMode(1);
        waitFor(() -> row(activity, 0) instanceof TextView);
        assertEquals(1, list(activity).getAdapter().getItemCount());

        // Clicking the placeholder sets the mode back to 0 and the comment returns.
        row(activity, 0).performClick();
        assertEquals(0, fragment(activity).mode);
        waitFor(() -> !(row(activity, 0) instanceof TextView));
        assertEquals("Not mine", text(row(activity, 0), R.id.comment_text));
    }

    @Test
    public void deleteAsksAndOnlyYesDeletesTheOwnComment() {
        server.addComment("P3", 0, 2, "Bob's");
        server.addComment("P3", 0, 1, "Ann's");
        ShareDialogFragment activity = open("P3");
        waitFor(() -> list(activity).getAdapter().getItemCount() == 2);
        // Row 1 is Bob's comment; the delete button is hidden on comments by other users.
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.comment_delete).getVisibility());

        // Row 0 is Ann's own comment, id 2, added second.
        row(activity, 0).findViewById(R.id.comment_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the dialog without deleting anything.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals(2, list(activity).getAdapter().getItemCount());
        assertTrue(server.findComment("P3", 2) != null);

        row(activity, 0).findViewById(R.id.comment_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the positive button deletes; the row is then removed and Bob's comment moves up to
        // row 0.
        waitFor(() -> list(activity).getAdapter().getItemCount() == 1);
        assertEquals("Bob's", text(row(activity, 0), R.id.comment_text));
        assertNull(server.findComment("P3", 2));
    }

    @Test
    public void failedLikeAndDeleteShowTheServersMessage() {
        server.addComment("P4", 0, 1, "Soon gone");
        ShareDialogFragment activity = open("P4");
        waitFor(() -> list(activity).getAdapter().getItemCount() == 1 && !(row(activity, 0) instanceof TextView));
        // The comment is removed on the server after the list has loaded it, so the screen still
        // shows it and the later like and delete both fail.
        server.deleteComment("P4", 1);

        View like = row(activity, 0).findViewById(R.id.comment_like);
        like.performClick();
        // While the like request runs the button is INVISIBLE, keeping its space in the layout;
        // after the failure it is VISIBLE again.
        assertEquals(View.INVISIBLE, like.getVisibility());
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("This comment no longer exists.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, like.getVisibility());

        row(activity, 0).findViewById(R.id.comment_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("This comment no longer exists.", ShadowToast.getTextOfLatestToast());
        // A failed delete keeps the row in the list.
        assertEquals(1, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() {
        for (int i = 1; i <= 12; i++) {
            server.addComment("P5", 0, 2, "Comment " + i);
        }
        ShareDialogFragment activity = open("P5");
        // The first page holds 10 of the 12 comments.
        waitFor(() -> list(activity).getAdapter().getItemCount() == 10);
        // Fewer than 10 rows are laid out as children, so later rows appear only after scrolling.
        assertFalse(list(activity).getChildCount() == 10);

        // Reaching the last loaded row loads the next page, which adds the remaining 2.
        list(activity).scrollToPosition(9);
        waitFor(() -> list(activity).getAdapter().getItemCount() == 12);
        list(activity).scrollToPosition(11);
        // Newest first, so the earliest comment, "Comment 1", is last, at position 11.
        assertEquals("Comment 1", text(row(activity, 11), R.id.comment_text));
    }
}
