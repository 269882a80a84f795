/*
 * Plain JUnit tests of two Kotlin extension functions. The first decides from a DsApiPost's type
 * and survey whether it is a quick poll or an image quick poll. The second turns a Locale into a
 * DS language code. Posts are built in code through the survey and question helpers.
 */
package com.garlevio.android.voicestorm.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiOption;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiQuestionWithOptions;
import com.garlevio.dsapi.v1.type.DsApiSurveyWithAnswers;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

public class ExtensionsTest {

    /**
     * Builds a Survey-type post whose survey holds exactly the given questions.
     */
    private static DsApiPost survey(DsApiQuestionWithOptions... questions) {
        DsApiPost post = new DsApiPost();
        post.postType = DsApiEnums.ArticleTypeEnum.Survey;
        post.survey = new DsApiSurveyWithAnswers();
        post.survey.questions = Arrays.asList(questions);
        return post;
    }

    private static DsApiQuestionWithOptions question(DsApiOption... options) {
        DsApiQuestionWithOptions question = new DsApiQuestionWithOptions();
        // Options are copied into an ArrayList so the list can be changed later.
        question.options = new ArrayList<>(Arrays.asList(options));
        return question;
    }

    @Test
    public void quickPollChecks() {
        DsApiOption imageOption = new DsApiOption();
        // An option with an images map, even an empty one, makes a one-question poll an image
        // poll; a plain option gives a text poll.
        imageOption.images = Collections.emptyMap();
        DsApiPost imagePoll = survey(question(imageOption));
        assertTrue(PostPollsKt.isQuickPoll(imagePoll));
        assertTrue(PostPollsKt.isImageQuickPoll(imagePoll));

        DsApiPost textPoll = survey(question(new DsApiOption()));
        assertTrue(PostPollsKt.isQuickPoll(textPoll));
        assertFalse(PostPollsKt.isImageQuickPoll(textPoll));

        // A question without options gives no image poll, and a poll with two questions is not a
        // quick poll at all.
        assertFalse(PostPollsKt.isImageQuickPoll(survey(question())));
        DsApiPost twoQuestions = survey(question(imageOption), question(imageOption));
        assertFalse(PostPollsKt.isQuickPoll(twoQuestions));
        assertFalse(PostPollsKt.isImageQuickPoll(twoQuestions));

        // Only a Survey-type post that has a survey counts.
        DsApiPost article = survey(question(imageOption));
        article.postType = DsApiEnums.ArticleTypeEnum.Article;
        assertFalse(PostPollsKt.isQuickPoll(article));
        DsApiPost noSurvey = new DsApiPost();
        noSurvey.postType = DsApiEnums.ArticleTypeEnum.Survey;
        assertFalse(PostPollsKt.isQuickPoll(noSurvey));
    }

    @Test
    public void dsLanguageCodes() {
        // Traditional Chinese, by region TW or by script Hant, maps to zh-tw, but a CN region wins
        // over the Hant script. Plain zh stays zh, Brazilian Portuguese loses its region, and
        // Hebrew comes out as he.
        assertEquals("zh-tw", LanguageCodesKt.toDsLanguageCode(Locale.forLanguageTag("zh-TW")));
        assertEquals("zh-tw", LanguageCodesKt.toDsLanguageCode(Locale.forLanguageTag("zh-Hant")));
        assertEquals("zh-cn", LanguageCodesKt.toDsLanguageCode(Locale.forLanguageTag("zh-Hant-CN")));
        assertEquals("zh", LanguageCodesKt.toDsLanguageCode(Locale.forLanguageTag("zh")));
        assertEquals("he", LanguageCodesKt.toDsLanguageCode(new Locale("he")));
        assertEquals("pt", LanguageCodesKt.toDsLanguageCode(Locale.forLanguageTag("pt-BR")));
    }
}
