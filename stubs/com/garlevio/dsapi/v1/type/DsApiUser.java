// Stand-in for the DS API library's user type.
package com.garlevio.dsapi.v1.type;

public class DsApiUser {
    public long userId;
    public String displayName;
    public String primaryLanguage;

    public long getUserId() {
        return userId;
    }
}
