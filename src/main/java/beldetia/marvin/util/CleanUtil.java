package beldetia.marvin.util;

import beldetia.core.calculations.BondClassifier;
import beldetia.struc.CTransform3D;
import beldetia.struc.Molecule;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Layout helpers for cleaned molecules.
 */
public class CleanUtil {
    /**
     * Sets the fragments side by side without turning them: the first stays, each next one is
     * moved along x to start one bond length right of the one before.
     */
    public static void arrangeComponents(Molecule mol) {
        BondClassifier bc = new BondClassifier();
        bc.classify(mol);
        // Atoms with the same getRootDFS value form one fragment. Insertion order keeps the
        // fragments in the order of their first atoms.
        LinkedHashMap<Integer, ArrayList<Integer>> frags = new LinkedHashMap<Integer, ArrayList<Integer>>();
        for (int i = 0; i < mol.getAtomCount(); i++) {
            frags.computeIfAbsent(bc.getRootDFS(i), k -> new ArrayList<Integer>()).add(i);
        }
        double right = 0;
        boolean first = true;
        for (ArrayList<Integer> frag : frags.values()) {
            double minX = Double.MAX_VALUE;
            double maxX = -Double.MAX_VALUE;
            for (int i : frag) {
                minX = Math.min(minX, mol.getAtom(i).getLocation().x);
                maxX = Math.max(maxX, mol.getAtom(i).getLocation().x);
            }
            // For example, a right edge of 2 before and a minX of 0 here give dx = 3.54, a gap of
            // one BOND_LENGTH.
            double dx = first ? 0 : right + Molecule.BOND_LENGTH - minX;
            CTransform3D t = CTransform3D.translation(dx, 0, 0);
            for (int i : frag) {
                // The locations are live, so this moves the atoms themselves.
                t.transform(mol.getAtom(i).getLocation());
            }
            right = maxX + dx;
            first = false;
        }
    }
}
