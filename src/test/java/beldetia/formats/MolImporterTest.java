/*
 * Checks the text importer on several inputs: bracketed element symbols, dot-separated fragments,
 * lowercase ring atoms, branches, ring closures with bond orders, and reactions split by '>'. It
 * also checks that malformed text raises MolFormatException with a message naming the zero-based
 * position or the cause.
 */
package beldetia.formats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import beldetia.struc.Molecule;
import beldetia.struc.RxnMolecule;

import org.junit.jupiter.api.Test;

class MolImporterTest {
    @Test
    void readsBracketAtomsBranchesAndRings() throws Exception {
        Molecule salt = MolImporter.importMol("[Na]Cl.[Fe]");
        // The bracketed symbols give atomic numbers 11, 17 and 26. The dot puts [Fe] in its own
        // fragment, which makes two fragments in all.
        assertEquals(11, salt.getAtom(0).getAtno());
        assertEquals(17, salt.getAtom(1).getAtno());
        assertEquals(26, salt.getAtom(2).getAtno());
        assertEquals(2, salt.getFragCount());

        // Ring digit 1 closes a bond between atom 0 and atom 5, giving nine bonds for nine atoms.
        // That closing bond has type 4. Chain bond 5-6 is single, and the branch (=O) makes bond
        // 6-7 double.
        Molecule ring = MolImporter.importMol("c1ccncc1C(=O)Br");
        assertEquals(9, ring.getAtomCount());
        assertEquals(9, ring.getBondCount());
        assertEquals(4, ring.getBond(ring.getBondTable().getBondIndex(0, 5)).getType());
        assertEquals(7, ring.getAtom(3).getAtno());
        assertEquals(1, ring.getBond(ring.getBondTable().getBondIndex(5, 6)).getType());
        assertEquals(2, ring.getBond(ring.getBondTable().getBondIndex(6, 7)).getType());
        assertEquals(35, ring.getAtom(8).getAtno());
        // A bond symbol before a ring digit, as in C=1, sets the order of the closing bond. That
        // bond is added last, as bond 2.
        assertEquals(2, MolImporter.importMol("C=1CC1").getBond(2).getType());
        // Imported text carries no coordinates, so the dimension stays 0.
        assertEquals(0, ring.getDim());
    }

    @Test
    void readsReactions() throws Exception {
        // Text with '>' is imported as an RxnMolecule. Its parts become reactants, agents and
        // products in that order, and each dot-separated molecule within a part is a separate
        // component.
        RxnMolecule rxn = (RxnMolecule)MolImporter.importMol("CC=O.O>[Na]>CC(O)O");
        assertEquals(2, rxn.getReactantCount());
        assertEquals(1, rxn.getComponentCount(RxnMolecule.AGENTS));
        assertEquals(1, rxn.getProductCount());
        assertEquals(4, rxn.getComponent(RxnMolecule.PRODUCTS, 0).getAtomCount());
        // An empty product part gives zero products rather than an error.
        assertEquals(0, ((RxnMolecule)MolImporter.importMol("C>>")).getProductCount());
    }

    @Test
    void rejectsMalformedText() {
        // Each case pairs bad text with a fragment its message must contain. For example, "CX"
        // fails at 1 on X, "CC)C" fails at the stray ')' at 2, "C=" fails at 2 at the end of the
        // text, and "CC>>C..C" fails at the second dot at 6. Text with more than two '>' is
        // refused.
        String[][] cases = {{"", "position 0"}, {"CX", "position 1"}, {"C[nH]", "position 1"}, {"C[Na", "position 1"},
            {"CC(C", "Unclosed branch"}, {"CC)C", "position 2"}, {"C1CC", "Unclosed ring at position 1"},
            {"C=", "position 2"}, {"(C)", "position 0"}, {"C>C>C>C", "three parts"}, {"CC>>C..C", "position 6"}};
        for (String[] c : cases) {
            // The input text is passed as the failure label, so a failing case shows which input
            // broke.
            MolFormatException e = assertThrows(MolFormatException.class, () -> MolImporter.importMol(c[0]), c[0]);
            assertTrue(e.getMessage().contains(c[1]), e.getMessage());
        }
    }
}
