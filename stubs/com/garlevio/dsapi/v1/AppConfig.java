// Stand-in for the DS API client library's app configuration: the community's settings as the server gives them.
package com.garlevio.dsapi.v1;

import com.garlevio.dsapi.v1.server.DsApiServer;
import com.garlevio.dsapi.v1.type.DsApiAppSettings;
import com.garlevio.dsapi.v1.type.DsApiOtherSharingOptionConfig;

import java.util.List;

public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public DsApiAppSettings getSettings() {
        return DsApiServer.get().getAppSettings();
    }

    public List<DsApiOtherSharingOptionConfig> getOtherSharingOptions() {
        return DsApiServer.get().getOtherSharingOptions();
    }
}
