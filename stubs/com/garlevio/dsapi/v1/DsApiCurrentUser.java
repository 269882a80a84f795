// Stand-in for the DS API client library's signed-in user.
package com.garlevio.dsapi.v1;

import com.garlevio.dsapi.v1.type.DsApiUser;

public class DsApiCurrentUser {
    private static DsApiCurrentUser instance;

    private DsApiUser user;

    public static synchronized DsApiCurrentUser getInstance() {
        if (instance == null) {
            instance = new DsApiCurrentUser();
        }
        return instance;
    }

    public DsApiUser getUser() {
        return user;
    }

    public long getUserId() {
        return user.getUserId();
    }

    public void setUser(DsApiUser user) {
        this.user = user;
    }
}
