package beldetia.common.util;

import java.awt.Color;
import java.lang.reflect.Field;

/**
 * Parses color values.
 */
public class ColorParser {
    /**
     * @param s "r,g,b" (e.g. 10,30,255) or a color name of {@link Color} (e.g. yellow)
     * @throws IllegalArgumentException if <code>s</code> is not a color
     */
    public static Color parseColor(String s) {
        String[] rgb = s.split(",");
        // A non-integer part, or a component outside 0..255, throws an IllegalArgumentException.
        if (rgb.length == 3) {
            return new Color(Integer.parseInt(rgb[0].trim()), Integer.parseInt(rgb[1].trim()),
                    Integer.parseInt(rgb[2].trim()));
        }
        try {
            // Matches the name case-sensitively, so "yellow" and "YELLOW" work but "Yellow" does
            // not.
            Field f = Color.class.getField(s.trim());
            // Skips public fields that are not colors, such as the int transparency constants.
            if (f.getType() == Color.class) {
                return (Color)f.get(null);
            }
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
        throw new IllegalArgumentException("Not a color: " + s);
    }
}
