package beldetia.marvin.alignment;

/**
 * Thrown when an alignment cannot be computed.
 */
public class AlignmentException extends Exception {
    private static final long serialVersionUID = 1L;

    public AlignmentException(String msg) {
        super(msg);
    }
}
