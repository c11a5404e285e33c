/*
 * Checks hit coloring and orientation. Matched hit atoms are colored either from an explicit
 * mapping array or from align-hit atom properties, and the superatom of a contracted group holding
 * a matched atom is colored too, with the group left contracted. With coloring off nothing
 * changes, and orientation moves the hit onto the scaffold by its mapped atoms.
 */
package beldetia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import beldetia.formats.MolImporter;
import beldetia.struc.CTransform3D;
import beldetia.struc.Molecule;
import beldetia.struc.Sgroup;
import beldetia.struc.sgroup.SuperatomSgroup;

import java.awt.Color;

import org.junit.jupiter.api.Test;

class HitDisplayUtilTest {
    /** colors the hit OCCCN by the scaffold CCO, whose atoms 0 and 1 match hit atoms 1 and 2 */
    private static SuperatomSgroup colorHit(Molecule hit, boolean byProperty, boolean coloring) throws Exception {
        Molecule scaffold = MolImporter.importMol("CCO");
        // The group holds matched hit atom 2 and is set to contracted, so its superatom must take
        // the hit color as well.
        SuperatomSgroup sg = new SuperatomSgroup();
        sg.add(hit.getAtom(2));
        sg.setXState(Sgroup.XSTATE_CONTRACTED);
        hit.addSgroup(sg);
        HitColoringAndAlignmentOptions hco = new HitColoringAndAlignmentOptions();
        hco.coloring = coloring;
        hco.hitColor = Color.red;
        if (byProperty) {
            // Each property value names a scaffold atom index, so this path gives the same matches
            // as the mapping array.
            hit.getAtom(1).putProperty(HitDisplayUtil.PROP_ALIGNHIT, 0);
            hit.getAtom(2).putProperty(HitDisplayUtil.PROP_ALIGNHIT, 1);
            HitDisplayUtil.color(scaffold, hit, hco);
        } else {
            // The array is indexed by scaffold atom, and -1 marks scaffold atom 2, the O, as
            // unmatched.
            HitDisplayUtil.color(scaffold, hit, new int[] {1, 2, -1}, hco);
        }
        return sg;
    }

    @Test
    void colorsMatchedHitAtoms() throws Exception {
        for (boolean byProperty : new boolean[] {false, true}) {
            Molecule hit = MolImporter.importMol("OCCCN");
            SuperatomSgroup sg = colorHit(hit, byProperty, true);
            for (int i = 0; i < hit.getAtomCount(); i++) {
                // Each atom's color is read from the molecule's document by the atom's set
                // sequence: only atoms 1 and 2 may be red, and the rest must be black.
                int rgb = hit.getDocument().getAtomSetRGB(hit.getAtom(i).getSetSeq());
                assertEquals(i == 1 || i == 2 ? Color.red.getRGB() : Color.black.getRGB(), rgb, "atom " + i);
            }
            assertEquals(Color.red.getRGB(), hit.getDocument().getAtomSetRGB(sg.getSuperAtom().getSetSeq()));
            // Coloring must not expand the group.
            assertEquals(Sgroup.XSTATE_CONTRACTED, sg.getXState());
        }
    }

    @Test
    void coloringOffChangesNothing() throws Exception {
        Molecule hit = MolImporter.importMol("OCCCN");
        SuperatomSgroup sg = colorHit(hit, false, false);
        // With coloring off, the molecule gets no document and both the atom and the superatom
        // keep set sequence 0.
        assertNull(hit.getDocument());
        assertEquals(0, hit.getAtom(1).getSetSeq());
        assertEquals(0, sg.getSuperAtom().getSetSeq());
    }

    @Test
    void orientsHitToScaffold() throws Exception {
        Molecule scaffold = MolImporter.importMol("CC(C)CO");
        scaffold.clean(2, null);
        Molecule hit = MolImporter.importMol("CC(C)C");
        hit.clean(2, null);
        // The matrix turns the hit a quarter turn, so its coordinates no longer match the
        // scaffold's.
        hit.transform(new CTransform3D(new double[][] {{0, -1, 0}, {1, 0, 0}, {0, 0, 1}}, 3, -2, 0));
        for (int i = 0; i < 4; i++) {
            hit.getAtom(i).putProperty(HitDisplayUtil.PROP_ALIGNHIT, i);
        }
        // With a null scaffold the very same hit is returned and its coordinates are left as they
        // were.
        assertSame(hit, HitDisplayUtil.getScaffoldOrientatedHit(null, hit));
        assertEquals(3, hit.getAtom(0).getLocation().x, 1e-9);

        // The properties map hit atom i to scaffold atom i, so afterwards hit atoms 0 to 3 must
        // sit on scaffold atoms 0 to 3. The scaffold's O has no partner.
        HitDisplayUtil.getScaffoldOrientatedHit(scaffold, hit);
        for (int i = 0; i < 4; i++) {
            assertEquals(scaffold.getAtom(i).getLocation().x, hit.getAtom(i).getLocation().x, 1e-9);
            assertEquals(scaffold.getAtom(i).getLocation().y, hit.getAtom(i).getLocation().y, 1e-9);
        }
    }
}
