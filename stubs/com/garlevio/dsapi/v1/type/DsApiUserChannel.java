// Stand-in for the DS API library's user channel: one social network account of the user.
package com.garlevio.dsapi.v1.type;

public class DsApiUserChannel {
    public long userChannelId;
    public String provider;
    public String name;
    public boolean isDefault;
    public DsApiEnums.UserChannelStatusEnum status;

    public DsApiEnums.UserChannelStatusEnum getStatus() {
        return status;
    }
}
