package beldetia.struc;

import java.util.ArrayList;

/**
 * A group of atoms of a molecule that can be shown contracted or expanded.
 */
public class Sgroup {
    public static final int XSTATE_CONTRACTED = 1;
    public static final int XSTATE_EXPANDED = 2;

    private final ArrayList<MolAtom> atoms = new ArrayList<MolAtom>();
    /**
     * A new group starts expanded.
     */
    private int xState = XSTATE_EXPANDED;

    public void add(MolAtom atom) {
        // Duplicates are kept; hasAtom goes by equals.
        atoms.add(atom);
    }

    public boolean hasAtom(MolAtom atom) {
        return atoms.contains(atom);
    }

    public int getXState() {
        return xState;
    }

    /**
     * The value is not checked against the two constants.
     */
    public void setXState(int xState) {
        this.xState = xState;
    }
}
