/*
 * Robolectric tests of the comment editor opened from the comments screen. They cover a new
 * comment with a mention picked from suggestions, the mention tokenizer, replies, edits, failed
 * submits and leaving a reply before its comment is fetched. The tests reuse
 * DiscussionCommentsTest's helpers and reset the server the same way, but sign in as user 2. Each
 * test opens the editor with a click and waits for its submit menu item. It then types into
 * R.id.text_editor and compares the server's stored textWithEntities with the text the list shows.
 */
package com.garlevio.android.voicestorm.discussions;

import static com.garlevio.android.voicestorm.discussions.DiscussionCommentsTest.list;
import static com.garlevio.android.voicestorm.discussions.DiscussionCommentsTest.open;
import static com.garlevio.android.voicestorm.discussions.DiscussionCommentsTest.row;
import static com.garlevio.android.voicestorm.discussions.DiscussionCommentsTest.text;
import static com.garlevio.android.voicestorm.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.abbvie.abbviemobilenews.R;
import com.garlevio.android.voicestorm.CommentRepository;
import com.garlevio.android.voicestorm.activity.ShareDialogFragment;
import com.garlevio.dsapi.v1.DsApiCurrentUser;
import com.garlevio.dsapi.v1.server.DsApiServer;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;
import com.garlevio.dsapi.v1.type.DsApiUser;
import com.garlevio.dsapi.v1.type.DsApiUserOverview;
import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.MentionSpanConfig;
import com.linkedin.android.spyglass.mentions.MentionsEditable;
import com.linkedin.android.spyglass.tokenization.interfaces.Tokenizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;

@RunWith(RobolectricTestRunner.class)
public class NewCommentTest {
    private DsApiServer server;

    @Before
    public void setUp() {
        server = DsApiServer.reset();
        server.addUser(1, "Ann Lee");
        server.addUser(2, "Bob Stone");
        DsApiUser me = new DsApiUser();
        // Signed in as user 2, Bob Stone, so Ann Lee, user 1, is the one to mention and reply to.
        me.userId = 2;
        DsApiCurrentUser.getInstance().setUser(me);
    }

    @After
    public void tearDown() {
        DsApiCurrentUser.getInstance().setUser(null);
    }

    /** The editor the click opened, once its menu is built. */
    static NewCommentFragment editor(ShareDialogFragment activity, View click) {
        click.performClick();
        // The editor is ready once its submit item is in the view tree; the fragment is then found
        // by tag.
        waitFor(() -> activity.findViewById(R.id.menu_add_reply_comment) != null);
        return (NewCommentFragment) activity.getSupportFragmentManager().findFragmentByTag(NewCommentFragment.FRAGMENT_TAG);
    }

    static TextView submit(ShareDialogFragment activity) {
        return activity.findViewById(R.id.menu_add_reply_comment);
    }

    static void type(ShareDialogFragment activity, String typed) {
        EditText text = activity.findViewById(R.id.text_editor);
        // Inserting at the cursor acts like typing, so the editor's watchers and the mention
        // tokenizer see each change.
        text.getText().insert(text.getSelectionEnd(), typed);
    }

    @Test
    public void mentionPickedFromTheSuggestionsIsPostedAsMarkup() {
        ShareDialogFragment activity = open("N1");
        // Post N1 has no comments, so the list first shows its placeholder.
        waitFor(() -> row(activity, 0) instanceof TextView);
        NewCommentFragment fragment = editor(activity, activity.findViewById(R.id.comments_write));
        assertEquals("Post", submit(activity).getText().toString());

        // "@An" after a space is a mention being typed; only Ann Lee matches, which gives one
        // suggestion row.
        type(activity, "hi @An");
        ListView suggestions = fragment.binding.editor.findViewById(R.id.suggestions_list);
        waitFor(() -> suggestions.getChildCount() == 1);
        View suggestion = suggestions.getChildAt(0);
        assertEquals("Ann Lee", text(suggestion, R.id.user_name));
        // Picking the suggestion puts the mention into the text and hides the list.
        suggestions.performItemClick(suggestion, 0, 0);
        assertEquals(View.GONE, suggestions.getVisibility());
        type(activity, " ok");

        submit(activity).performClick();
        waitFor(() -> fragment.getView() == null && !(row(activity, 0) instanceof TextView));
        assertEquals(1, list(activity).getAdapter().getItemCount());
        // The server stores the mention as @[User:id:name] markup, while the list shows @name.
        assertEquals("hi @[User:1:Ann Lee] ok", server.findComment("N1", 1).textWithEntities);
        assertEquals("hi @Ann Lee ok", text(row(activity, 0), R.id.comment_text));

        // the editor that was closed hears of the next comment no more
        NewCommentFragment second = editor(activity, activity.findViewById(R.id.comments_write));
        type(activity, "again");
        submit(activity).performClick();
        waitFor(() -> second.getView() == null && list(activity).getAdapter().getItemCount() == 2);
    }

    @Test
    public void tokenizerBoundsTheMentionBeingTyped() throws Exception {
        // MentionTokenizer is a private nested class, so it is created by reflection through its
        // no-argument constructor.
        Constructor<?> constructor = Class.forName(NewCommentFragment.class.getName() + "$MentionTokenizer")
                .getDeclaredConstructor();
        constructor.setAccessible(true);
        Tokenizer tokenizer = (Tokenizer) constructor.newInstance();

        SpannableStringBuilder typed = new SpannableStringBuilder("hi @An");
        // In "hi @An" with the cursor at 6, the token starts at the '@' (3) and ends at the cursor
        // (6).
        assertEquals(3, tokenizer.findTokenStart(typed, 6));
        assertEquals(6, tokenizer.findTokenEnd(typed, 6));
        // A valid mention starts at '@' and has at least one character after it; 3..4 is only the
        // '@', and 2..6 starts at the space.
        assertTrue(tokenizer.isValidMention(typed, 3, 6));
        assertFalse(tokenizer.isValidMention(typed, 3, 4));
        assertFalse(tokenizer.isValidMention(typed, 2, 6));

        SpannableStringBuilder words = new SpannableStringBuilder("hi @Ann Lee. ok");
        // Right after "Lee" no '@' token reaches the cursor, so the start returned is the cursor
        // itself, 11.
        assertEquals(11, tokenizer.findTokenStart(words, 11));
        // From inside "Ann" (5) the token ends at the following space, 7.
        assertEquals(7, tokenizer.findTokenEnd(words, 5));

        SpannableStringBuilder mentioned = new SpannableStringBuilder("@Ann");
        mentioned.setSpan(new MentionSpan(null, new MentionSpanConfig.Builder().build()), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Text already covered by a MentionSpan is not a new token, so the start returned is the
        // cursor, 4.
        assertEquals(4, tokenizer.findTokenStart(mentioned, 4));
    }

    @Test
    public void replyMentionsTheAuthorEscapedAndLosesTheMarkupWithoutItsAt() {
        // The name holds '.', '[', ']' and ':'. In the markup, brackets become parentheses and ':'
        // becomes '.', so the markup stays parseable.
        server.addUser(3, "Dr. [Ann]: Lee");
        server.addComment("N3", 0, 3, "Question");
        ShareDialogFragment activity = open("N3");
        waitFor(() -> list(activity).getAdapter().getItemCount() == 1 && row(activity, 0) != null);
        // Replying opens the editor with a mention of the parent's author already in the text.
        NewCommentFragment fragment = editor(activity, row(activity, 0).findViewById(R.id.comment_reply));
        assertEquals("Reply", submit(activity).getText().toString());
        // The parent line is the author, " · ", then the parent's text.
        assertEquals("Dr. [Ann]: Lee · Question", fragment.binding.parentCommentText.getText().toString());
        assertEquals("@[User:3:Dr. (Ann). Lee] ", fragment.buildCommentText());

        // a mention whose span no longer starts at its '@' stays plain text
        MentionsEditable text = fragment.binding.editor.getText();
        MentionSpan mention = text.getMentionSpans().get(0);
        int end = text.getSpanEnd(mention);
        text.removeSpan(mention);
        // The span is set again from 1, one past the '@', so buildCommentText no longer treats it
        // as a mention and keeps the shown text.
        text.setSpan(mention, 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        assertEquals("@Dr. [Ann]: Lee ", fragment.buildCommentText());
    }

    @Test
    public void replyRaisesTheReplyCountAndEditChangesTheText() {
        server.addComment("N4", 0, 1, "Hello");
        server.addComment("N4", 0, 2, "Old text");
        ShareDialogFragment activity = open("N4");
        waitFor(() -> list(activity).getAdapter().getItemCount() == 2);

        // Bob replies to Ann's comment at row 1 (id 1). The reply gets id 3 with parent 1, and the
        // row's reply button then shows the count.
        editor(activity, row(activity, 1).findViewById(R.id.comment_reply));
        type(activity, "thanks");
        submit(activity).performClick();
        waitFor(() -> text(row(activity, 1), R.id.comment_reply).equals("Reply (1)"));
        assertEquals("@[User:1:Ann Lee] thanks", server.findComment("N4", 3).textWithEntities);
        assertEquals(1, server.findComment("N4", 3).parentCommentId);

        // Row 0 is Bob's own comment, id 2; editing loads its text into the editor.
        NewCommentFragment fragment = editor(activity, row(activity, 0).findViewById(R.id.comment_edit));
        assertEquals("Save", submit(activity).getText().toString());
        assertEquals("Old text", fragment.binding.editor.getText().toString());
        // a refused edit leaves the list's comment as it was
        fragment.binding.editor.setText("");
        // Submitting empty text fails with the edit's own message.
        submit(activity).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Your changes could not be saved.", ShadowToast.getTextOfLatestToast());
        // The app's CommentRepository keeps the old text for id 2 after the failure.
        assertEquals("Old text", CommentRepository.findComment("N4", 2).commentText);
        fragment.binding.editor.setText("New text");
        submit(activity).performClick();
        // A successful save closes the editor and updates the row in place, so the count stays at
        // 2.
        waitFor(() -> fragment.getView() == null && text(row(activity, 0), R.id.comment_text).equals("New text"));
        assertEquals("New text", server.findComment("N4", 2).textWithEntities);
        assertEquals(2, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void failedSubmitShowsItsMessageAndEnablesTheItemAgain() {
        ShareDialogFragment activity = open("N5");
        NewCommentFragment fragment = editor(activity, activity.findViewById(R.id.comments_write));
        // Nothing typed on empty post N5. The item is disabled while the request runs and enabled
        // again after the failure, and the editor stays added.
        submit(activity).performClick();
        assertFalse(fragment.submitMenuItem.isEnabled());
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Your comment could not be posted.", ShadowToast.getTextOfLatestToast());
        assertTrue(fragment.submitMenuItem.isEnabled());
        assertTrue(fragment.isAdded());
    }

    @Test
    public void replyToACommentNotLoadedFetchesItAndMayBeLeftBeforeThat() {
        // The answer is a reply to the question, so it is not a row in the list. replyToComment
        // gets a hand-built object with only the post, id and author set.
        long question = server.addComment("N7", 0, 1, "Question").commentId;
        DsApiDiscussionComment answer = new DsApiDiscussionComment();
        answer.postId = "N7";
        answer.commentId = server.addComment("N7", question, 2, "Answer").commentId;
        answer.creatorInfo = new DsApiUserOverview();
        answer.creatorInfo.userId = 2;
        answer.creatorInfo.displayName = "Bob Stone";
        ShareDialogFragment activity = open("N7");
        DiscussionCommentsFragment comments = (DiscussionCommentsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DiscussionCommentsFragment.TAG);
        // replies are not in the list: the editor fetches the comment, then sets itself up
        comments.replyToComment(answer);
        waitFor(() -> activity.findViewById(R.id.menu_add_reply_comment) != null);
        NewCommentFragment fragment = (NewCommentFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(NewCommentFragment.FRAGMENT_TAG);
        // The editor fills in its mention only after the fetched comment arrives.
        waitFor(() -> fragment.binding.editor.getText().length() > 0);
        assertEquals("Bob Stone · Answer", fragment.binding.parentCommentText.getText().toString());
        assertEquals("@[User:2:Bob Stone] ", fragment.buildCommentText());

        // leaving before the comment could be fetched
        activity.getSupportFragmentManager().popBackStackImmediate();
        // Id 99 was never added to the server.
        answer.commentId = 99;
        comments.replyToComment(answer);
        // Commits the editor's pending transaction so the next pop removes it.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.getSupportFragmentManager().popBackStackImmediate();
        // Once popped, no editor fragment remains, although its fetch had been started.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(NewCommentFragment.FRAGMENT_TAG));
    }
}
