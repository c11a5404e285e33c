/*
 * Checks fitting a target onto a pattern through an atom mapping. A turned 3D copy is brought back
 * exactly, and a target without coordinates is cleaned to 2D, fitted, and its unmatched fragment
 * placed to the right.
 */
package beldetia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import beldetia.formats.MolImporter;
import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;
import beldetia.struc.Molecule;

import org.junit.jupiter.api.Test;

class MolAlignerTest {
    private static Molecule molecule3D() throws Exception {
        Molecule mol = MolImporter.importMol("CC(C)C");
        // Atom 3 has a nonzero z, so the four points do not lie in one plane.
        double[][] xyz = {{0, 0, 0}, {1.5, 0, 0}, {2, 1.4, 0}, {2, -0.7, 1.2}};
        for (int i = 0; i < xyz.length; i++) {
            mol.getAtom(i).setLocation(new DPoint3(xyz[i][0], xyz[i][1], xyz[i][2]));
        }
        mol.setDim(3);
        return mol;
    }

    @Test
    void fitsTurned3DCopyBack() throws Exception {
        Molecule pattern = molecule3D();
        Molecule target = molecule3D();
        // The matrix cycles the three axes, a proper rotation, so an exact fit back is possible.
        target.transform(new CTransform3D(new double[][] {{0, 0, 1}, {1, 0, 0}, {0, 1, 0}}, 4, -1, 2));
        MolAligner aligner = new MolAligner(pattern, target);
        // The array is indexed by pattern atom and holds the matching target atom, here the
        // identity.
        aligner.align(new int[] {0, 1, 2, 3});
        assertEquals(0, aligner.getError(), 1e-9);
        for (int i = 0; i < 4; i++) {
            DPoint3 p = pattern.getAtom(i).getLocation();
            DPoint3 t = target.getAtom(i).getLocation();
            // The sum of absolute differences checks all three coordinates in one assertion.
            assertEquals(0, Math.abs(p.x - t.x) + Math.abs(p.y - t.y) + Math.abs(p.z - t.z), 1e-9);
        }
    }

    @Test
    void cleansSmilesAndSetsFragmentsSideBySide() throws Exception {
        Molecule pattern = MolImporter.importMol("CC(C)C");
        // The extra O is atom 4 and lies outside the mapping.
        Molecule target = MolImporter.importMol("CC(C)C.O");
        MolAligner aligner = new MolAligner(pattern, target);
        aligner.align(new int[] {0, 1, 2, 3});
        // The target had no coordinates, so align cleaned it to 2D first.
        assertEquals(2, target.getDim());
        assertEquals(0, aligner.getError(), 1e-9);
        // This starting value is below any real coordinate, so the first max replaces it.
        double right = -Double.MAX_VALUE;
        for (int i = 0; i < 4; i++) {
            right = Math.max(right, target.getAtom(i).getLocation().x);
        }
        // The unmatched fragment's atom sits exactly 1.54 to the right of the rightmost matched
        // atom.
        assertEquals(right + 1.54, target.getAtom(4).getLocation().x, 1e-9);
    }
}
