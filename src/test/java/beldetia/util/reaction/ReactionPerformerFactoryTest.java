/*
 * Checks that a transformer is made only for reaction text. Plain molecule text gives null, and
 * malformed reaction text raises MolFormatException instead of returning null.
 */
package beldetia.util.reaction;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import beldetia.formats.MolFormatException;

import org.junit.jupiter.api.Test;

class ReactionPerformerFactoryTest {
    @Test
    void transformerForReactionsOnly() throws Exception {
        assertNotNull(ReactionPerformerFactory.createTransformer("CC=O.O>>CC(O)O"));
        assertNull(ReactionPerformerFactory.createTransformer("CCO"));
        assertThrows(MolFormatException.class, () -> ReactionPerformerFactory.createTransformer("CC>>C(C"));
    }
}
