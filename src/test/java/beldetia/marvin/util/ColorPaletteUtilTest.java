/*
 * Checks that a built-in palette is found both by constant and by name and is the same array
 * object either way. It also checks that the rainbow palette's first entry equals blue and that an
 * unknown name returns null.
 */
package beldetia.marvin.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class ColorPaletteUtilTest {
    @Test
    void paletteByNumberAndByName() {
        byte[][] rainbow = ColorPaletteUtil.getBuiltInPalette(ColorPaletteUtil.COLOR_MAPPER_RAINBOW);
        assertArrayEquals(ColorPaletteUtil.blue, rainbow[0]);
        assertSame(rainbow, ColorPaletteUtil.getBuiltInPalette("Rainbow"));
        assertNull(ColorPaletteUtil.getBuiltInPalette("Purple"));
    }
}
