/*
 * Aligns each fragment of the target molecule that holds a matched atom onto the pattern molecule.
 * Setting the target saves its S-group expansion states and expands them. A molecule without
 * coordinates is first cleaned to 2D, and a molecule of more than two dimensions switches
 * alignment to rigid 3D. calculate groups matched atoms by fragment, builds one aligner per
 * fragment and sums their RMSD into the error. align() must follow calculate because it reads
 * those aligners; it then restores the S-group states and rearranges the components.
 */
package beldetia.util;

import beldetia.marvin.alignment.AlignRigidEasy;
import beldetia.marvin.alignment.AlignmentException;
import beldetia.marvin.alignment.HitAlignment2D;
import beldetia.marvin.util.CleanUtil;
import beldetia.struc.Molecule;
import beldetia.struc.MoleculeGraph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Aligns the fragments of a target molecule to a pattern molecule based on an atom-to-atom mapping.
 * 2D molecules are aligned with {@link HitAlignment2D}, 3D molecules with {@link AlignRigidEasy}.
 */
public class MolAligner {
    private Molecule patternMolecule;
    private Molecule targetMolecule;
    private HitAlignment2D[] alignments2D;
    private AlignRigidEasy[] alignmentsRigid;
    private int fragCount;
    private double error;
    /**
     * Set by prepareMolecule when either molecule has more than two dimensions and never cleared,
     * so it holds across later setter calls.
     */
    private boolean is3D = false;
    private int sgroupCount;
    private int[] sgroupXStates;
    /**
     * Fragment index of each target atom, filled by mapFragments in order of first appearance of
     * the atom's parent graph.
     */
    int[] atomFragment;

    boolean[] fragSelected;
    /**
     * Maps each parent graph to the global index of its first atom, so a global atom index can be
     * turned into a fragment-local one.
     */
    HashMap fragmentOffsets;
    MoleculeGraph[] atomParents;

    public MolAligner() {
    }

    public MolAligner(Molecule patternMolecule, Molecule targetMolecule) {
        setPatternMolecule(patternMolecule);
        setTargetMolecule(targetMolecule);

    }

    public void setPatternMolecule(Molecule mol) {
        this.patternMolecule = mol;
        prepareMolecule(mol);
    }

    public void setTargetMolecule(Molecule mol) {
        this.targetMolecule = mol;
        saveSgroupStates(targetMolecule);
        prepareMolecule(targetMolecule);
        fragCount = targetMolecule.getFragCount();
        
    }

    private void saveSgroupStates(Molecule targetMolecule) {
        sgroupCount = targetMolecule.getSgroupCount();
        sgroupXStates = new int[sgroupCount];
        for (int i = 0; i < sgroupCount; i++) {
            sgroupXStates[i] = targetMolecule.getSgroup(i).getXState();
        }
        // Expanded so the alignment sees every atom; align() puts the saved states back.
        targetMolecule.expandSgroups();
    }

    private void restoreSgroupStates(Molecule mol) {
        for (int i = 0; i < sgroupCount; i++) {
            mol.getSgroup(i).setXState(sgroupXStates[i]);
        }
    }

    private void prepareMolecule(Molecule mol) {
        // Dimension 0 means no coordinates, so a 2D clean gives the aligners positions to work
        // with.
        if (mol.getDim() == 0) {
            mol.clean(2, null);
        }
        else if (mol.getDim() > 2) {
            is3D = true;
        }

    }


    public double getError() {
        return error;
    }

    /**
     * Index i of matchedAtoms is paired with the target atom index it holds; negative or
     * out-of-range values are skipped.
     */
    public void calculate(int[] matchedAtoms) {
        // Reset so the error holds only this call's summed RMSD.
        error = 0d;

        if (is3D) {
            alignRigid3D(matchedAtoms);
        }
        else {
            align2D(matchedAtoms);
        }
    }

    private void align2D(int[] matchedAtoms) {
        alignments2D = new HitAlignment2D[fragCount];

        mapFragments(matchedAtoms);

        for (int i = 0; i < fragSelected.length; i++) {
            if (!fragSelected[i]) continue;
            
            alignments2D[i] = new HitAlignment2D(patternMolecule);

            ArrayList matchedPairs = new ArrayList();
            // The returned global atom index lies in fragment i, and its parent is the fragment
            // molecule that gets moved.
            int matchedAtomIdx = collectFragmentPairs(i, matchedAtoms, matchedPairs);

            // atom indices are for the total molecule, not the single fragment
            alignments2D[i].setMoleculeToRotate((Molecule)targetMolecule.getAtom(matchedAtomIdx).getParent());

            try {
                alignments2D[i].align((int[][])matchedPairs.toArray(new int[0][0]));
            } catch (AlignmentException e) {
                error = Double.MAX_VALUE;
            }
            error += alignments2D[i].rmsd();
        }

    }

    private void alignRigid3D(int[] matchedAtoms) {
        alignmentsRigid = new AlignRigidEasy[fragCount];

        mapFragments(matchedAtoms);

        for (int i = 0; i < fragSelected.length; i++) {
            if (!fragSelected[i]) continue;
            alignmentsRigid[i] = new AlignRigidEasy();
            alignmentsRigid[i].setReference(patternMolecule);
            ArrayList matchedPairs = new ArrayList();
            int matchedAtomIdx = collectFragmentPairs(i, matchedAtoms, matchedPairs);

            alignmentsRigid[i].setRotatable((Molecule)targetMolecule.getAtom(matchedAtomIdx).getParent());

            alignmentsRigid[i].align((int[][])matchedPairs.toArray(new int[0][0]));
            error += alignmentsRigid[i].rmsd();
        }

    }

    /**
     * Builds {matchedAtoms index, fragment-local target index} pairs for fragIdx. With parents
     * A,A,B,B,B the offsets are A->0 and B->2, so target atom 3 is in fragment 1 at local index 3
     * - 2 = 1; this holds while each fragment's atoms are consecutive. Returns the last matched
     * global index in the fragment, or 0 if it has none.
     */
    private int collectFragmentPairs(int fragIdx, int[] matchedAtoms, ArrayList matchedPairs) {
        int[] fragmentMatchIndices = new int[matchedAtoms.length];
        Arrays.fill(fragmentMatchIndices, -1);

        int result = 0;
        for (int i = 0; i < matchedAtoms.length; i++) {
            if (matchedAtoms[i] < 0 || matchedAtoms[i] >= atomFragment.length)
                continue;
            if (atomFragment[matchedAtoms[i]] == fragIdx) {
                fragmentMatchIndices[i] = matchedAtoms[i] - ((Integer)fragmentOffsets.get(atomParents[matchedAtoms[i]])).intValue();
                result = matchedAtoms[i];
            }
            else
                fragmentMatchIndices[i] = -1;
        }

        for (int i = 0; i < fragmentMatchIndices.length; i++) {
            if (fragmentMatchIndices[i] >= 0)
                matchedPairs.add(new int[] {i, fragmentMatchIndices[i]});
        }

        return result;
    }

    private void mapFragments(int[] matchedAtoms) {
        int atomCount = targetMolecule.getAtomCount();
        atomFragment = new int[atomCount];

        // Starts at -1 so the first new parent gets fragment 0.
        int fragIdx = -1;
        fragSelected = new boolean[fragCount];
        atomParents = new MoleculeGraph[atomCount];
        fragmentOffsets = new HashMap();

        for (int i = 0; i < atomCount; i++) {
            atomParents[i] = targetMolecule.getAtom(i).getParent();
            if (!fragmentOffsets.containsKey(atomParents[i])) {
                fragmentOffsets.put(atomParents[i], i);
                fragIdx++;
            }
            atomFragment[i] = fragIdx;
        }

        // Marks only fragments holding a matched atom, so the align methods skip the rest and
        // leave their slots null.
        for (int i = 0; i < matchedAtoms.length; i++) {
            if (matchedAtoms[i] < 0 || matchedAtoms[i] >= atomFragment.length)
                continue;
            fragSelected[atomFragment[matchedAtoms[i]]] = true;
        }
    }

    /**
     * Needs a prior calculate call; null slots are fragments without matched atoms and stay where
     * they are.
     */
    public void align() {
        if (is3D) {
            for (int i = 0; i < fragCount; i++) {
                if (alignmentsRigid[i] == null) continue;
                alignmentsRigid[i].getRotatedMolecule();
            }
        }
        else {
            for (int i = 0; i < fragCount; i++) {
                if (alignments2D[i] == null) continue;
                alignments2D[i].getRotatedMoleculeAndFilpBonds();
            }
        }
        // Puts back the S-group states saved in setTargetMolecule, after the coordinates have been
        // moved.
        restoreSgroupStates(targetMolecule);
        CleanUtil.arrangeComponents(targetMolecule);
    }

    public void align(int[] matchedAtoms) {
        calculate(matchedAtoms);
        align();
    }
}
