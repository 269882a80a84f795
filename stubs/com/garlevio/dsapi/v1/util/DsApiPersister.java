// Stand-in for the DS API client library's on-device store: the community the settings hold
// and the cached logo files.
package com.garlevio.dsapi.v1.util;

import android.content.Context;
import android.net.Uri;

import com.garlevio.dsapi.v1.DsApiSettings;
import com.garlevio.dsapi.v1.type.DsApiCommunity;

import java.io.File;

public final class DsApiPersister {
    private DsApiPersister() {
    }

    public static class CommunityInfo {
        public String defaultName = "";
        public String emailIdentifier = "";
        public String loginMode;
    }

    public static CommunityInfo loadCommunity(Context context) {
        DsApiCommunity community = DsApiSettings.getInstance().getCommunity();
        CommunityInfo info = new CommunityInfo();
        if (community.name != null) {
            info.defaultName = community.name;
        }
        if (community.emailIdentifier != null) {
            info.emailIdentifier = community.emailIdentifier;
        }
        info.loginMode = community.ssoType;
        return info;
    }

    /** The stand-in keeps one logo a community, so its square logo is that logo. */
    public static String getSquareLogoUrl(Context context) {
        return DsApiSettings.getInstance().getCommunity().logoUrl;
    }

    /** Where the logo at this URL is cached. */
    public static File getLogoFile(Context context, String url) {
        return new File(context.getCacheDir(), "logo-" + Uri.parse(url).getLastPathSegment());
    }
}
