// Stand-in for the DS API library's sphere lookup answer: the community's sphere and its host.
package com.garlevio.dsapi.v1.type;

public class DsApiAuthGetSphere {
    public long sphereId;
    public String hostName;
}
