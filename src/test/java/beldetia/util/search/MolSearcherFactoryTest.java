/*
 * Checks that the factory returns a searcher rather than null.
 */
package beldetia.util.search;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

class MolSearcherFactoryTest {
    @Test
    void loadsTheSearcherByName() {
        assertNotNull(MolSearcherFactory.createStandardizedMolSearch());
    }
}
