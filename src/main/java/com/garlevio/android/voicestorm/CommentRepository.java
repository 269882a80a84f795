package com.garlevio.android.voicestorm;

import com.garlevio.android.voicestorm.v1.IdUtils;
import com.garlevio.dsapi.v1.DsApiResponse;
import com.garlevio.dsapi.v1.SharesApi;
import com.garlevio.dsapi.v1.type.DsApiAuthGetSphere;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiSurveyResults;
import com.garlevio.dsapi.v1.type.DsApiUserOverview;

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

    private static DsApiAuthGetSphere sphere;

    /** Keeps the sphere that the sign-in screen found. */
    public static void cacheSphere(DsApiAuthGetSphere authGetSphere) {
        sphere = authGetSphere;
    }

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

    /** A screen working on a comment, e.g. NewCommentFragment: told of changes to the post's comments. */
    public interface CommentObserver {
        void onCommentsLoaded(String postId, Long parentCommentId, int filter, List<DsApiDiscussionComment> comments);

        /** A comment was written, edited or fetched. */
        void onCommentUpdated(DsApiDiscussionComment comment, int filter);

        void onCommentDeleted(DsApiDiscussionComment comment, int filterType, String replaceCommentId);

        void onLoadComplete();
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

    /** Its observers hear of the comment and of its replies. */
    public static Observable getCommentObservable(String postId, long commentId) {
        return observable(postId + ":" + commentId);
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

    /** A loaded comment or reply of the post, or null. */
    public static DsApiDiscussionComment findComment(String postId, long commentId) {
        for (List<DsApiDiscussionComment> list : comments.values()) {
            for (DsApiDiscussionComment comment : list) {
                if (comment.commentId == commentId && IdUtils.areEqual(comment.postId, postId)) {
                    return comment;
                }
            }
        }
        return null;
    }

    /** A copy of the loaded comment for an editor to change, or null: the list changes only through updateComment. */
    public static DsApiDiscussionComment findChildComment(String postId, long parentCommentId, long commentId) {
        List<DsApiDiscussionComment> list = getComments(postId, parentCommentId);
        int position = indexOf(list, commentId);
        return position >= 0 ? list.get(position).clone() : null;
    }

    /** Tells the comment's observers, those of its parent and those of its post. */
    private static void notifyComment(DsApiDiscussionComment comment, Event<CommentObserver> event) {
        notify(CommentObserver.class, event, comment.postId, comment.postId + ":" + comment.commentId,
                comment.postId + ":" + comment.parentCommentId);
    }

    /** A comment or reply was written: it heads its list and its parent counts it. */
    public static void addComment(DsApiDiscussionComment created) {
        getComments(created.postId, created.parentCommentId).add(0, created);
        notifyList(created.postId, created.parentCommentId, observer -> observer.onCommentAdded(created, 0));
        DsApiDiscussionComment parent = findComment(created.postId, created.parentCommentId);
        if (parent != null) {
            parent.replyCount++;
            int position = indexOf(getComments(parent.postId, parent.parentCommentId), parent.commentId);
            notifyList(parent.postId, parent.parentCommentId, observer -> observer.onCommentChanged(parent, position, "ADDED_REPLY"));
        }
        notifyComment(created, observer -> observer.onCommentUpdated(created, 0));
    }

    /** A comment was edited or fetched: it takes the place of its loaded copy. */
    public static void updateComment(DsApiDiscussionComment changed) {
        List<DsApiDiscussionComment> list = getComments(changed.postId, changed.parentCommentId);
        int position = indexOf(list, changed.commentId);
        if (position >= 0) {
            list.set(position, changed);
            notifyList(changed.postId, changed.parentCommentId, observer -> observer.onCommentChanged(changed, position, null));
        }
        notifyComment(changed, observer -> observer.onCommentUpdated(changed, 0));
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
        notifyComment(deleted, observer -> observer.onCommentDeleted(deleted, 0, null));
    }

    /** A request on a comment of the list failed. */
    public static void notifyError(String postId, long parentCommentId, DsApiResponse response, int requestId) {
        notifyList(postId, parentCommentId, observer -> observer.onError(response, requestId));
    }

    // ------------------------------------------------------------------ posts and shares

    /** A screen showing a post, e.g. PostShareFragment, registered on getPostObservable(postId). */
    public interface PostObserver {
        /** Action 1: the post's share counts changed. */
        void onPostUpdated(DsApiPost post, int action, Object... payload);

        void onPostShared(DsApiPost post);

        void onLiveStateChanged(DsApiPost post, DsApiEnums.LiveStreamStateEnum liveState);

        void onSurveyResults(DsApiPost post, DsApiSurveyResults results);

        void onPostReacted(DsApiPost post);

        void onRefreshStarted();

        void onRefreshFinished();
    }

    private static final Map<String, DsApiPost> posts = new HashMap<>();
    private static final Map<Long, DsApiUserOverview> users = new HashMap<>();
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

    /** The user has shared the post: it is read afresh from the server and its observers get its new share counts. */
    public static void markPostShared(String postId) {
        posts.remove(postId);
        DsApiPost post = getPost(postId);
        if (post != null) {
            notify(PostObserver.class, observer -> observer.onPostUpdated(post, 1), postId);
        }
    }

    /** The users' ids; the users are kept for getUser. */
    public static List<Long> toUserIds(List<DsApiUserOverview> list) {
        List<Long> userIds = new ArrayList<>();
        for (DsApiUserOverview user : list) {
            users.put(user.userId, user);
            userIds.add(user.userId);
        }
        return userIds;
    }

    public static DsApiUserOverview getUser(long userId) {
        return users.get(userId);
    }

    public static void setRefreshNeeded(boolean needed) {
        refreshNeeded = needed;
    }

    public static void setScheduledRefreshNeeded(boolean needed) {
        scheduledRefreshNeeded = needed;
    }
}
