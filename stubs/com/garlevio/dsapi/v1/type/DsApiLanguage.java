// Stand-in for the DS API library's language type.
package com.garlevio.dsapi.v1.type;

public class DsApiLanguage {
    public String isoCode;
    public Boolean interfaceSupport;

    public DsApiLanguage() {
    }

    public DsApiLanguage(String isoCode, Boolean interfaceSupport) {
        this.isoCode = isoCode;
        this.interfaceSupport = interfaceSupport;
    }
}
