// Stand-in for the DS API library's community type.
package com.garlevio.dsapi.v1.type;

import java.util.List;

public class DsApiCommunity {
    public String name;
    public DsApiCommunityBasicInfo basicInfo;
    public List<DsApiLanguage> languages;
}
