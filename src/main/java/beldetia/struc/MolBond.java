/*
 * Links two atoms with a fixed type and a changeable display set number. Atom order is kept as
 * given, so callers find the other end by comparing with both.
 */
package beldetia.struc;

/**
 * A bond between two atoms. Types: 1 single, 2 double, 3 triple, 4 aromatic.
 */
public class MolBond {
    private final MolAtom atom1;
    private final MolAtom atom2;
    private final int type;
    private int setSeq;

    public MolBond(MolAtom atom1, MolAtom atom2, int type) {
        this.atom1 = atom1;
        this.atom2 = atom2;
        this.type = type;
    }

    public MolAtom getAtom1() {
        return atom1;
    }

    public MolAtom getAtom2() {
        return atom2;
    }

    public int getType() {
        return type;
    }

    public int getSetSeq() {
        return setSeq;
    }

    public void setSetSeq(int setSeq) {
        this.setSeq = setSeq;
    }
}
