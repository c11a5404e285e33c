/*
 * Aligns a hit Molecule to a scaffold and colors its atoms and bonds, both driven by an int map in
 * which entry i holds the hit atom index for scaffold atom i, or -1 when unmapped. Entries past
 * the scaffold atom count are further mappings, turned back into a scaffold index modulo that
 * count. Alignment hands the map to MolAligner, calling calculate before align. Coloring writes
 * set numbers into atom and bond set sequences, and an MDocument maps each set number to a color
 * from the options. The hit's Sgroup expansion states are saved before coloring and put back after
 * it.
 */
package beldetia.util;

import beldetia.common.util.ArrayTools;
import beldetia.struc.MDocument;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;
import beldetia.struc.Sgroup;
import beldetia.struc.sgroup.SuperatomSgroup;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * provides structure alignment and coloring features for hit display
 */
public class HitDisplayUtil {

    /**
     * Equals 63, the low six bits all set; bonds holding this exact value are reset to the non-hit
     * set at the end of coloring.
     */
    public static final int SEQ_RESTORE = (1 << 6) - 1;

    /**
     * Atom property whose Integer value is the scaffold atom index that the atom is aligned to;
     * buildAlignmentMap reads it.
     */
    public static final String PROP_ALIGNHIT = "alignHit";

    /* some unused bits in atom and bond seq properties */
    private static final int HIT_SEQ = 1;
    /**
     * These set numbers double as MDocument color set indices, so changing one changes which color
     * the marked atoms get.
     */
    private static final int NO_SEQ = 0;
    /**
     * Used only for atoms whose bond ends map to the same scaffold atom through different map
     * entries.
     */
    private static final int HOMOLOGY_SEQ = 2;

    /**
     * performs an alignment between <code>scaffold</code> Molecule and <code>hit</code>
     * based on atom-atom mapping specified by the <code>alignHit</code> atom property
     * association <code>scaffold:hit</code>
     * @return <code>hit</code> Molecule aligned to the scaffold
     */
    public static Molecule getScaffoldOrientatedHit(Molecule scaffold, Molecule hit) {
        // A null scaffold leaves the hit unaligned, because no map can be built from it.
        if (scaffold == null) {
            return hit;
        }
        return getScaffoldOrientatedHit(scaffold, hit, buildAlignmentMap(scaffold, hit));
    }

    /**
     * @return map where its <i>i</i>th component is the index of the
     * <code>hit</code> atom whose <code>alignHit</code> property is <i>i</i>
     */
    private static int[] buildAlignmentMap(Molecule scaffold, Molecule hit) {
        // The map has one entry per scaffold atom, so a map built here never has the extra entries
        // that the homology steps in color look for.
        int[] amap = new int[scaffold.getAtomCount()];
        Arrays.fill(amap, -1);
        // Walking the atoms downwards lets the lowest hit index win when two atoms carry the same
        // alignHit value; a value outside 0 to atom count minus one makes the array store fail.
        for (int i = hit.getAtomCount() - 1; i >= 0; i--) {
            if (hit.getAtom(i).containsPropertyKey(PROP_ALIGNHIT)) {
              amap[((Integer) hit.getAtom(i).getProperty(PROP_ALIGNHIT)).intValue()] = i;
            }
        }
        return amap;
    }

    /**
     * aligns the <code>hit</code> Molecule according to the hit fragment
     */
    public static void rotateTarget(Molecule scaffold, Molecule hit, int[] amap) {
        // Does the same as the three-argument getScaffoldOrientatedHit, but with no null check and
        // no return value.
        MolAligner aligner = new MolAligner(scaffold, hit);
        aligner.calculate(amap);
        aligner.align();
    }

    /**
     * performs an alignment between <code>scaffold</code> Molecule and <code>hit</code>
     * based on the given atom-atom mapping
     * association <code>frag:target</code>
     * @return <code>hit</code> Molecule aligned to the scaffold
     */
    public static Molecule getScaffoldOrientatedHit(Molecule scaffold, Molecule hit, int[] amap) {
        // A null map skips alignment, and the same hit object is returned either way.
        if (amap != null) {
            MolAligner aligner = new MolAligner(scaffold, hit);

            aligner.calculate(amap);
            aligner.align();
        }

        return hit;
    }

    /**
     * similar to the other <code>color</code> method but the atom mapping is
     * built from the <code>alignHit</code> properties of the <code>hit</code> atoms
     */
    public static void color(Molecule scaffold, Molecule hit, HitColoringAndAlignmentOptions hco) {
        // A null scaffold leaves the hit uncolored.
        if (scaffold != null) {
            color(scaffold, hit, buildAlignmentMap(scaffold, hit), hco);
        }
    }

    /**
     *
     * recolors the <code>hit</code> Molecule according to the atom mapping
     * of the query : target atoms
     * @param amap the atom mapping from scaffold atoms to hit atoms
     * @param hco the coloring options
     */
    public static void color(Molecule scaffold, Molecule hit, int[] amap, HitColoringAndAlignmentOptions hco) {

        // Returns before any Sgroup is expanded, so turning coloring off leaves the hit untouched.
        if (hco.coloring == false) {
            return;
        }

        int sgCount = hit.getSgroupCount();

        // The Sgroup count is read before expandSgroups, and this same count is used for the super
        // atom scan and for the restore at the end.
        int xStates[] = new int[sgCount];
        for (int i = 0; i < sgCount; i++) {
            xStates[i] = hit.getSgroup(i).getXState();
        }

        hit.expandSgroups();

        MDocument doc = new MDocument(hit);
        doc.setAtomSetRGB(NO_SEQ, hco.nonHitColor.getRGB());
        doc.setAtomSetRGB(HIT_SEQ, hco.hitColor.getRGB());
        doc.setAtomSetRGB(HOMOLOGY_SEQ, hco.hitHomologyColor.getRGB());
        // Bond set 1 gets the non-hit color (the 3D one for 3D hits); getNonHitBonds below picks
        // the bonds placed in that set.
        if (hit.getDim() == 3) {
            doc.setBondSetRGB(1, hco.nonHitColor3D.getRGB());
        } else {
            doc.setBondSetRGB(1, hco.nonHitColor.getRGB());
        }

        // Every mapped hit atom joins the hit set, and so does the super atom of each
        // SuperatomSgroup that holds it, so a contracted group also shows as a hit.
        for (int i = 0; i < amap.length; i++) {
            if (amap[i] >= 0) {
                MolAtom ma = hit.getAtom(amap[i]);
                ma.setSetSeq(HIT_SEQ);
                for (int j = 0; j < sgCount; j++) {
                    Sgroup sg = hit.getSgroup(j);
                    if (sg instanceof SuperatomSgroup && sg.hasAtom(ma)) {
                        ((SuperatomSgroup) sg).getSuperAtom().setSetSeq(HIT_SEQ);
                    }
                }
            }
        }

        int size = scaffold.getAtomCount();
        // Each extra entry is compared with the entry one scaffold length earlier; with 3 scaffold
        // atoms and map length 6, entry 4 is checked against entry 1.
        for (int i = size; i < amap.length; i++) {
            if (amap[i] != amap[i - size] && amap[i] >= 0) {
                MolAtom ma = hit.getAtom(amap[i]);
                // For such an atom, each hit-marked ligand gives a ligand order, and neighbours of
                // the primary mapped atom whose R-group attachment point order equals it are
                // marked as hits as well.
                if (ma.getAtno() == 134) {
                    MolAtom[] mt = ma.getLigands();
                    for (int j = 0; j < mt.length; j++) {
                        if (mt[j].getSetSeq() == HIT_SEQ) {
                            int bind = ma.getLigandOrder(mt[j]);
                            MolAtom[] nb = hit.getAtom(amap[i - size]).getLigands();
                            for (int k = 0; k < nb.length; k++) {
                                if (nb[k].getRgroupAttachmentPointOrder() == bind) {
                                    nb[k].setSetSeq(HIT_SEQ);
                                }
                            }
                        }
                    }
                }
            }
        }

        ArrayList<MolBond> nonHitBonds = getNonHitBonds(scaffold, hit, amap);

        // Only bonds that are still unmarked move into set 1, so bonds set earlier keep their set.
        for (MolBond bond : nonHitBonds) {
            if (bond.getSetSeq() == NO_SEQ) {
                bond.setSetSeq(HIT_SEQ);
            }
        }

        markHomologyAtoms(scaffold, hit, amap);

        // Bonds holding SEQ_RESTORE go back to set 0, the plain non-hit color.
        for (int i = 0; i < hit.getBondCount(); i++) {
            MolBond mb = hit.getBond(i);
            if (mb.getSetSeq() == SEQ_RESTORE) {
                mb.setSetSeq(NO_SEQ);
            }
        }

        // Putting the saved states back undoes the expansion done above, so only the colors remain
        // changed.
        for (int i = 0; i < sgCount; i++) {
            hit.getSgroup(i).setXState(xStates[i]);
        }
    }

    private static void markHomologyAtoms(Molecule scaffold, Molecule hit, int[] amap) {
        int c = scaffold.getAtomCount();

        // With no entries beyond the scaffold length, no two map positions can share a scaffold
        // atom, so there is nothing to mark.
        if(amap.length == c) return;

        MolBond mb;
        int ind;
        int a1;
        int a2;
        int atom1;
        int atom2;

        for (int i = 0, n = hit.getBondCount(); i < n; i++) {
            mb = hit.getBond(i);
            atom1 = hit.indexOf(mb.getAtom1());
            atom2 = hit.indexOf(mb.getAtom2());

            // With 3 scaffold atoms, bond ends found at map positions 1 and 4 both reduce to
            // scaffold atom 1 and are marked as homology atoms.
            ind = ArrayTools.indexInArray(amap, atom1);
            a1 = ind < 0 ? ind : ind % c;
            ind = ArrayTools.indexInArray(amap, atom2);
            a2 = ind < 0 ? ind : ind % c;
            if (a1 != -1 && a2 != -1 && a1 == a2) {

                mb.getAtom1().setSetSeq(HOMOLOGY_SEQ);
                mb.getAtom2().setSetSeq(HOMOLOGY_SEQ);
            }
        }

    }

    /**
     * Returns the hit bonds to be drawn in bond set 1: bonds with both ends unmapped, plus bonds
     * whose ends sit apart on the scaffold near mapped atoms.
     */
    protected static ArrayList<MolBond> getNonHitBonds(Molecule scaffold, Molecule hit, int[] amap) {
        ArrayList<MolBond> nonHitBonds = new ArrayList<MolBond>();

        int bc = hit.getBondCount();
        int c = scaffold.getAtomCount();
        int from1, from2;
        int to1, to2;
        int f1, f2, t2;

        for (int i = 0; i < bc; i++) {
            MolBond mb = hit.getBond(i);

            // With an empty scaffold every bond is returned, and the modulo steps below are never
            // reached with a zero divisor.
            if (c != 0) {
                from1 = hit.indexOf(mb.getAtom1());
                from2 = hit.indexOf(mb.getAtom2());
                to1 = ArrayTools.indexInArray(amap, from1);
                to2 = ArrayTools.indexInArray(amap, from2);

                int lastTo2 = to2;
                if (to2 != -1) {
                    // Moves forward over the run of entries that repeat the second atom's index,
                    // so t2 is the last mapping of that atom and f2 the first.
                    while (lastTo2 < amap.length && amap[lastTo2] == from2) {
                        lastTo2++;
                    }
                    lastTo2--;
                }

                // -1 is kept as it is, not reduced modulo c, so it still means unmapped when c is 1.
                f1 = to1 < 0 ? to1 : to1 % c;
                f2 = to2 < 0 ? to2 : to2 % c;
                t2 = lastTo2 < 0 ? lastTo2 : lastTo2 % c;

                // A bond with neither end mapped is returned at once.
                if (f1 == -1 && f2 == -1 && t2 == -1) {
                    nonHitBonds.add(mb);
                    continue;
                }
                // These checks skip bonds that copy a scaffold bond, that join two mappings of one
                // scaffold atom, or that touch a mapped atom whose scaffold atom has no mapped
                // neighbour; the later four repeat them with the last mapping t2.
                if (f1 != -1 && f2 != -1 && scaffold.getBondTable().getBondIndex(f1, f2) != -1) {
                    continue;
                }
                if (f1 == f2) {
                    continue;
                }
                if (f1 != -1 && !hasHitNeighbor(scaffold, f1, amap)) {
                    continue;
                }
                if (f2 != -1 && !hasHitNeighbor(scaffold, f2, amap)) {
                    continue;
                }
                if (f1 != -1 && t2 != -1 && scaffold.getBondTable().getBondIndex(f1, t2) != -1) {
                    continue;
                }
                if (f1 == t2) {
                    continue;
                }
                if (f1 != -1 && !hasHitNeighbor(scaffold, f1, amap)) {
                    continue;
                }
                if (t2 != -1 && !hasHitNeighbor(scaffold, t2, amap)) {
                    continue;
                }
            }
            nonHitBonds.add(mb);
        }

        return nonHitBonds;
    }

    /**
     * @return
     * whether the <code>ind</code>th atom of the <code>scaffold</code>
     * has hit neighbour
     */
    private static boolean hasHitNeighbor(Molecule scaffold, int ind, int[] amap) {
        MolAtom ma = scaffold.getAtom(ind);
        int lc = ma.getBondCount();
        for (int i = 0; i < lc; i++) {
            // Only the first scaffold-length entries are read, since a scaffold atom index is
            // always below that length.
            if (amap[scaffold.indexOf(ma.getLigand(i))] >= 0) {
                return true;
            }
        }
        return false;
    }

}
