// Stand-in for the DS API server, which can't be had here: one in-memory store of the data that
// the API calls read and change, filled from a JSON seed (the sample stubs/dsapi-seed.json, or the
// file that the system property dsapi.seed names) or, after reset(), by a test's own calls.
// Every answer is computed from that data.
package com.garlevio.dsapi.v1.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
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

    // ---------------------------------------------------------------- posts, channels and shares
}
