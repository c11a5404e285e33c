/*
 * Checks that 2D cleaning of a branched chain sets the dimension to 2, puts every bonded pair
 * exactly 1.54 apart, and keeps every pair of atoms more than 1 apart.
 */
package beldetia.struc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import beldetia.formats.MolImporter;

import org.junit.jupiter.api.Test;

class MoleculeTest {
    @Test
    void cleanPlacesBondedAtomsOneBondLengthApart() throws Exception {
        Molecule mol = MolImporter.importMol("CC(C)(C)CCO");
        mol.clean(2, null);
        assertEquals(2, mol.getDim());
        for (int i = 0; i < mol.getBondCount(); i++) {
            DPoint3 a = mol.getBond(i).getAtom1().getLocation();
            DPoint3 b = mol.getBond(i).getAtom2().getLocation();
            assertEquals(1.54, Math.hypot(a.x - b.x, a.y - b.y), 1e-9);
        }
        for (int i = 0; i < mol.getAtomCount(); i++) {
            for (int j = 0; j < i; j++) {
                DPoint3 a = mol.getAtom(i).getLocation();
                DPoint3 b = mol.getAtom(j).getLocation();
                // The message "i j" names the pair that comes too close.
                assertEquals(true, Math.hypot(a.x - b.x, a.y - b.y) > 1, i + " " + j);
            }
        }
    }
}
