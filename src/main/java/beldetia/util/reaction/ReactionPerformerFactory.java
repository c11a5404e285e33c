/*
 * Creates a ReactionPerformer from a transformer class loaded by name at run time, so its module
 * is needed only when present. Each instantiation or loading failure becomes a
 * ModuleNotAvailableException.
 */
package beldetia.util.reaction;

import beldetia.formats.MolFormatException;
import beldetia.formats.MolImporter;
import beldetia.struc.Molecule;
import beldetia.util.ModuleNotAvailableException;

public class ReactionPerformerFactory {
    private static final String TRANSFORMER_CLASS_NAME = "beldetia.reaction.Transformer";

    public ReactionPerformerFactory() {
    }

    public static ReactionPerformer createTransformer(Molecule reaction) throws ModuleNotAvailableException {
        ReactionPerformer transformer;
        try {
            transformer = (ReactionPerformer)Class.forName(TRANSFORMER_CLASS_NAME).newInstance();
        } catch (InstantiationException e) {
            throw new ModuleNotAvailableException("JChem module is not available.", e);
        } catch (IllegalAccessException e) {
            throw new ModuleNotAvailableException("JChem module is not available.", e);
        } catch (ClassNotFoundException e) {
            throw new ModuleNotAvailableException("JChem module is not available.", e);
        }
        // Returns null instead of the transformer when it rejects the reaction.
        if (!transformer.setReaction(reaction))
            return null;
        return transformer;
    }

    public static ReactionPerformer createTransformer(String reactionCode) throws ModuleNotAvailableException,
                                                                                     MolFormatException {
        // The reaction text is parsed first, so a parse failure surfaces as MolFormatException
        // before any class is loaded.
        Molecule reaction = MolImporter.importMol(reactionCode);
        return createTransformer(reaction);
    }
}
