/*
 * Stand-in for the reaction module's Transformer, which cannot be had here. It only checks and
 * keeps the reaction; it performs no reaction. On the test classpath only.
 */
package beldetia.reaction;

import beldetia.struc.Molecule;
import beldetia.struc.RxnMolecule;
import beldetia.util.reaction.ReactionPerformer;

public class Transformer implements ReactionPerformer {
    private Molecule reaction;

    /**
     * @return true only for a reaction with at least one reactant and one product
     */
    public boolean setReaction(Molecule reaction) {
        this.reaction = reaction;
        return reaction instanceof RxnMolecule && ((RxnMolecule)reaction).getReactantCount() > 0
            && ((RxnMolecule)reaction).getProductCount() > 0;
    }
}
