// Stand-in for the mentions editor library's query token: the text typed for a mention, e.g. "@An".
package f.g.a.a.e;

public class a {
    private final String tokenString;

    public a(String tokenString) {
        this.tokenString = tokenString;
    }

    public String getTokenString() {
        return tokenString;
    }

    /** The typed name, without the character that starts the mention. */
    public String getKeywords() {
        return tokenString.substring(1);
    }
}
