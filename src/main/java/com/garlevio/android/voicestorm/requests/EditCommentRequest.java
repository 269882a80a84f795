/*
 * Sends a comment's edited content to the server and, on success, hands the server's returned
 * comment to CommentRepository.updateComment. A failure reaches the screen's fragments through
 * ScreenRequest's onFailure.
 */
package com.garlevio.android.voicestorm.requests;

import android.content.Context;

import com.garlevio.android.voicestorm.CommentRepository;
import com.garlevio.dsapi.v1.CommentsApi;
import com.garlevio.dsapi.v1.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;

/**
 * Saves the new text of a comment; the repository then updates it and tells its observers.
 */
public class EditCommentRequest extends ScreenRequest<DsApiDiscussionComment> {
    private final DsApiDiscussionComment comment;

    public EditCommentRequest(Context context, int requestId, DsApiDiscussionComment comment, String tag) {
        super(context, requestId, tag);
        this.comment = comment;
    }

    @Override
    public DsApiResponse<DsApiDiscussionComment> call() {
        // The whole comment object is sent, and on success the server's copy replaces the local
        // one.
        return CommentsApi.editComment(comment);
    }

    @Override
    protected void onSuccess() {
        CommentRepository.updateComment(getResponse().result);
    }
}
