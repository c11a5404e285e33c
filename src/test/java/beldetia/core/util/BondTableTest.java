/*
 * Builds the bond table of CC(C)O, where atom 1 bonds to atoms 0, 2 and 3 as bonds 0, 1 and 2. It
 * checks that lookup works in both orders, that -1 marks no bond, the full matrix, one atom's row,
 * and that a copy is independent.
 */
package beldetia.core.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import beldetia.formats.MolImporter;

import org.junit.jupiter.api.Test;

class BondTableTest {
    @Test
    void tableOfMoleculeAndIndependentCopy() throws Exception {
        BondTable table = MolImporter.importMol("CC(C)O").getBondTable();
        assertEquals(2, table.getBondIndex(1, 3));
        assertEquals(2, table.getBondIndex(3, 1));
        assertEquals(-1, table.getBondIndex(0, 3));
        assertArrayEquals(new int[][] {{-1, 0, -1, -1}, {0, -1, 1, 2}, {-1, 1, -1, -1}, {-1, 2, -1, -1}},
                table.getMatrixArray());
        // The row for atom 1 holds -1 at its own index, since an atom has no bond to itself.
        assertArrayEquals(new int[] {0, -1, 1, 2}, table.getBondIndexesToAtom(1));

        BondTable copy = table.copy();
        // Setting cell (3,0) on the copy must also show at (0,3), so setBondIndex fills both
        // cells. The original table still reads -1 there.
        copy.setBondIndex(3, 0, 7);
        assertEquals(7, copy.getBondIndex(0, 3));
        assertEquals(7, copy.getMatrixArray()[0][3]);
        assertEquals(-1, table.getBondIndex(0, 3));
    }
}
