/*
 * Checks that setOptions fills the options' public fields from one text string: y for a flag,
 * named constants for the modes, and colors given as a red,green,blue triple or as a name. An
 * unknown mode or color raises IllegalArgumentException.
 */
package beldetia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;

import org.junit.jupiter.api.Test;

class HitColoringAndAlignmentOptionsTest {
    @Test
    void setsOptionsFromText() throws Exception {
        HitColoringAndAlignmentOptions hco = new HitColoringAndAlignmentOptions();
        HitColoringAndAlignmentOptions.setOptions(hco,
                "coloring:y alignmentMode:partialClean similarity:dissimilarity hitColor:10,30,255 nonHitColor:yellow");
        assertTrue(hco.coloring);
        assertEquals(HitColoringAndAlignmentOptions.ALIGNMENT_PARTIAL_CLEAN, hco.alignmentMode);
        assertEquals(HitColoringAndAlignmentOptions.DISSIMILARITY, hco.similarityScoreDisplay);
        assertEquals(new Color(10, 30, 255), hco.hitColor);
        assertEquals(Color.yellow, hco.nonHitColor);

        assertThrows(IllegalArgumentException.class,
                () -> HitColoringAndAlignmentOptions.setOptions(hco, "alignmentMode:spin"));
        assertThrows(IllegalArgumentException.class,
                () -> HitColoringAndAlignmentOptions.setOptions(hco, "hitColor:nocolor"));
    }
}
