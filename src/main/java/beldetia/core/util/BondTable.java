package beldetia.core.util;

/**
 * The bond indices between the atom pairs of a molecule.
 */
public abstract class BondTable implements Cloneable {
    private final int atomCount;

    protected BondTable(int atomCount) {
        this.atomCount = atomCount;
    }

    /**
     * Creates an empty bond table for the given number of atoms.
     */
    public static BondTable createBondTable(int atomCount) {
        // Callers only see BondTable; the concrete table is the sparse-array one.
        return BondTableSparseArray.create(atomCount);
    }

    public int getAtomCount() {
        return atomCount;
    }

    /**
     * @return the bond index between the two atoms; -1 if not bonded
     */
    public abstract int getBondIndex(int atomIndex1, int atomIndex2);

    public abstract void setBondIndex(int atomIndex1, int atomIndex2, int bondIndex);

    /**
     * @return the atom-by-atom matrix of bond indices, -1 where there is no bond
     */
    public abstract int[][] getMatrixArray();

    public abstract int[] getBondIndexesToAtom(int atomIndex);

    /**
     * @return a copy that can be changed without changing this table
     */
    public abstract BondTable copy();

    /**
     * A shallow copy of the fields.
     */
    public BondTable clone() {
        try {
            // Arrays held by subclasses stay shared with the clone; use copy() for an independent
            // table.
            return (BondTable)super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, because this class implements Cloneable.
            throw new InternalError(e);
        }
    }
}
