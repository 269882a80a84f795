// Stand-in for the DS API server, which can't be had here: one in-memory store of the data that
// the API calls read and change, filled from a JSON seed (the sample stubs/dsapi-seed.json, or the
// file that the system property dsapi.seed names) or, after reset(), by a test's own calls.
// Every answer is computed from that data.
package com.garlevio.dsapi.v1.server;

import com.garlevio.dsapi.v1.DsApiCurrentUser;
import com.garlevio.dsapi.v1.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiError;
import com.garlevio.dsapi.v1.type.DsApiTypeAheadResult;
import com.garlevio.dsapi.v1.type.DsApiUser;
import com.garlevio.dsapi.v1.type.DsApiUserOverview;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class DsApiServer {
    public static final String SEED_PROPERTY = "dsapi.seed";

    private static DsApiServer instance;

    public static synchronized DsApiServer get() {
        if (instance == null) {
            instance = new DsApiServer();
            instance.load(readSeed());
        }
        return instance;
    }

    /** An empty server, for a test to fill with its own calls. */
    public static synchronized DsApiServer reset() {
        instance = new DsApiServer();
        return instance;
    }

    private static JSONObject readSeed() {
        String path = System.getProperty(SEED_PROPERTY);
        try (InputStream in = path != null ? new FileInputStream(path)
                : DsApiServer.class.getResourceAsStream("/dsapi-seed.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("can't read the DS API seed", e);
        }
    }

    public synchronized void load(JSONObject seed) {
        JSONArray users = seed.optJSONArray("users");
        for (int i = 0; users != null && i < users.length(); i++) {
            JSONObject u = users.optJSONObject(i);
            User user = addUser(u.optLong("userId"), u.optString("displayName"));
            user.email = u.optString("email", null);
            user.username = u.optString("username", null);
            user.password = u.optString("password", null);
            user.primaryLanguage = u.optString("primaryLanguage", null);
            user.communityCode = u.optString("communityCode", null);
        }
        loadComments(seed.optJSONArray("comments"));
    }

    // ---------------------------------------------------------------- users

    public static class User {
        public final long userId;
        public String displayName;
        public String email;
        public String username;
        public String password;
        public String primaryLanguage;
        public String communityCode;

        User(long userId, String displayName) {
            this.userId = userId;
            this.displayName = displayName;
        }
    }

    private final Map<Long, User> users = new LinkedHashMap<>();

    public synchronized User addUser(long userId, String displayName) {
        User user = new User(userId, displayName);
        users.put(userId, user);
        return user;
    }

    public synchronized User getUser(long userId) {
        return users.get(userId);
    }

    // ---------------------------------------------------------------- communities and accounts

    // ---------------------------------------------------------------- comments and likes

    /** A comment on a post (parentCommentId 0) or a reply to one, its text in @[User:id:Name] markup. */
    public static class Comment {
        public final long commentId;
        public final String postId;
        public final long parentCommentId;
        public final long creatorId;
        public String textWithEntities;
        public final Set<Long> likers = new LinkedHashSet<>();

        Comment(long commentId, String postId, long parentCommentId, long creatorId, String textWithEntities) {
            this.commentId = commentId;
            this.postId = postId;
            this.parentCommentId = parentCommentId;
            this.creatorId = creatorId;
            this.textWithEntities = textWithEntities;
        }
    }

    /** In the order they were written. */
    private final List<Comment> comments = new ArrayList<>();

    private void loadComments(JSONArray seed) {
        for (int i = 0; seed != null && i < seed.length(); i++) {
            JSONObject c = seed.optJSONObject(i);
            Comment comment = addComment(c.optString("postId"), c.optLong("parentCommentId"),
                    c.optLong("creatorId"), c.optString("text"));
            JSONArray likers = c.optJSONArray("likers");
            for (int j = 0; likers != null && j < likers.length(); j++) {
                comment.likers.add(likers.optLong(j));
            }
        }
    }

    public synchronized Comment addComment(String postId, long parentCommentId, long creatorId, String textWithEntities) {
        long commentId = comments.isEmpty() ? 1 : comments.get(comments.size() - 1).commentId + 1;
        Comment comment = new Comment(commentId, postId, parentCommentId, creatorId, textWithEntities);
        comments.add(comment);
        return comment;
    }

    public synchronized Comment findComment(String postId, long commentId) {
        for (Comment comment : comments) {
            if (comment.commentId == commentId && comment.postId.equals(postId)) {
                return comment;
            }
        }
        return null;
    }

    /** Newest first; filter 0 lists them all, 1 only the signed-in user's own. */
    public synchronized DsApiResponse<List<DsApiDiscussionComment>> getComments(String postId, long parentCommentId,
                                                                               int filter, int offset, int limit) {
        Long me = currentUserId();
        List<DsApiDiscussionComment> page = new ArrayList<>();
        int index = 0;
        for (int i = comments.size() - 1; i >= 0 && page.size() < limit; i--) {
            Comment c = comments.get(i);
            if (c.postId.equals(postId) && c.parentCommentId == parentCommentId
                    && (filter == 0 || me != null && c.creatorId == me) && index++ >= offset) {
                page.add(toApi(c));
            }
        }
        return new DsApiResponse<>(page, null);
    }

    public synchronized DsApiResponse<DsApiDiscussionComment> likeComment(String postId, long commentId, boolean like) {
        Long me = currentUserId();
        Comment comment = findComment(postId, commentId);
        if (me == null || comment == null) {
            return failure(me == null ? NOT_SIGNED_IN : NOT_FOUND);
        }
        if (like) {
            comment.likers.add(me);
        } else {
            comment.likers.remove(me);
        }
        return new DsApiResponse<>(toApi(comment), null);
    }

    /** Only its author may delete a comment; its replies go with it. */
    public synchronized DsApiResponse<Void> deleteComment(String postId, long commentId) {
        Long me = currentUserId();
        Comment comment = findComment(postId, commentId);
        if (comment == null) {
            return failure(NOT_FOUND);
        }
        if (me == null || comment.creatorId != me) {
            return failure(FORBIDDEN);
        }
        comments.remove(comment);
        comments.removeIf(reply -> reply.parentCommentId == commentId && reply.postId.equals(postId));
        return new DsApiResponse<>(null, null);
    }

    public synchronized DsApiResponse<List<DsApiUserOverview>> getCommentLikers(String postId, long commentId) {
        Comment comment = findComment(postId, commentId);
        if (comment == null) {
            return failure(NOT_FOUND);
        }
        List<DsApiUserOverview> likers = new ArrayList<>();
        for (long userId : comment.likers) {
            likers.add(overview(userId));
        }
        return new DsApiResponse<>(likers, null);
    }

    public synchronized DsApiResponse<DsApiDiscussionComment> createComment(DsApiDiscussionComment comment) {
        Long me = currentUserId();
        if (me == null) {
            return failure(NOT_SIGNED_IN);
        }
        if (isBlank(comment.commentTextWithEntities)) {
            return failure(EMPTY);
        }
        if (comment.parentCommentId != 0 && findComment(comment.postId, comment.parentCommentId) == null) {
            return failure(NOT_FOUND);
        }
        return new DsApiResponse<>(toApi(addComment(comment.postId, comment.parentCommentId, me,
                comment.commentTextWithEntities)), null);
    }

    /** Only its author may edit a comment. */
    public synchronized DsApiResponse<DsApiDiscussionComment> editComment(DsApiDiscussionComment edited) {
        Long me = currentUserId();
        Comment comment = findComment(edited.postId, edited.commentId);
        if (comment == null) {
            return failure(NOT_FOUND);
        }
        if (me == null || comment.creatorId != me) {
            return failure(FORBIDDEN);
        }
        if (isBlank(edited.commentTextWithEntities)) {
            return failure(EMPTY);
        }
        comment.textWithEntities = edited.commentTextWithEntities;
        return new DsApiResponse<>(toApi(comment), null);
    }

    public synchronized DsApiResponse<DsApiDiscussionComment> getComment(String postId, long commentId) {
        Comment comment = findComment(postId, commentId);
        return comment == null ? failure(NOT_FOUND) : new DsApiResponse<>(toApi(comment), null);
    }

    /** The users with a word of their name starting with the prefix, ignoring case. */
    public synchronized DsApiResponse<List<DsApiTypeAheadResult>> typeAhead(String prefix) {
        List<DsApiTypeAheadResult> matches = new ArrayList<>();
        String word = " " + prefix.toLowerCase(Locale.ROOT);
        for (User user : users.values()) {
            if (!prefix.isEmpty() && (" " + user.displayName.toLowerCase(Locale.ROOT)).contains(word)) {
                DsApiTypeAheadResult match = new DsApiTypeAheadResult();
                match.id = String.valueOf(user.userId);
                match.name = user.displayName;
                matches.add(match);
            }
        }
        return new DsApiResponse<>(matches, null);
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static final DsApiError EMPTY = new DsApiError("empty", "Write something first.", null);
    private static final DsApiError FORBIDDEN = new DsApiError("forbidden", "You can only change your own comments.", null);
    private static final DsApiError NOT_FOUND = new DsApiError("not_found", "This comment no longer exists.", null);
    private static final DsApiError NOT_SIGNED_IN = new DsApiError("not_signed_in", "Please sign in first.", null);

    private static <T> DsApiResponse<T> failure(DsApiError error) {
        return new DsApiResponse<>(error);
    }

    private static Long currentUserId() {
        DsApiUser user = DsApiCurrentUser.getInstance().getUser();
        return user != null ? user.userId : null;
    }

    private DsApiUserOverview overview(long userId) {
        DsApiUserOverview overview = new DsApiUserOverview();
        overview.userId = userId;
        User user = users.get(userId);
        overview.displayName = user != null ? user.displayName : null;
        return overview;
    }

    private DsApiDiscussionComment toApi(Comment c) {
        Long me = currentUserId();
        DsApiDiscussionComment comment = new DsApiDiscussionComment();
        comment.postId = c.postId;
        comment.parentCommentId = c.parentCommentId;
        comment.commentId = c.commentId;
        comment.commentTextWithEntities = c.textWithEntities;
        comment.commentText = c.textWithEntities.replaceAll("@\\[User:\\d+:([^\\]]*)\\]", "@$1");
        comment.creatorInfo = overview(c.creatorId);
        comment.isLikedByUser = me != null && c.likers.contains(me);
        comment.likeCount = c.likers.size();
        for (Comment reply : comments) {
            if (reply.parentCommentId == c.commentId && reply.postId.equals(c.postId)) {
                comment.replyCount++;
            }
        }
        comment.visibilityStatus = DsApiEnums.CommentVisibilityStatus.Visible;
        return comment;
    }

    // ---------------------------------------------------------------- posts, channels and shares
}
