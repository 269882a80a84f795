package com.garlevio.android.voicestorm;

/**
 * The app-wide cache of what the screens share (the sphere, posts, comments and users); it tells
 * its observers when that changes.
 */
public final class CommentRepository {
    private CommentRepository() {
    }

    // ------------------------------------------------------------------ sphere

    // ------------------------------------------------------------------ comments

    // ------------------------------------------------------------------ posts and shares
}
