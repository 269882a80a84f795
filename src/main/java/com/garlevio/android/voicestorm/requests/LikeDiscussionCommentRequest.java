/*
 * Sets or clears a like on a comment. On success the server's returned comment goes to
 * CommentRepository.updateLikes, and on failure the response goes to CommentRepository.notifyError
 * with the post, parent comment and requestId. The class extends ApiRequest directly, so no
 * fragment's onRequestError is called.
 */
package com.garlevio.android.voicestorm.requests;

import android.content.Context;

import com.garlevio.android.voicestorm.ApiRequest;
import com.garlevio.android.voicestorm.CommentRepository;
import com.garlevio.dsapi.v1.CommentsApi;
import com.garlevio.dsapi.v1.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;

/**
 * Likes or unlikes a comment; the repository then updates the comment's row, or tells the list's
 * observers of the failure.
 */
public class LikeDiscussionCommentRequest extends ApiRequest<DsApiDiscussionComment> {
    private final int requestId;
    private final String postId;
    /**
     * Used only to route a failure to the right comment list, since the server call needs just
     * postId and commentId.
     */
    private final long parentCommentId;
    private final long commentId;
    /**
     * true likes the comment and false unlikes it.
     */
    private final boolean like;

    public LikeDiscussionCommentRequest(Context context, int requestId, String postId, long parentCommentId,
                                        long commentId, boolean like) {
        this.requestId = requestId;
        this.postId = postId;
        this.parentCommentId = parentCommentId;
        this.commentId = commentId;
        this.like = like;
    }

    @Override
    public DsApiResponse<DsApiDiscussionComment> call() {
        return CommentsApi.likeComment(postId, commentId, like);
    }

    @Override
    protected void onSuccess() {
        CommentRepository.updateLikes(getResponse().result);
    }

    @Override
    protected void onFailure() {
        CommentRepository.notifyError(postId, parentCommentId, getResponse(), requestId);
    }
}
