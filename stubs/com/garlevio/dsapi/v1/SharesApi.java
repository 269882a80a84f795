// Stand-in for the DS API client library's post sharing calls, answered by the in-memory DsApiServer.
package com.garlevio.dsapi.v1;

import com.garlevio.dsapi.v1.server.DsApiServer;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiError;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiPostShare;
import com.garlevio.dsapi.v1.type.DsApiSuccess;
import com.garlevio.dsapi.v1.type.DsApiUserChannel;

import java.util.Date;
import java.util.List;

public final class SharesApi {
    private SharesApi() {
    }

    public static DsApiResponse<DsApiPost> getPost(String postId) {
        DsApiPost post = DsApiServer.get().getPost(postId);
        return post != null ? new DsApiResponse<>(post, null)
                : new DsApiResponse<>(new DsApiError("not_found", "The post no longer exists.", null));
    }

    public static DsApiResponse<List<DsApiUserChannel>> getUserChannels(long userId) {
        return new DsApiResponse<>(DsApiServer.get().getUserChannels(userId), null);
    }

    public static DsApiResponse<DsApiUserChannel> addChannel(long userId, String channelType) {
        return DsApiServer.get().addChannel(userId, channelType);
    }

    public static DsApiResponse<DsApiPostShare> sharePost(String postId, long userChannelId, String text,
            DsApiEnums.ScheduleTypeEnum scheduleType, Date date, DsApiEnums.UserActivityReasonEnum reason, String activityId) {
        return DsApiServer.get().sharePost(postId, userChannelId, text, scheduleType, date,
                reason != null ? reason.name() : null, activityId);
    }

    public static DsApiResponse<DsApiSuccess> submitReaction(String postId, DsApiEnums.ProviderReactionTypeEnum type,
            long userId, long userChannelId, String message) {
        return DsApiServer.get().submitReaction(postId, type, userId, userChannelId, message);
    }
}
