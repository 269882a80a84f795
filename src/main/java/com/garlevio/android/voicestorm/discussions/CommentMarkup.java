/*
 * Turns stored comment text into display text by replacing each mention token with the mentioned
 * name, coloured. It also declares the callbacks a comment row's views report to. parseEntities
 * scans the text once with one regular expression and copies the plain stretches between matches
 * unchanged.
 */
package com.garlevio.android.voicestorm.discussions;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Comment text markup, where a mention is written as @[User:id:Name], and the clicks on a
 * comment's row.
 */
public final class CommentMarkup {
    /**
     * Group 1 captures the name up to the first closing bracket, so a name cannot contain ']'. The
     * numeric id must be present but is dropped from the output.
     */
    private static final Pattern MENTION = Pattern.compile("@\\[User:\\d+:([^\\]]*)\\]");

    private CommentMarkup() {
    }

    public interface CommentClickListener {
        void onLikesClick(@NonNull View view);

        void onReplyClick(@NonNull View view);

        void onEmptyClick(@NonNull View view);

        void onLikeClick(@NonNull View view);

        void onDeleteClick(@NonNull View view);

        void onEditClick(@NonNull View view);

        void onShareClick(@NonNull View view);
    }

    /** The text with each mention shown as "@Name" in the colour. */
    public static CharSequence parseEntities(String text, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A null text gives an empty result instead of failing.
        if (text == null) {
            return builder;
        }
        Matcher matcher = MENTION.matcher(text);
        // end tracks positions in the source text, while the builder's offsets shrink as each
        // token becomes @Name. For example, "Hi @[User:7:Ann]!" yields "Hi @Ann!" with the span
        // over positions 3 to 7.
        int end = 0;
        while (matcher.find()) {
            builder.append(text, end, matcher.start());
            int start = builder.length();
            builder.append('@').append(matcher.group(1));
            builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            end = matcher.end();
        }
        return builder.append(text, end, text.length());
    }
}
