// Stand-in for the DS API library's other sharing option: a way to share outside the user's channels.
package com.garlevio.dsapi.v1.type;

public class DsApiOtherSharingOptionConfig {
    public DsApiEnums.ChannelTypeEnum channelType;
    public String displayName;

    public DsApiEnums.ChannelTypeEnum getChannelType() {
        return channelType;
    }
}
