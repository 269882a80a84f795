package com.garlevio.android.voicestorm;

import com.garlevio.dsapi.v1.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app-wide cache of what the screens share (the sphere, posts, comments and users); it tells
 * its observers when that changes.
 */
public final class CommentRepository {
    private CommentRepository() {
    }

    // ------------------------------------------------------------------ sphere

    // ------------------------------------------------------------------ comments

    /** A list of comments, e.g. DiscussionCommentsAdapter: told of changes to the list it shows. */
    public interface CommentsObserver {
        boolean matchesSource(String postId, Long parentCommentId);

        void onCommentAdded(DsApiDiscussionComment comment, int position);

        void onCommentsChanged();

        void onCommentsLoaded(String postId, Long parentCommentId, int startPosition, List<DsApiDiscussionComment> comments);

        /** The payload names the part that changed ("LIKE", "ADDED_REPLY"); null for the whole comment. */
        void onCommentChanged(DsApiDiscussionComment comment, int position, String payload);

        void onError(DsApiResponse response, int requestId);
    }

    /** The observers of a post or of a comment; observers of any type may register on it. */
    public static final class Observable {
        private final List<Object> observers = new ArrayList<>();

        public void registerObserver(Object observer) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }

        public void unregisterObserver(Object observer) {
            observers.remove(observer);
        }
    }

    private interface Event<T> {
        void send(T observer);
    }

    /** The loaded comments of each post ("postId:0") and of each comment's replies ("postId:commentId"). */
    private static final Map<String, List<DsApiDiscussionComment>> comments = new HashMap<>();
    private static final Map<String, Observable> observables = new HashMap<>();

    public static Observable getPostObservable(String postId) {
        return observable(postId);
    }

    private static Observable observable(String key) {
        Observable observable = observables.get(key);
        if (observable == null) {
            observable = new Observable();
            observables.put(key, observable);
        }
        return observable;
    }

    /** Sends the event once to each observer of the type registered under the keys, while it stays registered. */
    private static <T> void notify(Class<T> type, Event<T> event, String... keys) {
        Set<Object> targets = new LinkedHashSet<>();
        for (String key : keys) {
            targets.addAll(observable(key).observers);
        }
        for (Object target : targets) {
            boolean registered = false;
            for (String key : keys) {
                registered |= observable(key).observers.contains(target);
            }
            if (registered && type.isInstance(target)) {
                event.send(type.cast(target));
            }
        }
    }

    private static void notifyList(String postId, long parentCommentId, Event<CommentsObserver> event) {
        notify(CommentsObserver.class, observer -> {
            if (observer.matchesSource(postId, parentCommentId)) {
                event.send(observer);
            }
        }, postId);
    }

    /** The loaded comments of a post (parentCommentId 0) or replies to a comment, newest first. */
    public static List<DsApiDiscussionComment> getComments(String postId, long parentCommentId) {
        String key = postId + ":" + parentCommentId;
        List<DsApiDiscussionComment> list = comments.get(key);
        if (list == null) {
            list = new ArrayList<>();
            comments.put(key, list);
        }
        return list;
    }

    private static int indexOf(List<DsApiDiscussionComment> list, long commentId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).commentId == commentId) {
                return i;
            }
        }
        return -1;
    }

    /** Adds a loaded page to the list, or makes it the whole list when reset. */
    public static void addComments(String postId, long parentCommentId, boolean reset, List<DsApiDiscussionComment> page) {
        List<DsApiDiscussionComment> list = getComments(postId, parentCommentId);
        if (reset) {
            list.clear();
        }
        int start = list.size();
        list.addAll(page);
        notifyList(postId, parentCommentId, reset ? CommentsObserver::onCommentsChanged
                : observer -> observer.onCommentsLoaded(postId, parentCommentId, start, page));
    }

    /** A like or unlike succeeded: the cached comment takes the new state. */
    public static void updateLikes(DsApiDiscussionComment liked) {
        List<DsApiDiscussionComment> list = getComments(liked.postId, liked.parentCommentId);
        int position = indexOf(list, liked.commentId);
        if (position >= 0) {
            DsApiDiscussionComment comment = list.get(position);
            comment.isLikedByUser = liked.isLikedByUser;
            comment.likeCount = liked.likeCount;
            notifyList(liked.postId, liked.parentCommentId, observer -> observer.onCommentChanged(comment, position, "LIKE"));
        }
    }

    public static void removeComment(DsApiDiscussionComment deleted) {
        List<DsApiDiscussionComment> list = getComments(deleted.postId, deleted.parentCommentId);
        int position = indexOf(list, deleted.commentId);
        if (position >= 0) {
            list.remove(position);
            notifyList(deleted.postId, deleted.parentCommentId, CommentsObserver::onCommentsChanged);
        }
    }

    /** A request on a comment of the list failed. */
    public static void notifyError(String postId, long parentCommentId, DsApiResponse response, int requestId) {
        notifyList(postId, parentCommentId, observer -> observer.onError(response, requestId));
    }

    // ------------------------------------------------------------------ posts and shares
}
