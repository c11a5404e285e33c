package beldetia.util.reaction;

import beldetia.struc.Molecule;

/**
 * Performs a reaction on reactant molecules.
 */
public interface ReactionPerformer {
    /**
     * @return false if the reaction is rejected
     */
    boolean setReaction(Molecule reaction);
}
