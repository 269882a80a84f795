// Stand-in for the DS API client library's build customization: the community a branded build is tied to.
package com.garlevio.dsapi.v1.util;

public final class DsApiCustomization {
    private DsApiCustomization() {
    }

    /** This build is tied to no community: members find theirs by code or email. */
    public static String getCustomCommunity() {
        return null;
    }
}
