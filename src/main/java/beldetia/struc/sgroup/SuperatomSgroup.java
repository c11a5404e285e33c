package beldetia.struc.sgroup;

import beldetia.struc.MolAtom;
import beldetia.struc.Sgroup;

/**
 * An abbreviated group: when contracted, one superatom stands for its atoms.
 */
public class SuperatomSgroup extends Sgroup {
    // no element: it stands for the whole group
    private final MolAtom superAtom = new MolAtom(0);

    /**
     * Returns the same atom every call; it is made with the group.
     */
    public MolAtom getSuperAtom() {
        return superAtom;
    }
}
