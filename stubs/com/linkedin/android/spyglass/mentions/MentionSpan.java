// Stand-in for the mentions editor library's mention span: marks a mention's text and colours it.
package com.linkedin.android.spyglass.mentions;

import android.text.style.ForegroundColorSpan;

public class MentionSpan extends ForegroundColorSpan {
    private final Mentionable mentionable;

    public MentionSpan(Mentionable mentionable, a config) {
        super(config.color);
        this.mentionable = mentionable;
    }

    /** The mentioned item. */
    public Mentionable d() {
        return mentionable;
    }
}
