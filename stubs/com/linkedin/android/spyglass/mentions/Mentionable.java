// Stand-in for the mentions editor library's mentionable: what a MentionSpan stands for.
package com.linkedin.android.spyglass.mentions;

import com.linkedin.android.spyglass.suggestions.interfaces.Suggestible;

public interface Mentionable extends Suggestible {
    /** The text the mention shows in the display mode. */
    String U(b mode);

    /** How deleting into the mention removes it. */
    a X();

    /** Delete styles. */
    enum a {
        PARTIAL_NAME_DELETE
    }

    /** Display modes: the whole name, or its first word. */
    enum b {
        FULL, PARTIAL
    }
}
