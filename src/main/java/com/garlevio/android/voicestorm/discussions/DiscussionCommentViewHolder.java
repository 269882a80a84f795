/*
 * Binds one comment to a list row and forwards the row's clicks to the adapter. The adapter finds
 * the row, and through it the comment, by the clicked view's tag. bind stores the comment and
 * fills the avatar, author and marked-up text. It shows edit and delete only when the creator's
 * user id equals the signed-in user's, then refreshes the like and reply labels from the same
 * comment. updateLikes and updateReplies read the stored comment, so they may only run after bind.
 * recycle resets the dimming and the like spinner.
 */
package com.garlevio.android.voicestorm.discussions;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.abbvie.abbviemobilenews.R;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.customviews.ProgressView;
import com.garlevio.android.voicestorm.v1.UserAvatars;
import com.garlevio.dsapi.v1.DsApiCurrentUser;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;
import com.garlevio.dsapi.v1.type.DsApiUser;

/**
 * A comment's row: its author, text, likes and replies, and the actions on it (edit and delete on
 * the signed-in user's own comments only). Each clickable view carries this holder as its tag.
 */
public class DiscussionCommentViewHolder extends RecyclerView.ViewHolder {
    private final DiscussionCommentsAdapter adapter;
    private final ImageView avatar;
    private final TextView author;
    private final TextView text;
    private final Button like;
    private final TextView likes;
    private final TextView reply;
    private final View edit;
    private final View delete;
    private DsApiDiscussionComment comment;

    public DiscussionCommentViewHolder(DiscussionCommentsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        avatar = view.findViewById(R.id.comment_avatar);
        author = view.findViewById(R.id.comment_author);
        text = view.findViewById(R.id.comment_text);
        like = view.findViewById(R.id.comment_like);
        likes = view.findViewById(R.id.comment_likes);
        reply = view.findViewById(R.id.comment_reply);
        edit = view.findViewById(R.id.comment_edit);
        delete = view.findViewById(R.id.comment_delete);
        setClick(like, adapter::onLikeClick);
        setClick(likes, adapter::onLikesClick);
        setClick(reply, adapter::onReplyClick);
        setClick(edit, adapter::onEditClick);
        setClick(delete, adapter::onDeleteClick);
        // The share view has no field; it is looked up only to be wired.
        setClick(view.findViewById(R.id.comment_share), adapter::onShareClick);
    }

    /**
     * Each click handler receives only the clicked View. Tagging that view with this holder lets
     * the adapter reach getComment from it.
     */
    private void setClick(View view, View.OnClickListener listener) {
        view.setTag(this);
        view.setOnClickListener(listener);
    }

    /** A pending comment is being edited, and its row shows it. */
    public void bind(DsApiDiscussionComment comment, boolean pending) {
        this.comment = comment;
        UserAvatars.bindAvatar(avatar, comment.creatorInfo);
        author.setText(comment.creatorInfo != null ? comment.creatorInfo.displayName : null);
        text.setText(CommentMarkup.parseEntities(comment.commentTextWithEntities, VoiceStormApp.getThemeColor()));
        DsApiUser user = DsApiCurrentUser.getInstance().getUser();
        // Both the signed-in user and the creator must be present. With either missing, the
        // comment counts as not the user's own and edit and delete are hidden.
        boolean own = user != null && comment.creatorInfo != null && comment.creatorInfo.userId == user.userId;
        edit.setVisibility(own ? View.VISIBLE : View.GONE);
        delete.setVisibility(own ? View.VISIBLE : View.GONE);
        // Alpha is set both ways because rows are reused; otherwise a row dimmed once would stay
        // dimmed for the next comment.
        itemView.setAlpha(pending ? 0.5f : 1f);
        updateLikes();
        updateReplies();
    }

    public void updateLikes() {
        // The button offers the opposite of the current state: unlike when the user already likes
        // the comment.
        like.setText(comment.isLikedByUser ? R.string.comment_unlike : R.string.comment_like);
        // likeCount picks the plural form and also fills in the number. With a count of 0 the
        // label is hidden altogether.
        likes.setText(itemView.getResources().getQuantityString(R.plurals.comment_likes, comment.likeCount, comment.likeCount));
        likes.setVisibility(comment.likeCount > 0 ? View.VISIBLE : View.GONE);
        ((ProgressView) like.getParent()).showProgress(false);
    }

    public void updateReplies() {
        // With replyCount 3 the label is comment_reply_count formatted with 3. With 0 it is the
        // plain reply label.
        reply.setText(comment.replyCount > 0 ? itemView.getContext().getString(R.string.comment_reply_count, comment.replyCount)
                : itemView.getContext().getString(R.string.comment_reply));
    }

    /** Opens the editor of the comment; its row shows that it is being edited. */
    public void startEditing() {
        // The row is dimmed at once with the same 0.5 that bind uses for a pending comment.
        itemView.setAlpha(0.5f);
        DiscussionCommentsFragment fragment = (DiscussionCommentsFragment) adapter.getActivityHost()
                .getSupportFragmentManager().findFragmentByTag(DiscussionCommentsFragment.TAG);
        // If no comments fragment is registered under its TAG, the row stays dimmed and no editor
        // opens.
        if (fragment != null) {
            fragment.openEditor(NewCommentFragment.CommentMode.EDIT, comment);
        }
    }

    public void recycle() {
        itemView.setAlpha(1f);
        ((ProgressView) like.getParent()).showProgress(false);
    }

    public DsApiDiscussionComment getComment() {
        return comment;
    }
}
