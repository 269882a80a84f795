// Stand-in for the DS API library's app settings: the community's sharing switches.
package com.garlevio.dsapi.v1.type;

public class DsApiAppSettings {
    public boolean enableLeaderboards, showPostShareLinks, enableShareByEmail, enableNativeMobileSharing;
    public DsApiEnums.EnableSuggestedShareTextEnum enableSuggestedShareText;

    public DsApiEnums.EnableSuggestedShareTextEnum getEnableSuggestedShareText() {
        return enableSuggestedShareText;
    }
}
