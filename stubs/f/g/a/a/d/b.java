// Stand-in for the mentions editor library's suggestions result: the suggestions found for a query token.
package f.g.a.a.d;

import com.linkedin.android.spyglass.suggestions.interfaces.Suggestible;

import java.util.List;

public class b {
    private final f.g.a.a.e.a queryToken;
    private final List<? extends Suggestible> suggestions;

    public b(f.g.a.a.e.a queryToken, List<? extends Suggestible> suggestions) {
        this.queryToken = queryToken;
        this.suggestions = suggestions;
    }

    public f.g.a.a.e.a getQueryToken() {
        return queryToken;
    }

    public List<? extends Suggestible> getSuggestions() {
        return suggestions;
    }
}
