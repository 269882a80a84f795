/*
 * Deletes a comment on the server. Success removes the same comment object from CommentRepository,
 * and failure reports the response to CommentRepository under the comment's post, parent comment
 * and requestId. The class extends ApiRequest directly, so no fragment's onRequestError is called.
 */
package com.garlevio.android.voicestorm.requests;

import android.content.Context;

import com.garlevio.android.voicestorm.ApiRequest;
import com.garlevio.android.voicestorm.CommentRepository;
import com.garlevio.dsapi.v1.CommentsApi;
import com.garlevio.dsapi.v1.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;

/**
 * Deletes a comment; the repository then drops it from its list, or tells the list's observers of
 * the failure.
 */
public class DeleteDiscussionCommentRequest extends ApiRequest<Void> {
    /**
     * Passed back with the error so observers can tell which request failed.
     */
    private final int requestId;
    private final DsApiDiscussionComment comment;

    public DeleteDiscussionCommentRequest(Context context, int requestId, DsApiDiscussionComment comment) {
        this.requestId = requestId;
        this.comment = comment;
    }

    @Override
    public DsApiResponse<Void> call() {
        return CommentsApi.deleteComment(comment.postId, comment.commentId);
    }

    @Override
    protected void onSuccess() {
        CommentRepository.removeComment(comment);
    }

    @Override
    protected void onFailure() {
        CommentRepository.notifyError(comment.postId, comment.parentCommentId, getResponse(), requestId);
    }
}
