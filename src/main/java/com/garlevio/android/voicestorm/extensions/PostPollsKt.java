/*
 * Classifies survey posts. A quick poll is a Survey-type post whose survey has exactly one
 * question. An image quick poll is a quick poll whose first question's first option has a non-null
 * images field. isImageQuickPoll calls isQuickPoll first, then walks the chain of survey,
 * questions, first question, options and first option, returning false at any null or empty step.
 */
package com.garlevio.android.voicestorm.extensions;

import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiOption;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiQuestionWithOptions;
import com.garlevio.dsapi.v1.type.DsApiSurveyWithAnswers;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PostPollsKt {
    public static final boolean isImageQuickPoll(DsApiPost post) {
        Intrinsics.checkNotNullParameter(post, "$this$isImageQuickPoll");
        if (isQuickPoll(post)) {
            DsApiSurveyWithAnswers survey = post.survey;
            DsApiOption dsApiOption = null;
            List<DsApiQuestionWithOptions> questions = survey != null ? survey.questions : null;
            DsApiQuestionWithOptions dsApiQuestionWithOptions = questions != null ? CollectionsKt.firstOrNull(questions) : null;
            List<DsApiOption> options = dsApiQuestionWithOptions != null ? dsApiQuestionWithOptions.options : null;
            if (options != null) {
                dsApiOption = CollectionsKt.getOrNull(options, 0);
            }
            // An empty options list leaves this null, so the method returns false.
            if (dsApiOption != null) {
                return dsApiOption.images != null;
            }
        }
        return false;
    }

    public static final boolean isQuickPoll(DsApiPost post) {
        Intrinsics.checkNotNullParameter(post, "$this$isQuickPoll");
        // The short-circuit && reads size only when survey and questions are non-null; a Survey
        // post with two questions returns false.
        return post.getPostType() == DsApiEnums.ArticleTypeEnum.Survey && post.survey != null && post.survey.questions != null && post.survey.questions.size() == 1;
    }
}
