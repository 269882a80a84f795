/*
 * Sends a new comment to the server through the request queue and, on success, passes the comment
 * the server returns to CommentRepository. A failure goes through ScreenRequest's onFailure to the
 * screen's fragments.
 */
package com.garlevio.android.voicestorm.requests;

import android.content.Context;

import com.garlevio.android.voicestorm.CommentRepository;
import com.garlevio.dsapi.v1.CommentsApi;
import com.garlevio.dsapi.v1.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;

/**
 * Writes a new comment or reply; the repository then adds it and tells its observers.
 */
public class CreateCommentRequest extends ScreenRequest<DsApiDiscussionComment> {
    private final DsApiDiscussionComment comment;

    public CreateCommentRequest(Context context, int requestId, DsApiDiscussionComment comment, String tag) {
        super(context, requestId, tag);
        this.comment = comment;
    }

    @Override
    public DsApiResponse<DsApiDiscussionComment> call() {
        return CommentsApi.createComment(comment);
    }

    @Override
    protected void onSuccess() {
        // Adds the server's copy of the comment, not the object that was sent.
        CommentRepository.addComment(getResponse().result);
    }
}
