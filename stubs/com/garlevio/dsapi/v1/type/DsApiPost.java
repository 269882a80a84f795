// Stand-in for the DS API library's post type.
package com.garlevio.dsapi.v1.type;

public class DsApiPost {
    public String postId;
    public String title;
    public DsApiEnums.ArticleTypeEnum postType;
    public DsApiSurveyWithAnswers survey;

    public DsApiEnums.ArticleTypeEnum getPostType() {
        return postType;
    }
}
