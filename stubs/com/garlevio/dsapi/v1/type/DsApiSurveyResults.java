// Stand-in for the DS API library's results of a post's survey.
package com.garlevio.dsapi.v1.type;

public class DsApiSurveyResults {
}
