// Stand-in for the DS API library's community type.
package com.garlevio.dsapi.v1.type;

import java.util.List;

public class DsApiCommunity {
    public String name;
    public DsApiCommunityBasicInfo basicInfo;
    public List<DsApiLanguage> languages;
    // sign-in settings: which identifiers members sign in with and what the community calls them
    public boolean emailSignIn;
    public String emailIdentifier;
    public String emailLabel;
    public boolean usernameSignIn;
    public String usernameIdentifier;
    public boolean createAccountEnabled;
    public boolean ssoEnabled;
    public String ssoType;
    public String ssoLabel;
    public String ssoHint;
    public String logoUrl;
}
