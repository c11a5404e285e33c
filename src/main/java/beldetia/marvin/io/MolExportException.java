package beldetia.marvin.io;

/**
 * Thrown when a molecule or a property cannot be exported.
 */
public class MolExportException extends Exception {
    private static final long serialVersionUID = 1L;

    public MolExportException(Throwable cause) {
        // The message becomes the cause's toString, or null when there is no cause.
        super(cause);
    }
}
