// Stand-in for the DS API client library's build customization: the community a branded build is tied to,
// read from the system property dsapi.customCommunity (a community code).
package com.garlevio.dsapi.v1.util;

public final class DsApiCustomization {
    private DsApiCustomization() {
    }

    /** The code of the community this build is tied to; null when unset, and members find theirs by code or email. */
    public static String getCustomCommunity() {
        return System.getProperty("dsapi.customCommunity");
    }
}
