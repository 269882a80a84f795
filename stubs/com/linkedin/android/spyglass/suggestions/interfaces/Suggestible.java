// Stand-in for the mentions editor library's suggestible: an item the suggestions list can show.
package com.linkedin.android.spyglass.suggestions.interfaces;

import android.os.Parcelable;

public interface Suggestible extends Parcelable {
    /** The text the item is known by. */
    String M();
}
