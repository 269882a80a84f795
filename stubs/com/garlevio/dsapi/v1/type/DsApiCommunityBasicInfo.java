// Stand-in for the DS API library's community basic info type.
package com.garlevio.dsapi.v1.type;

public class DsApiCommunityBasicInfo {
    public String defaultInterfaceLanguage;
}
