// Stand-in for the mentions editor library's editable: the editor's text, holding its MentionSpans.
package com.linkedin.android.spyglass.mentions;

import android.text.SpannableStringBuilder;

public class MentionsEditable extends SpannableStringBuilder {
    public MentionsEditable(CharSequence text) {
        super(text);
    }
}
