/*
 * Reads one comment from the server by post id and comment id and, on success, passes the result
 * to CommentRepository.updateComment. A failure reaches the screen's fragments through
 * ScreenRequest.
 */
package com.garlevio.android.voicestorm.requests;

import android.content.Context;

import com.garlevio.android.voicestorm.CommentRepository;
import com.garlevio.dsapi.v1.CommentsApi;
import com.garlevio.dsapi.v1.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;

/**
 * Fetches a comment; the repository then updates it and tells its observers.
 */
public class FetchCommentRequest extends ScreenRequest<DsApiDiscussionComment> {
    private final String postId;
    private final long commentId;

    public FetchCommentRequest(Context context, int requestId, String postId, long commentId) {
        // No tags are passed, so ApiRequest gets an empty tags array.
        super(context, requestId);
        this.postId = postId;
        this.commentId = commentId;
    }

    @Override
    public DsApiResponse<DsApiDiscussionComment> call() {
        return CommentsApi.getComment(postId, commentId);
    }

    @Override
    protected void onSuccess() {
        CommentRepository.updateComment(getResponse().result);
    }
}
