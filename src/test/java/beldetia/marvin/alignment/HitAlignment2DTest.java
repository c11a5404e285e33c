/*
 * Checks that the 2D fit maps a mirrored copy of a molecule back onto the original through an atom
 * mapping, and that an empty mapping raises AlignmentException.
 */
package beldetia.marvin.alignment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import beldetia.formats.MolImporter;
import beldetia.struc.CTransform3D;
import beldetia.struc.Molecule;

import org.junit.jupiter.api.Test;

class HitAlignment2DTest {
    @Test
    void fitsMirrorImage() throws Exception {
        Molecule pattern = MolImporter.importMol("CC(C)CO");
        pattern.clean(2, null);
        Molecule mirror = MolImporter.importMol("CC(C)CO");
        mirror.clean(2, null);
        // The matrix flips the sign of y, which turns the copy into its mirror image, something no
        // rotation alone can undo.
        mirror.transform(new CTransform3D(new double[][] {{1, 0, 0}, {0, -1, 0}, {0, 0, 1}}, 2, 5, 0));
        HitAlignment2D fit = new HitAlignment2D(pattern);
        fit.setMoleculeToRotate(mirror);
        assertThrows(AlignmentException.class, () -> fit.align(new int[0][]));
        // Each pair maps a pattern atom to the same index in the mirror. An RMSD of zero shows the
        // fit undid the reflection.
        fit.align(new int[][] {{0, 0}, {1, 1}, {2, 2}, {3, 3}, {4, 4}});
        assertEquals(0, fit.rmsd(), 1e-9);
        // After this call the mirror's own atom coordinates equal the pattern's, so the call moves
        // the molecule passed to setMoleculeToRotate.
        fit.getRotatedMoleculeAndFilpBonds();
        for (int i = 0; i < 5; i++) {
            assertEquals(pattern.getAtom(i).getLocation().x, mirror.getAtom(i).getLocation().x, 1e-9);
            assertEquals(pattern.getAtom(i).getLocation().y, mirror.getAtom(i).getLocation().y, 1e-9);
        }
    }
}
