// Stand-in for the DS API library's post type.
package com.garlevio.dsapi.v1.type;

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

    public DsApiEnums.ArticleTypeEnum getPostType() {
        return postType;
    }
}
