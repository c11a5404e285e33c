package beldetia.struc;

import beldetia.marvin.util.CleanUtil;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * A molecule: its graph, sgroups and the document that holds its display colors.
 */
public class Molecule extends MoleculeGraph implements MTransformable {
    /** the bond length of the 2D layout */
    public static final double BOND_LENGTH = 1.54;

    private final ArrayList<Sgroup> sgroups = new ArrayList<Sgroup>();
    MDocument document;

    public void addSgroup(Sgroup sg) {
        sgroups.add(sg);
    }

    public int getSgroupCount() {
        return sgroups.size();
    }

    public Sgroup getSgroup(int i) {
        return sgroups.get(i);
    }

    /**
     * Puts every sgroup into its expanded state.
     */
    public void expandSgroups() {
        for (Sgroup sg : sgroups) {
            sg.setXState(Sgroup.XSTATE_EXPANDED);
        }
    }

    /**
     * @return the document made for this molecule, or null
     */
    public MDocument getDocument() {
        return document;
    }

    /**
     * Moves every atom.
     */
    public void transform(CTransform3D t) {
        // Locations change in place, so anything holding an atom's DPoint3 sees the move.
        for (int i = 0; i < getAtomCount(); i++) {
            t.transform(getAtom(i).getLocation());
        }
    }

    /**
     * Gives every atom 2D coordinates. Each fragment is laid out breadth-first from its first
     * atom: the unplaced neighbours of an atom are spread at equal angles away from the bond it
     * was reached by. The fragments are then set side by side.
     * @param dim the dimension, only 2 is supported
     * @param opts cleaning options, not used
     */
    public void clean(int dim, String opts) {
        if (dim != 2) {
            throw new IllegalArgumentException("Only 2D cleaning is supported, not " + dim + "D");
        }
        int n = getAtomCount();
        MolAtom[] from = new MolAtom[n];
        boolean[] placed = new boolean[n];
        ArrayDeque<MolAtom> queue = new ArrayDeque<MolAtom>();
        for (int r = 0; r < n; r++) {
            // Each unplaced atom starts a new fragment at the origin.
            if (placed[r]) continue;
            placed[r] = true;
            getAtom(r).setLocation(new DPoint3(0, 0, 0));
            queue.add(getAtom(r));
            while (!queue.isEmpty()) {
                MolAtom a = queue.poll();
                DPoint3 p = a.getLocation();
                ArrayList<MolAtom> next = new ArrayList<MolAtom>();
                for (MolAtom ligand : a.getLigands()) {
                    if (!placed[indexOf(ligand)]) {
                        // Atoms are marked when queued, so a ring atom is placed once, from the
                        // first neighbour that reaches it. The ring-closing bond keeps whatever
                        // length results.
                        placed[indexOf(ligand)] = true;
                        next.add(ligand);
                    }
                }
                MolAtom prev = from[indexOf(a)];
                double base = 0;
                int parts = next.size();
                if (prev != null) {
                    base = Math.atan2(prev.getLocation().y - p.y, prev.getLocation().x - p.x);
                    // The bond back to the parent takes one of the equal slots, so new neighbours
                    // avoid it.
                    parts++;
                }
                for (int k = 0; k < next.size(); k++) {
                    // For example, an atom reached from the left (base π) with two new neighbours
                    // has parts 3. The new bonds point at π+120° and π+240°, so all three bonds
                    // are 120° apart.
                    double angle = base + 2 * Math.PI * (prev != null ? k + 1 : k) / parts;
                    MolAtom ligand = next.get(k);
                    ligand.setLocation(new DPoint3(p.x + BOND_LENGTH * Math.cos(angle),
                            p.y + BOND_LENGTH * Math.sin(angle), 0));
                    from[indexOf(ligand)] = a;
                    queue.add(ligand);
                }
            }
        }
        setDim(2);
        // Needed because every fragment was laid out around the origin and would overlap.
        CleanUtil.arrangeComponents(this);
    }
}
