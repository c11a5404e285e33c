/*
 * Unchecked exception whose four constructors each pass the given message and/or cause straight on
 * to RuntimeException, so callers need not declare it.
 */
package beldetia.util;

public class ModuleNotAvailableException extends RuntimeException {

    private static final long serialVersionUID = -6604248360050432512L;
    
	public ModuleNotAvailableException() {
        super();
    }

    public ModuleNotAvailableException(String message, Throwable cause) {
        super(message, cause);
    }

    public ModuleNotAvailableException(String message) {
        super(message);
    }

    public ModuleNotAvailableException(Throwable cause) {
        super(cause);
    }

}
