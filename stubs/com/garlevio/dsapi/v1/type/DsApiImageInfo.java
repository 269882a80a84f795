// Stand-in for the DS API library's image type: one size of an image.
package com.garlevio.dsapi.v1.type;

import org.parceler.Parcel;

@Parcel
public class DsApiImageInfo {
    public String url;
}
