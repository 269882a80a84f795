// Stand-in for the DS API library's survey option type.
package com.garlevio.dsapi.v1.type;

import java.util.Map;

public class DsApiOption {
    public Map<String, DsApiImageInfo> images;
}
