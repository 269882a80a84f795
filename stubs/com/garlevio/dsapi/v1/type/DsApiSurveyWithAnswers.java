// Stand-in for the DS API library's survey type.
package com.garlevio.dsapi.v1.type;

import java.util.List;

public class DsApiSurveyWithAnswers {
    public List<DsApiQuestionWithOptions> questions;
}
