// Stand-in for the DS API library's user overview: who wrote or liked something.
package com.garlevio.dsapi.v1.type;

import java.util.Map;

public class DsApiUserOverview {
    public long userId;
    public String displayName;
    public Map<String, DsApiImageInfo> profilePictureImages;
}
