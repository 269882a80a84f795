package com.garlevio.android.voicestorm;

import com.garlevio.dsapi.v1.SharesApi;
import com.garlevio.dsapi.v1.type.DsApiPost;

import java.util.HashMap;
import java.util.Map;

/**
 * The app-wide cache of what the screens share (the sphere, posts, comments and users); it tells
 * its observers when that changes.
 */
public final class CommentRepository {
    private CommentRepository() {
    }

    // ------------------------------------------------------------------ sphere

    private static com.garlevio.dsapi.v1.type.DsApiAuthGetSphere sphere;

    /** Keeps the sphere that the sign-in screen found. */
    public static void cacheSphere(com.garlevio.dsapi.v1.type.DsApiAuthGetSphere authGetSphere) {
        sphere = authGetSphere;
    }

    // ------------------------------------------------------------------ comments

    // ------------------------------------------------------------------ posts and shares

    private static final Map<String, DsApiPost> posts = new HashMap<>();
    // read by the feed and scheduled-shares screens, which are not among the app's sources here
    private static boolean refreshNeeded;
    private static boolean scheduledRefreshNeeded;

    /** The cached post, else the post as the server has it now (null when it has none). */
    public static DsApiPost getPost(String postId) {
        DsApiPost post = posts.get(postId);
        if (post == null) {
            post = SharesApi.getPost(postId).result;
            if (post != null) {
                posts.put(postId, post);
            }
        }
        return post;
    }

    /** The user has shared the post: the server keeps that, so the next getPost reads the post afresh. */
    public static void markPostShared(String postId) {
        posts.remove(postId);
    }

    public static void setRefreshNeeded(boolean needed) {
        refreshNeeded = needed;
    }

    public static void setScheduledRefreshNeeded(boolean needed) {
        scheduledRefreshNeeded = needed;
    }
}
