/*
 * Checks conversion of markup text to HTML and back: ^{2} becomes a sup element, $l becomes
 * &#955;, and a newline becomes br inside bold body tags. Converting back drops the newline. Only
 * a closed ^{...} counts as a superscript, and null gives false.
 */
package beldetia.marvin.util.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class NameConverterTest {
    @Test
    void convertsSuperscriptsToHtmlAndBack() {
        assertEquals("<html><body><b>x<sup>2</sup>&#955;<br>b</b></body></html>",
                NameConverter.convertToSuperscriptedString("x^{2}$l\nb"));
        assertEquals("x^{2}$lb", NameConverter.convertToSimpleText("x<sup>2</sup>&#955;\nb"));
    }

    @Test
    void detectsClosedSuperscriptsOnly() {
        assertTrue(NameConverter.containsSuperscript("a^{b}"));
        assertFalse(NameConverter.containsSuperscript("a^{b"));
        assertFalse(NameConverter.containsSuperscript(null));
    }
}
