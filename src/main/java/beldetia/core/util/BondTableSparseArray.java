package beldetia.core.util;

import java.lang.ref.SoftReference;

/**
 * An implementation of BondTable that uses sparse arrays to build the table.
 */
final class BondTableSparseArray extends BondTable {

    /**
     * The bond indexes to the connected bond per atom
     */
    private int[][] bondIndexes;

    /**
     * The connected atoms corresponding to the above bond indexes
     * of this atom
     */
    private int[][] neighbors;



    /**
     * Holds the dense matrix softly, so the memory can be reclaimed and the matrix rebuilt on the
     * next call.
     */
    private SoftReference<int[][]> matrixCache = null;

    /**
     * Creates a bond table for the provided number of atoms.
     *
     * @param atomCount the number of atoms
     *
     * @return the created bond table
     */
    public static BondTable create(int atomCount) {
        return new BondTableSparseArray(atomCount);
    }

    /**
     * Constructor.
     *
     * @param atomCount     the fixed number of atoms
     */
    private BondTableSparseArray(int atomCount) {
        super(atomCount);
        bondIndexes = new int[atomCount][];
        neighbors = new int[atomCount][];
    }

    /**
     * An atom with no bonds has null arrays, which count as zero neighbours.
     */
    protected int getNeighborCount(int atomIndex){
        return neighbors[atomIndex]==null?0:neighbors[atomIndex].length;
    }

    /**
     * Returns the matrix array.
     */
    public int[][] getMatrixArray(){

        int[][] rtnMatrix = null;

        // Once cached, the same array is returned to every caller, so changes a caller makes to it
        // are seen by later callers.
        if (matrixCache!=null){
            rtnMatrix = matrixCache.get();
        }

        if (rtnMatrix==null){
            // init dest
            rtnMatrix = new int[getAtomCount()][];
            for (int idx = 0; idx<rtnMatrix.length; idx++){
                rtnMatrix[idx] = new int[getAtomCount()];
                // Row 0 is filled with -1 first and then copied into every row, so all entries
                // start as "no bond".
                rtnMatrix[0][idx] = -1;
            }

            for (int idx = 0; idx < rtnMatrix.length; idx++){
                System.arraycopy(rtnMatrix[0], 0, rtnMatrix[idx], 0, getAtomCount());
            }

            for (int atomIdx = 0; atomIdx<neighbors.length; atomIdx++){
                for (int bondIdx = 0; bondIdx < getNeighborCount(atomIdx); bondIdx++){
                    // Each bond is stored only under its lower-indexed atom, so both symmetric
                    // entries are written here.
                    rtnMatrix[atomIdx][neighbors[atomIdx][bondIdx]]
                    = bondIndexes[atomIdx][bondIdx];
                    rtnMatrix[neighbors[atomIdx][bondIdx]][atomIdx]
                    = bondIndexes[atomIdx][bondIdx];
                }
            }

            matrixCache = new SoftReference<int[][]>(rtnMatrix);
        }
        return rtnMatrix;
    }

    /**
     * Returns all bond indexes connected to the atom. Each element of the
     * returned array represents a bond between the corresponding atom and
     * the examined atom. A -1 value indicates no bond.
     *
     * @param atomIndex the atom index
     *
     * @return the connected bond indexes
     */
    public int[] getBondIndexesToAtom(int atomIndex) {
        int[] rtnArr = new  int[getAtomCount()];

        for (int idx = 0; idx < rtnArr.length; idx++){
            rtnArr[idx] = getBondIndex(atomIndex, idx);
        }
        return rtnArr;
    }

    /**
     * Finds the bond between two atoms.
     *
     * @param atomIndex1 the first atom
     * @param atomIndex2 the second atom
     *
     * @return the bond index; -1 if not bonded
     */
    public int getBondIndex(int atomIndex1, int atomIndex2) {

        // Each bond is stored once, under its lower-indexed atom, with the higher index as the
        // neighbour.
        int atomIndexA = (atomIndex2<atomIndex1?atomIndex2:atomIndex1);
        int atomIndexB = ((atomIndexA==atomIndex1)?atomIndex2:atomIndex1);

        int[] actBondIdxArr = bondIndexes[atomIndexA];
        int[] actNeighborArr = neighbors[atomIndexA];

        for (int idx = 0; idx<getNeighborCount(atomIndexA); idx++){
            if (atomIndexB == actNeighborArr[idx])
                return actBondIdxArr[idx];
        }
        return -1;
    }

    /**
     * Changes / or set a bond between two atoms.
     *
     * @param atomIndex1 the first atom
     * @param atomIndex2 the second atom
     * @param bondIndex the new bond index
     */
    public void setBondIndex(int atomIndex1, int atomIndex2, int bondIndex) {

        int atomIndexA = (atomIndex2<atomIndex1?atomIndex2:atomIndex1);
        int atomIndexB = ((atomIndexA==atomIndex1)?atomIndex2:atomIndex1);

        int[] actBondIdxArr = bondIndexes[atomIndexA];
        int[] actNeighborArr = neighbors[atomIndexA];
        matrixCache = null;

        // When the pair already exists, its bond index is overwritten here.
        for (int idx = 0; idx<getNeighborCount(atomIndexA); idx++){
            if (atomIndexB == actNeighborArr[idx]){
                actBondIdxArr[idx] = bondIndex;
                return;
            }
        }

        appendBond(atomIndexA, atomIndexB, bondIndex);
    }

    /**
     * Method for appending a bond in the table.
     */
    private void appendBond(int atomIndex1, int atomIndex2, int bondIndex){

        // Each append copies both arrays with one extra slot, so adding k bonds to an atom costs
        // O(k^2) copying in total.
        int[] actBondIdxArr = bondIndexes[atomIndex1];
        int[] actNeighborArr = neighbors[atomIndex1];
        int[] tempBondIdxArr;
        int[] tempNeighborArr;
        if (actBondIdxArr==null){
            tempBondIdxArr = new int[1];
            tempNeighborArr = new int[1];
            tempBondIdxArr[0] = bondIndex;
            tempNeighborArr[0] = atomIndex2;
            bondIndexes[atomIndex1] = tempBondIdxArr;
            neighbors[atomIndex1] = tempNeighborArr;
        } else {
            int actLen = getNeighborCount(atomIndex1);
            tempBondIdxArr = new int[actLen+1];
            tempNeighborArr = new int[actLen+1];
            System.arraycopy(actBondIdxArr, 0, tempBondIdxArr, 0, actLen);
            System.arraycopy(actNeighborArr, 0, tempNeighborArr, 0, actLen);
            tempBondIdxArr[actLen] = bondIndex;
            tempNeighborArr[actLen] = atomIndex2;
            bondIndexes[atomIndex1] = tempBondIdxArr;
            neighbors[atomIndex1] = tempNeighborArr;
        }
    }

    public BondTableSparseArray copy() {
        // The per-atom arrays are copied so that the copy can change its bonds without affecting
        // this table.
        BondTableSparseArray rtnTable = (BondTableSparseArray)super.clone();

        rtnTable.bondIndexes = new int[getAtomCount()][];
        rtnTable.neighbors = new int[getAtomCount()][];

        for (int idx = 0; idx < getAtomCount(); idx++){
            if (neighbors[idx]!=null){
                rtnTable.bondIndexes[idx] = new int[bondIndexes[idx].length];
                rtnTable.neighbors[idx] = new int[neighbors[idx].length];
                System.arraycopy(bondIndexes[idx],0, rtnTable.bondIndexes[idx], 0, bondIndexes[idx].length);
                System.arraycopy(neighbors[idx],0, rtnTable.neighbors[idx], 0, neighbors[idx].length);
            }
        }

        return rtnTable;
    }

    public BondTable clone(){
        return copy();
    }



}
