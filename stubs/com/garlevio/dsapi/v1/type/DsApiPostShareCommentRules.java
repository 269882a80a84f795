// Stand-in for the DS API library's share comment rule: the longest share text a network takes.
package com.garlevio.dsapi.v1.type;

public class DsApiPostShareCommentRules {
    public String provider;
    public int shareMaxCharacterLimit;
}
