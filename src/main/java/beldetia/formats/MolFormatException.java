package beldetia.formats;

/**
 * Thrown when molecule text cannot be read.
 */
public class MolFormatException extends Exception {
    private static final long serialVersionUID = 1L;

    public MolFormatException(String msg) {
        // MolImporter messages end with the character position of the problem.
        super(msg);
    }
}
