// Stand-in for the mentions editor library's suggestions-list builder: picks the suggestions for the
// token being typed and makes their rows.
package f.g.a.a.d.c;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.linkedin.android.spyglass.suggestions.interfaces.Suggestible;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class a {
    /** The row of a suggestion; convertView is a row to reuse, or null. */
    public abstract View a(Suggestible suggestion, View convertView, ViewGroup parent, Context context,
                           LayoutInflater inflater, Resources res);

    /** The suggestions of the results (by search name) that answer the token being typed. */
    public List<Suggestible> b(Map<String, f.g.a.a.d.b> results, String currentTokenString) {
        List<Suggestible> suggestions = new ArrayList<>();
        for (f.g.a.a.d.b result : results.values()) {
            if (result.getQueryToken().getTokenString().equals(currentTokenString)) {
                suggestions.addAll(result.getSuggestions());
            }
        }
        return suggestions;
    }
}
