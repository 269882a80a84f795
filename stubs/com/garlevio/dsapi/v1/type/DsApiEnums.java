// Stand-in for the DS API library's enums.
package com.garlevio.dsapi.v1.type;

public class DsApiEnums {
    public enum ArticleTypeEnum {
        Article, Survey
    }

    public enum ChannelTypeEnum { Twitter, Facebook, LinkedIn, Xing, TwitterNative, FacebookNative, LinkedInNative, XingNative }

    public enum UserChannelStatusEnum { Active, AuthRequired }

    public enum ScheduleTypeEnum { Now, Auto, Manual }

    public enum ProviderReactionTypeEnum { Like, Comment, Share }

    public enum UserActivityReasonEnum { Notification, Suggestion }

    public enum EnableSuggestedShareTextEnum { Disabled, EnabledAllExceptFacebook, EnabledAllChannels }

    public enum LiveStreamStateEnum {
    }

    public enum CommentVisibilityStatus {
        Visible
    }
}
