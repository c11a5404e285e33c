package beldetia.struc;

import beldetia.core.calculations.BondClassifier;
import beldetia.core.util.BondTable;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Atoms and bonds of a molecule, in the order they were added.
 */
public class MoleculeGraph {
    private final ArrayList<MolAtom> atoms = new ArrayList<MolAtom>();
    private final ArrayList<MolBond> bonds = new ArrayList<MolBond>();
    /**
     * Every add raises this count, so a result cached with an older count is stale.
     */
    private long grinvCC;
    private int dim;

    public void add(MolAtom atom) {
        // The owner is set before the atom is listed.
        atom.parent = this;
        atoms.add(atom);
        grinvCC++;
    }

    /**
     * Adds the bond and links it to both of its atoms.
     */
    public void add(MolBond bond) {
        // Both atoms list the bond, so getCtab and getLigand reach it from either end.
        bond.getAtom1().bonds.add(bond);
        bond.getAtom2().bonds.add(bond);
        bonds.add(bond);
        grinvCC++;
    }

    public int getAtomCount() {
        return atoms.size();
    }

    public MolAtom getAtom(int i) {
        return atoms.get(i);
    }

    public int getBondCount() {
        return bonds.size();
    }

    public MolBond getBond(int i) {
        return bonds.get(i);
    }

    public int indexOf(MolAtom atom) {
        return atoms.indexOf(atom);
    }

    /**
     * @return the neighbour atom indices of each atom
     */
    public int[][] getCtab() {
        int[][] ctab = new int[atoms.size()][];
        for (int i = 0; i < ctab.length; i++) {
            MolAtom atom = atoms.get(i);
            ctab[i] = new int[atom.getBondCount()];
            for (int j = 0; j < ctab[i].length; j++) {
                // indexOf scans the atom list; a ligand not in this graph gives -1 here.
                ctab[i][j] = indexOf(atom.getLigand(j));
            }
        }
        return ctab;
    }

    /**
     * @return a new table of the bond indices between atom pairs
     */
    public BondTable getBondTable() {
        BondTable table = BondTable.createBondTable(atoms.size());
        for (int i = 0; i < bonds.size(); i++) {
            MolBond b = bonds.get(i);
            // Bond i is stored under its atoms' indices; as BondTableTest shows, the table answers
            // either order.
            table.setBondIndex(indexOf(b.getAtom1()), indexOf(b.getAtom2()), i);
        }
        return table;
    }

    /**
     * @return the number of connected components
     */
    public int getFragCount() {
        BondClassifier bc = new BondClassifier();
        bc.classify(this);
        // One DFS root per fragment: "[Na]Cl.[Fe]" gives 2, and an empty graph gives 0.
        HashSet<Integer> roots = new HashSet<Integer>();
        for (int i = 0; i < atoms.size(); i++) {
            roots.add(bc.getRootDFS(i));
        }
        return roots.size();
    }

    /**
     * @return a count that every change of the atoms or bonds raises
     */
    public long getGrinvCC() {
        return grinvCC;
    }

    /**
     * @return the dimension of the coordinates: 0 for none, 2 or 3
     */
    public int getDim() {
        return dim;
    }

    /**
     * The value is not checked; 0, 2 or 3 is expected.
     */
    public void setDim(int dim) {
        this.dim = dim;
    }
}
