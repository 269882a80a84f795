// Stand-in for the DS API server, which can't be had here: one in-memory store of the data that
// the API calls read and change, filled from a JSON seed (the sample stubs/dsapi-seed.json, or the
// file that the system property dsapi.seed names) or, after reset(), by a test's own calls.
// Every answer is computed from that data.
package com.garlevio.dsapi.v1.server;

import com.garlevio.dsapi.v1.DsApiCurrentUser;
import com.garlevio.dsapi.v1.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiAppSettings;
import com.garlevio.dsapi.v1.type.DsApiAuthGetSphere;
import com.garlevio.dsapi.v1.type.DsApiCommunity;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiError;
import com.garlevio.dsapi.v1.type.DsApiOtherSharingOptionConfig;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiPostShare;
import com.garlevio.dsapi.v1.type.DsApiPostShareCommentRules;
import com.garlevio.dsapi.v1.type.DsApiPostUsersShared;
import com.garlevio.dsapi.v1.type.DsApiSuccess;
import com.garlevio.dsapi.v1.type.DsApiTypeAheadResult;
import com.garlevio.dsapi.v1.type.DsApiUser;
import com.garlevio.dsapi.v1.type.DsApiUserChannel;
import com.garlevio.dsapi.v1.type.DsApiUserOverview;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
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
        loadCommunities(seed.optJSONArray("communities"));
        loadSharing(seed);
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

    // ---------------------------------------------------------------- communities and accounts

    public static class Community {
        public final String code;
        public final long sphereId;
        public final String hostName;
        /** What a member's app is told about the community: its name and sign-in settings. */
        public final DsApiCommunity info = new DsApiCommunity();

        Community(String code, long sphereId, String hostName) {
            this.code = code;
            this.sphereId = sphereId;
            this.hostName = hostName;
        }

        DsApiAuthGetSphere sphere() {
            DsApiAuthGetSphere sphere = new DsApiAuthGetSphere();
            sphere.sphereId = sphereId;
            sphere.hostName = hostName;
            return sphere;
        }
    }

    private final Map<Long, Community> communities = new LinkedHashMap<>();

    public synchronized Community addCommunity(String code, long sphereId, String hostName, String name) {
        Community community = new Community(code, sphereId, hostName);
        community.info.name = name;
        communities.put(sphereId, community);
        return community;
    }

    /** Each seed entry: code, sphereId, hostName, and DsApiCommunity's fields by name. */
    private void loadCommunities(JSONArray seed) {
        for (int i = 0; seed != null && i < seed.length(); i++) {
            JSONObject c = seed.optJSONObject(i);
            Community community = addCommunity(c.optString("code"), c.optLong("sphereId"), c.optString("hostName"), null);
            for (Field field : DsApiCommunity.class.getFields()) {
                try {
                    if (c.has(field.getName())) {
                        field.set(community.info, c.get(field.getName()));
                    }
                } catch (JSONException | IllegalAccessException e) {
                    throw new IllegalStateException("bad community field " + field.getName(), e);
                }
            }
        }
    }

    private static <T> DsApiResponse<T> error(String code, String message, String data) {
        return new DsApiResponse<>(new DsApiError(code, message, data));
    }

    /** The sphere of the community with this code, or of the community of the member with this email. */
    public synchronized DsApiResponse<DsApiAuthGetSphere> findSphere(String term) {
        for (Community community : communities.values()) {
            if (community.code.equalsIgnoreCase(term)) {
                return new DsApiResponse<>(community.sphere(), null);
            }
        }
        for (User user : users.values()) {
            for (Community community : communities.values()) {
                if (term.equalsIgnoreCase(user.email) && community.code.equals(user.communityCode)) {
                    return new DsApiResponse<>(community.sphere(), null);
                }
            }
        }
        return error("search_term_not_found", "No community matches " + term + ".", null);
    }

    public synchronized DsApiResponse<DsApiAuthGetSphere> getSphere(long sphereId) {
        Community community = communities.get(sphereId);
        return community != null ? new DsApiResponse<>(community.sphere(), null)
                : error("not_found", "No community has sphere " + sphereId + ".", null);
    }

    public synchronized DsApiResponse<DsApiCommunity> getCommunity(long sphereId) {
        Community community = communities.get(sphereId);
        return community != null ? new DsApiResponse<>(community.info, null)
                : error("not_found", "No community has sphere " + sphereId + ".", null);
    }

    /** Signs a member of the sphere's community in by email or username; one without a password has yet to register. */
    public synchronized DsApiResponse<DsApiUser> signIn(long sphereId, String emailOrUsername, boolean byEmail, String password) {
        Community community = communities.get(sphereId);
        for (User user : users.values()) {
            if (community != null && community.code.equals(user.communityCode)
                    && emailOrUsername.equalsIgnoreCase(byEmail ? user.email : user.username)) {
                if (user.password == null) {
                    return error("forbidden", "Complete your registration to sign in.", "{\"code\":\"registration_incomplete\"}");
                }
                if (user.password.equals(password)) {
                    DsApiUser member = new DsApiUser();
                    member.userId = user.userId;
                    member.displayName = user.displayName;
                    member.primaryLanguage = user.primaryLanguage;
                    return new DsApiResponse<>(member, null);
                }
            }
        }
        return error("invalid_credentials", "The sign-in details are not correct.", null);
    }

    /** Sends a reset link to a member of the sphere's community known by this email (or username handle). */
    public synchronized DsApiResponse<DsApiSuccess> recoverPassword(long sphereId, String email, String handle) {
        Community community = communities.get(sphereId);
        for (User user : users.values()) {
            if (community != null && community.code.equals(user.communityCode)
                    && (email.equalsIgnoreCase(user.email) || handle != null && handle.equalsIgnoreCase(user.username))) {
                return new DsApiResponse<>(new DsApiSuccess(), null);
            }
        }
        return error("not_found", "No account uses " + email + ".", null);
    }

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

    /** A post shared to one of its user's channels: now (dated when it went out) or scheduled. */
    public static class Share {
        public String postId, text, reason, activityId;
        public long userId, userChannelId;
        public DsApiEnums.ScheduleTypeEnum scheduleType;
        public Date date;
    }

    /** A reaction sent to a post's own network through one of the user's channels. */
    public static class Reaction {
        public String postId, message;
        public long userId, userChannelId;
        public DsApiEnums.ProviderReactionTypeEnum type;
    }

    private static final long HOUR = 3600_000L;
    // seed "posts", "channels" (userChannelId, userId, provider, name, status, isDefault), "appSettings",
    // "shares" (postId, userChannelId: shared now)
    private final Map<String, JSONObject> posts = new LinkedHashMap<>();
    private final Map<Long, JSONObject> channels = new LinkedHashMap<>();
    private JSONObject appSettings = new JSONObject();
    private final List<Share> shares = new ArrayList<>();
    private final List<Reaction> reactions = new ArrayList<>();

    private void loadSharing(JSONObject seed) {
        JSONArray list = seed.optJSONArray("posts");
        for (int i = 0; list != null && i < list.length(); i++) {
            posts.put(list.optJSONObject(i).optString("postId"), list.optJSONObject(i));
        }
        list = seed.optJSONArray("channels");
        for (int i = 0; list != null && i < list.length(); i++) {
            channels.put(list.optJSONObject(i).optLong("userChannelId"), list.optJSONObject(i));
        }
        if (seed.has("appSettings")) {
            appSettings = seed.optJSONObject("appSettings");
        }
        list = seed.optJSONArray("shares");
        for (int i = 0; list != null && i < list.length(); i++) {
            sharePost(list.optJSONObject(i).optString("postId"), list.optJSONObject(i).optLong("userChannelId"),
                    null, DsApiEnums.ScheduleTypeEnum.Now, null, null, null);
        }
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /** The post, with its short suggested texts (those that fit its Twitter rule's limit) and its shares so far. */
    public synchronized DsApiPost getPost(String postId) {
        JSONObject p = posts.get(postId);
        if (p == null) {
            return null;
        }
        DsApiPost post = new DsApiPost();
        post.postId = postId;
        post.title = p.optString("title");
        post.provider = p.optString("provider", null);
        post.url = p.optString("url", null);
        post.shareImagesOnly = p.optBoolean("shareImagesOnly");
        post.shareRestricted = p.optBoolean("shareRestricted");
        post.alwaysShareable = p.optBoolean("alwaysShareable");
        post.allowedChannelTypes = strings(p.optJSONArray("allowedChannelTypes"));
        post.shareCommentRules = new ArrayList<>();
        int twitterLimit = 280;
        JSONArray rules = p.optJSONArray("shareCommentRules");
        for (int i = 0; rules != null && i < rules.length(); i++) {
            DsApiPostShareCommentRules rule = new DsApiPostShareCommentRules();
            rule.provider = rules.optJSONObject(i).optString("provider");
            rule.shareMaxCharacterLimit = rules.optJSONObject(i).optInt("shareMaxCharacterLimit");
            post.shareCommentRules.add(rule);
            if (rule.provider.equals(DsApiEnums.ChannelTypeEnum.Twitter.name())) {
                twitterLimit = rule.shareMaxCharacterLimit;
            }
        }
        post.suggestedShareTextList = strings(p.optJSONArray("suggestedShareTexts"));
        post.shortSuggestedShareTextList = new ArrayList<>();
        for (String text : post.suggestedShareTextList) {
            if (text.length() <= twitterLimit) {
                post.shortSuggestedShareTextList.add(text);
            }
        }
        post.suggestedShareText = post.suggestedShareTextList.isEmpty() ? null : post.suggestedShareTextList.get(0);
        post.shortSuggestedShareText = post.shortSuggestedShareTextList.isEmpty() ? null : post.shortSuggestedShareTextList.get(0);
        Long me = currentUserId();
        post.statistics = new DsApiPost.Statistics();
        post.userShareInfo = new DsApiPost.UserShareInfo();
        for (Share share : sentShares(postId)) {
            post.statistics.shareCount++;
            if (me != null && share.userId == me) {
                post.isSharedByUser = true;
                post.userShareInfo.shareCount++;
                post.userShareInfo.mostRecentShareDate = share.date;
            }
        }
        return post;
    }

    private static DsApiUserChannel toChannel(JSONObject c) {
        DsApiUserChannel channel = new DsApiUserChannel();
        channel.userChannelId = c.optLong("userChannelId");
        channel.provider = c.optString("provider");
        channel.name = c.optString("name");
        channel.isDefault = c.optBoolean("isDefault");
        channel.status = DsApiEnums.UserChannelStatusEnum.valueOf(c.optString("status", "Active"));
        return channel;
    }

    public synchronized List<DsApiUserChannel> getUserChannels(long userId) {
        List<DsApiUserChannel> list = new ArrayList<>();
        for (JSONObject c : channels.values()) {
            if (c.optLong("userId") == userId) {
                list.add(toChannel(c));
            }
        }
        return list;
    }

    /** Links an account of the network to the user: a new, active channel named after the user. */
    public synchronized DsApiResponse<DsApiUserChannel> addChannel(long userId, String provider) {
        User user = users.get(userId);
        long id = 1;
        for (long existing : channels.keySet()) {
            id = Math.max(id, existing + 1);
        }
        JSONObject c = new JSONObject();
        try {
            c.put("userChannelId", id).put("userId", userId).put("provider", provider)
                    .put("name", user != null ? user.displayName : provider);
        } catch (JSONException e) {
            return error("invalid", e.getMessage(), null);
        }
        channels.put(id, c);
        return new DsApiResponse<>(toChannel(c), null);
    }

    public synchronized DsApiAppSettings getAppSettings() {
        DsApiAppSettings settings = new DsApiAppSettings();
        settings.enableLeaderboards = appSettings.optBoolean("enableLeaderboards");
        settings.showPostShareLinks = appSettings.optBoolean("showPostShareLinks");
        settings.enableShareByEmail = appSettings.optBoolean("enableShareByEmail");
        settings.enableNativeMobileSharing = appSettings.optBoolean("enableNativeMobileSharing");
        String suggested = appSettings.optString("enableSuggestedShareText", null);
        settings.enableSuggestedShareText = suggested != null ? DsApiEnums.EnableSuggestedShareTextEnum.valueOf(suggested) : null;
        return settings;
    }

    public synchronized List<DsApiOtherSharingOptionConfig> getOtherSharingOptions() {
        List<DsApiOtherSharingOptionConfig> list = new ArrayList<>();
        JSONArray options = appSettings.optJSONArray("otherSharingOptions");
        for (int i = 0; options != null && i < options.length(); i++) {
            DsApiOtherSharingOptionConfig option = new DsApiOtherSharingOptionConfig();
            option.channelType = DsApiEnums.ChannelTypeEnum.valueOf(options.optJSONObject(i).optString("channelType"));
            option.displayName = options.optJSONObject(i).optString("displayName");
            list.add(option);
        }
        return list;
    }

    /**
     * Shares the post to the channel now, at the date (Manual) or at the channel's next free hour
     * (Auto: the first full hour after now and after the channel's last share). A channel whose
     * account needs signing in again fails.
     */
    public synchronized DsApiResponse<DsApiPostShare> sharePost(String postId, long userChannelId, String text,
            DsApiEnums.ScheduleTypeEnum scheduleType, Date date, String reason, String activityId) {
        JSONObject c = channels.get(userChannelId);
        if (!posts.containsKey(postId) || c == null) {
            return error("not_found", "The post or the channel no longer exists.", null);
        }
        if (toChannel(c).status == DsApiEnums.UserChannelStatusEnum.AuthRequired) {
            return error("auth_required", "Sign in to your " + c.optString("provider") + " account again to share.", null);
        }
        Share share = new Share();
        share.postId = postId;
        share.userId = c.optLong("userId");
        share.userChannelId = userChannelId;
        share.text = text;
        share.scheduleType = scheduleType;
        share.reason = reason;
        share.activityId = activityId;
        share.date = new Date();
        if (scheduleType == DsApiEnums.ScheduleTypeEnum.Manual) {
            share.date = date;
        } else if (scheduleType == DsApiEnums.ScheduleTypeEnum.Auto) {
            long last = share.date.getTime();
            for (Share other : shares) {
                if (other.userChannelId == userChannelId) {
                    last = Math.max(last, other.date.getTime());
                }
            }
            share.date = new Date((last / HOUR + 1) * HOUR);
        }
        shares.add(share);
        DsApiPostShare result = new DsApiPostShare();
        result.scheduledDate = share.date;
        return new DsApiResponse<>(result, null);
    }

    /** Who shared the post and when, oldest first. */
    public synchronized List<Share> getShares(String postId) {
        List<Share> list = new ArrayList<>();
        for (Share share : shares) {
            if (share.postId.equals(postId)) {
                list.add(share);
            }
        }
        return list;
    }

    /** The shares of the post that have gone out (not those scheduled for later), oldest first. */
    private List<Share> sentShares(String postId) {
        List<Share> list = getShares(postId);
        Date now = new Date();
        list.removeIf(share -> share.date.after(now));
        return list;
    }

    /** A page of the users who shared the post, the latest sharer first. */
    public synchronized DsApiResponse<DsApiPostUsersShared> getUsersShared(String postId, int offset, int limit) {
        if (!posts.containsKey(postId)) {
            return error("not_found", "The post no longer exists.", null);
        }
        List<Long> userIds = new ArrayList<>();
        List<Share> sent = sentShares(postId);
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (!userIds.contains(sent.get(i).userId)) {
                userIds.add(sent.get(i).userId);
            }
        }
        DsApiPostUsersShared page = new DsApiPostUsersShared();
        page.users = new ArrayList<>();
        for (int i = offset; i < offset + limit && i < userIds.size(); i++) {
            page.users.add(overview(userIds.get(i)));
        }
        page.total = userIds.size();
        page.next = offset + limit < page.total ? offset + limit : -1;
        return new DsApiResponse<>(page, null);
    }

    /** A reaction goes only through the user's own channel of the post's network. */
    public synchronized DsApiResponse<DsApiSuccess> submitReaction(String postId, DsApiEnums.ProviderReactionTypeEnum type,
            long userId, long userChannelId, String message) {
        JSONObject p = posts.get(postId);
        JSONObject c = channels.get(userChannelId);
        if (p == null || c == null || c.optLong("userId") != userId) {
            return error("not_found", "The post or the channel no longer exists.", null);
        }
        if (!c.optString("provider").equalsIgnoreCase(p.optString("provider"))) {
            return error("wrong_channel", "Reactions to this post go through a " + p.optString("provider") + " channel.", null);
        }
        if (toChannel(c).status == DsApiEnums.UserChannelStatusEnum.AuthRequired) {
            return error("auth_required", "Sign in to your " + c.optString("provider") + " account again to react.", null);
        }
        if (type == DsApiEnums.ProviderReactionTypeEnum.Comment && isBlank(message)) {
            return error("empty_comment", "A comment needs a text.", null);
        }
        Reaction reaction = new Reaction();
        reaction.postId = postId;
        reaction.userId = userId;
        reaction.userChannelId = userChannelId;
        reaction.type = type;
        reaction.message = message;
        reactions.add(reaction);
        return new DsApiResponse<>(new DsApiSuccess(), null);
    }

    public synchronized List<Reaction> getReactions(String postId) {
        List<Reaction> list = new ArrayList<>();
        for (Reaction reaction : reactions) {
            if (reaction.postId.equals(postId)) {
                list.add(reaction);
            }
        }
        return list;
    }
}
