// Stand-in for the DS API client library's session store: the signed-in user.
package com.garlevio.dsapi.v1.storage;

import android.content.Context;

import com.garlevio.dsapi.v1.DsApiCurrentUser;
import com.garlevio.dsapi.v1.type.DsApiUser;

public class UserSession {
    private static final UserSession INSTANCE = new UserSession();

    public static UserSession getInstance(Context context) {
        return INSTANCE;
    }

    public DsApiUser getCurrentUser() {
        return DsApiCurrentUser.getInstance().getUser();
    }
}
