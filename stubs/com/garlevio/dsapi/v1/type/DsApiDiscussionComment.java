// Stand-in for the DS API library's discussion comment: a comment on a post, or a reply to one.
package com.garlevio.dsapi.v1.type;

public class DsApiDiscussionComment implements Cloneable {
    public String postId;
    /** 0 for a comment on the post itself. */
    public long parentCommentId;
    public long commentId;
    /** The text as shown, mentions as "@Name". */
    public String commentText;
    /** The text with its mentions as @[User:id:Name] markup. */
    public String commentTextWithEntities;
    public DsApiUserOverview creatorInfo;
    public boolean isLikedByUser;
    public int likeCount;
    public int replyCount;
    public DsApiEnums.CommentVisibilityStatus visibilityStatus;

    public DsApiEnums.CommentVisibilityStatus getVisibilityStatus() {
        return visibilityStatus;
    }

    @Override
    public DsApiDiscussionComment clone() {
        try {
            return (DsApiDiscussionComment) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
