/*
 * Checks parsing of option strings: names matched regardless of case, y/n booleans, integer
 * values, a leading sep= that sets the separator, repeatable options that collect lists, and the
 * printed form. It also checks that a bad boolean, an unknown name and a name without a value are
 * rejected.
 */
package beldetia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class CxOptionsTest {
    @Test
    void parsesOptions() {
        // With a list of known names, COLORING matches "coloring" and hitcolor matches "HITCOLOR",
        // but the value keeps its case: "Red".
        CxOptions known = new CxOptions(new String[] {"Coloring", "hitColor"}, "COLORING:y hitcolor:Red");
        assertTrue(known.getBoolValue("coloring", false));
        assertEquals("Red", known.getStringValue("HITCOLOR"));

        // The leading sep=, makes the comma the separator, so "a:12,b:n" gives two options.
        CxOptions sep = new CxOptions("sep=, a:12,b:n");
        assertEquals(12, sep.getIntValue("a", 0));
        assertFalse(sep.getBoolValue("b", true));

        // Here ';' separates options and '=' assigns values. Name p is listed as repeatable, so
        // both of its values are kept in order, while q holds one value.
        CxOptions repeated = new CxOptions(new String[] {"p", "q"}, new String[] {"p"}, "p=1;q=3;p=2", ";", '=');
        assertEquals(Arrays.asList("1", "2"), repeated.getValueList("P"));
        assertEquals("3", repeated.getStringValue("q"));
        // toString writes the separator first, then each option followed by the separator, with
        // both p values grouped before q.
        assertEquals("sep=; p=1;p=2;q=3;", repeated.toString());

        CxOptions blank = new CxOptions(" ");
        blank.setOptionValue("a", "1");
        // A blank string holds no options, so the printed form shows just the one option set here,
        // followed by the space separator.
        assertEquals("a:1 ", blank.toString());

        // main must run with no arguments without throwing.
        CxOptions.main(new String[0]);
    }

    @Test
    void rejectsBadOptions() {
        assertThrows(IllegalArgumentException.class, () -> new CxOptions("a:maybe").getBoolValue("a", false));
        // "b" is not among the known names, and "verbose" has no value.
        assertThrows(IllegalArgumentException.class, () -> new CxOptions(new String[] {"a"}, "b:1"));
        assertThrows(IllegalArgumentException.class, () -> new CxOptions("verbose"));
    }
}
