// Stand-in for the DS API library's enums.
package com.garlevio.dsapi.v1.type;

public class DsApiEnums {
    public enum ArticleTypeEnum {
        Article, Survey
    }

    public enum CommentVisibilityStatus {
        Visible
    }
}
