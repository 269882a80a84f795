// Stand-in for the DS API library's user overview: who wrote or liked something.
package com.garlevio.dsapi.v1.type;

import org.parceler.Parcel;

import java.util.Map;

@Parcel
public class DsApiUserOverview {
    public long userId;
    public String displayName;
    public Map<String, DsApiImageInfo> profilePictureImages;
}
