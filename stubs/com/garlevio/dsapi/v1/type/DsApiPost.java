// Stand-in for the DS API library's post type.
package com.garlevio.dsapi.v1.type;

import java.util.Date;
import java.util.List;

public class DsApiPost {
    public String postId;
    public String title;
    public DsApiEnums.ArticleTypeEnum postType;
    public DsApiSurveyWithAnswers survey;
    // sharing: the post's network (a channel type name, else its source), its link and share rules
    public String provider, url;
    public boolean shareImagesOnly, shareRestricted, alwaysShareable;
    public List<String> allowedChannelTypes;
    public List<DsApiPostShareCommentRules> shareCommentRules;
    public String suggestedShareText, shortSuggestedShareText;
    public List<String> suggestedShareTextList, shortSuggestedShareTextList;
    // shares: those of every user, and the signed-in user's own
    public boolean isSharedByUser;
    public Statistics statistics;
    public UserShareInfo userShareInfo;

    public static class Statistics {
        public long shareCount;
    }

    public static class UserShareInfo {
        public int shareCount;
        public Date mostRecentShareDate;
    }

    public DsApiEnums.ArticleTypeEnum getPostType() {
        return postType;
    }
}
