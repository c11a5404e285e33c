package beldetia.struc;

/**
 * The display document of a molecule: the colors of its atom and bond sets.
 */
public class MDocument {
    /**
     * Sets 0 to 63; other set numbers throw ArrayIndexOutOfBoundsException. Unset colors read as
     * 0.
     */
    private final int[] atomSetRGB = new int[64];
    private final int[] bondSetRGB = new int[64];

    /**
     * Creates the document of the molecule.
     */
    public MDocument(Molecule mol) {
        // A second document made for the same molecule replaces the first.
        mol.document = this;
    }

    public void setAtomSetRGB(int set, int rgb) {
        atomSetRGB[set] = rgb;
    }

    public int getAtomSetRGB(int set) {
        return atomSetRGB[set];
    }

    public void setBondSetRGB(int set, int rgb) {
        bondSetRGB[set] = rgb;
    }

    public int getBondSetRGB(int set) {
        return bondSetRGB[set];
    }
}
