package beldetia.core.calculations;

import beldetia.struc.MoleculeGraph;

/**
 * Finds the ring atoms and ring bonds of a molecule graph.
 */
public interface RingClassifier {
    void classify(MoleculeGraph mg);

    boolean isRingAtom(int atomIndex);

    /**
     * Takes the atom indices of both ends, not a bond index.
     */
    boolean isRingBond(int atomIndex1, int atomIndex2);
}
