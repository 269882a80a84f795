package com.garlevio.android.voicestorm;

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
}
