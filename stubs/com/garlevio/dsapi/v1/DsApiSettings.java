// Stand-in for the DS API client library's settings: the community, sphere and host that the sign-in screen stored.
package com.garlevio.dsapi.v1;

import com.garlevio.dsapi.v1.type.DsApiAuthGetSphere;
import com.garlevio.dsapi.v1.type.DsApiCommunity;
import com.garlevio.dsapi.v1.type.DsApiCommunityBasicInfo;
import com.garlevio.dsapi.v1.type.DsApiLanguage;

import java.util.List;

public class DsApiSettings {
    private static DsApiSettings instance;

    private DsApiCommunity community = new DsApiCommunity();
    private long sphereId;
    private String hostName;

    public static synchronized DsApiSettings getInstance() {
        if (instance == null) {
            instance = new DsApiSettings();
        }
        return instance;
    }

    public DsApiCommunity getCommunity() {
        return community;
    }

    public void setCommunity(DsApiCommunity community) {
        this.community = community != null ? community : new DsApiCommunity();
    }

    public DsApiCommunityBasicInfo getCommunityBasicInfo() {
        return community.basicInfo;
    }

    public List<DsApiLanguage> getLanguages() {
        return community.languages;
    }

    public long getSphereId() {
        return sphereId;
    }

    public void setSphere(DsApiAuthGetSphere sphere) {
        sphereId = sphere.sphereId;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }
}
