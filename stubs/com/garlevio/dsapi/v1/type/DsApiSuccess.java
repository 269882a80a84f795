// Stand-in for the DS API library's empty success result.
package com.garlevio.dsapi.v1.type;

public class DsApiSuccess {
}
