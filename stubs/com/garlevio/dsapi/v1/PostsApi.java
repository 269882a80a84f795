// Stand-in for the DS API client library's post calls, answered by the in-memory DsApiServer.
package com.garlevio.dsapi.v1;

import com.garlevio.dsapi.v1.server.DsApiServer;
import com.garlevio.dsapi.v1.type.DsApiPostUsersShared;

public final class PostsApi {
    private PostsApi() {
    }

    public static DsApiResponse<DsApiPostUsersShared> getUsersShared(String postId, int offset, int limit) {
        return DsApiServer.get().getUsersShared(postId, offset, limit);
    }
}
