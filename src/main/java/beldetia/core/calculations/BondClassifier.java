/*
 * Finds which atoms and bonds lie on rings by depth-first search over the neighbour lists from
 * getCtab. classify resets the shared per-atom arrays, then searches from each unvisited atom.
 * When dfs reaches an atom still on the current path, markRing marks the closed cycle. atomIndexes
 * records the order in which atoms are discovered, and rootDFS records each atom's search root.
 */
package beldetia.core.calculations;

import beldetia.struc.MoleculeGraph;

import java.util.Arrays;
import java.util.HashSet;

public class BondClassifier implements RingClassifier {
 	protected int[][] ctab = null;
    private int[] stack = null;
    // DFS state per atom: 0 = not visited, 1 = on the DFS stack, 2 = finished
    private int[] visited = null;
   	private boolean[] ringAtoms = null;
    private HashSet ringBonds = null;
    private int[] atomIndexes = null;
    private int[] rootDFS = null;
    private int atomCount = 0;
    private int currentRoot = 0;
    private int stackSize = 0;

    public BondClassifier() {
		reset(64);
    }

    public int getAtomCount() {
        return atomCount;
    }

    public boolean isRingAtom(int atomIndex) {
        return ringAtoms[atomIndex];
    }

    public boolean isRingBond(int atomIndex1, int atomIndex2) {
        return ringBonds.contains(bondKey(atomIndex1, atomIndex2));
    }

    public int getAtomIndex(int order) {
        return atomIndexes[order];
    }

    public int getRootDFS(int atomIdx) {
        return rootDFS[atomIdx];
    }

    public void classify(MoleculeGraph mg) {
        ctab = mg.getCtab();
        reset(ctab.length);

        for (int i=0; i<ctab.length; i++) {
            if (visited[i]==0) {
                currentRoot = atomCount;
                dfs(i);
            }
        }
    }

	private void dfs(int atomIndex) {
    	if (visited[atomIndex]==2) {
       		return;
		}
        if (visited[atomIndex]==1) {
        	markRing(atomIndex);
            return;
		}

        visited[atomIndex] = 1;
        rootDFS[atomIndex] = currentRoot;
        atomIndexes[atomCount++] = atomIndex;
        stack[stackSize++] = atomIndex;
        // The parent on the path is skipped so that the edge back to it is not taken for a cycle.
        int prev = (stackSize>=2) ? stack[stackSize-2] : -1;
        int cnt = ctab[atomIndex].length;
        for (int i=0; i<cnt; i++) {
        	int n = ctab[atomIndex][i];
            if (prev!=n) {
            	dfs(n);
			}
		}
        visited[atomIndex] = 2;
        stackSize--;
    }

	private void markRing(int a1) {
    	int last = a1;
    	// Walks the path down to a1. For path 0,1,2 closing on 0, it marks bonds 0-2 and 2-1 and
    	// atoms 2 and 1, then atom 0 and bond 1-0.
    	for (int i=stackSize-1; stack[i]!=a1; i--) {
    		ringBonds.add(bondKey(last, stack[i]));
    		ringAtoms[stack[i]] = true;
    		last = stack[i];
		}
    	ringAtoms[a1] = true;
    	ringBonds.add(bondKey(last, a1));
	}

    private long bondKey(long i, long j) {
    	if (i>j) {
        	// Triangular pair index: (3,1) and (1,3) both give 3*2/2+1 = 4.
        	return i*(i-1)/2 + j;
		} else {
            return j*(j-1)/2 + i;
		}
	}

    private void reset(int atomCount) {
    	int alloc = 1;
        if (visited!=null) {
        	alloc = visited.length;
		}
    	// The allocation doubles from its previous size and never shrinks.
    	while (alloc < atomCount) {
    		alloc *= 2;
		}
        if (visited==null || alloc>visited.length) {
        	visited = new int[alloc];
        	stack = new int[alloc];
        	atomIndexes = new int[alloc];
        	rootDFS = new int[alloc];
        	ringAtoms = new boolean[alloc];
        	ringBonds = new HashSet(alloc);
		}
        Arrays.fill(visited, 0);
        Arrays.fill(ringAtoms, false);
        ringBonds.clear();
   		this.atomCount = 0;
    	stackSize = 0;
    }
}
