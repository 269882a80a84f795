// Stand-in for the mentions editor library's tokenizer: finds the mention being typed.
package f.g.a.a.e.c;

import android.text.Spanned;

public interface c {
    /** Whether the character ends a token. */
    boolean a(char c);

    /** Whether text[start, end) is a token to look up. */
    boolean b(Spanned text, int start, int end);

    /** Whether the character starts a mention. */
    boolean c(char c);

    /** Where the token at the cursor ends. */
    int d(Spanned text, int cursor);

    /** Where the token at the cursor starts. */
    int e(Spanned text, int cursor);
}
