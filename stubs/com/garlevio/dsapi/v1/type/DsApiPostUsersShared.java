// Stand-in for the DS API library's page of the users who shared a post.
package com.garlevio.dsapi.v1.type;

import java.util.List;

public class DsApiPostUsersShared {
    public List<DsApiUserOverview> users;
    /** The next page's offset; -1 after the last page. */
    public int next;
    /** How many users shared the post. */
    public int total;
}
