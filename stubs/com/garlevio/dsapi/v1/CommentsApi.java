// Stand-in for the DS API client library's comment calls, answered by the stand-in server.
package com.garlevio.dsapi.v1;

import com.garlevio.dsapi.v1.server.DsApiServer;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;
import com.garlevio.dsapi.v1.type.DsApiTypeAheadResult;
import com.garlevio.dsapi.v1.type.DsApiUserOverview;

import java.util.List;

public final class CommentsApi {
    private CommentsApi() {
    }

    public static DsApiResponse<List<DsApiDiscussionComment>> getComments(String postId, long parentCommentId,
                                                                          int filter, int offset, int limit) {
        return DsApiServer.get().getComments(postId, parentCommentId, filter, offset, limit);
    }

    public static DsApiResponse<DsApiDiscussionComment> likeComment(String postId, long commentId, boolean like) {
        return DsApiServer.get().likeComment(postId, commentId, like);
    }

    public static DsApiResponse<Void> deleteComment(String postId, long commentId) {
        return DsApiServer.get().deleteComment(postId, commentId);
    }

    public static DsApiResponse<List<DsApiUserOverview>> getCommentLikers(String postId, long commentId) {
        return DsApiServer.get().getCommentLikers(postId, commentId);
    }

    public static DsApiResponse<DsApiDiscussionComment> createComment(DsApiDiscussionComment comment) {
        return DsApiServer.get().createComment(comment);
    }

    public static DsApiResponse<DsApiDiscussionComment> editComment(DsApiDiscussionComment comment) {
        return DsApiServer.get().editComment(comment);
    }

    public static DsApiResponse<DsApiDiscussionComment> getComment(String postId, long commentId) {
        return DsApiServer.get().getComment(postId, commentId);
    }

    public static DsApiResponse<List<DsApiTypeAheadResult>> typeAhead(String prefix) {
        return DsApiServer.get().typeAhead(prefix);
    }
}
