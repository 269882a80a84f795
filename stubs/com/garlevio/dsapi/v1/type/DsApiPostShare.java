// Stand-in for the DS API library's share result: when the share went out or is scheduled to.
package com.garlevio.dsapi.v1.type;

import java.util.Date;

public class DsApiPostShare {
    public Date scheduledDate;
}
