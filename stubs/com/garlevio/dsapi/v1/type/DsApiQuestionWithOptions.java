// Stand-in for the DS API library's survey question type.
package com.garlevio.dsapi.v1.type;

import java.util.List;

public class DsApiQuestionWithOptions {
    public List<DsApiOption> options;
}
