/*
 * Checked exception for search failures, offering the usual constructors for a message, a cause or
 * both.
 */
package beldetia.util.search;

public class SearchException extends Exception {
    private static final long serialVersionUID = 3764355558423581637L;

    public SearchException() {
    }

    public SearchException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public SearchException(String msg) {
        super(msg);
    }

    public SearchException(Throwable cause) {
        super(cause);
    }
    
}
