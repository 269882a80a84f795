// Stand-in for the DS API library's answer to a call that returns nothing but success.
package com.garlevio.dsapi.v1.type;

public class DsApiSuccess {
}
