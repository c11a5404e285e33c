/*
 * Checks ring and fragment classification on a molecule with a four-membered ring (atoms 0 to 3),
 * a two-atom tail (atoms 4 and 5) and a separate dot-joined pair (atoms 6 and 7).
 */
package beldetia.core.calculations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import beldetia.formats.MolImporter;

import org.junit.jupiter.api.Test;

class BondClassifierTest {
    @Test
    void findsRingAtomsBondsAndFragments() throws Exception {
        BondClassifier bc = new BondClassifier();
        bc.classify(MolImporter.importMol("C1CCC1CC.CC"));
        for (int i = 0; i < 4; i++) {
            assertTrue(bc.isRingAtom(i));
        }
        assertFalse(bc.isRingAtom(4));
        assertFalse(bc.isRingAtom(6));
        // Ring bonds are found in either atom order. Bond 3-4 leads out of the ring, and atoms 0
        // and 2 are both ring atoms with no bond between them.
        assertTrue(bc.isRingBond(0, 3));
        assertTrue(bc.isRingBond(3, 0));
        assertFalse(bc.isRingBond(3, 4));
        assertFalse(bc.isRingBond(0, 2));
        // getRootDFS gives one value per connected component: tail atom 5 shares the ring's root,
        // while atom 6 after the dot does not.
        assertEquals(bc.getRootDFS(0), bc.getRootDFS(5));
        assertNotEquals(bc.getRootDFS(0), bc.getRootDFS(6));
    }
}
