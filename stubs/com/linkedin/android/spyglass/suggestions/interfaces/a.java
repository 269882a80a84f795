// Stand-in for the mentions editor library's editor listener: told when the suggestions list shows or hides.
package com.linkedin.android.spyglass.suggestions.interfaces;

public interface a {
    /** The suggestions list was shown. */
    void U();

    /** The suggestions list was hidden. */
    void U0();
}
