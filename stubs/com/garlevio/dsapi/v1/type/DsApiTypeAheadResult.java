// Stand-in for the DS API library's type-ahead result: a user whose name matches a typed prefix.
package com.garlevio.dsapi.v1.type;

import java.util.Map;

public class DsApiTypeAheadResult {
    public String id;
    public String name;
    public Map<String, DsApiImageInfo> images;
}
