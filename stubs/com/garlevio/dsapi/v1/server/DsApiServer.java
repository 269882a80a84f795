// Stand-in for the DS API server, which can't be had here: one in-memory store of the data that
// the API calls read and change, filled from a JSON seed (the sample stubs/dsapi-seed.json, or the
// file that the system property dsapi.seed names) or, after reset(), by a test's own calls.
// Every answer is computed from that data.
package com.garlevio.dsapi.v1.server;

import com.garlevio.dsapi.v1.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiAuthGetSphere;
import com.garlevio.dsapi.v1.type.DsApiCommunity;
import com.garlevio.dsapi.v1.type.DsApiError;
import com.garlevio.dsapi.v1.type.DsApiSuccess;
import com.garlevio.dsapi.v1.type.DsApiUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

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

    // ---------------------------------------------------------------- posts, channels and shares
}
