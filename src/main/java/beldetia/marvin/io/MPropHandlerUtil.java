package beldetia.marvin.io;

import beldetia.core.spi.MPropHandlerIface;
import beldetia.struc.MProp;

/**
 * Converts properties to their text form, which each property's String constructor reads back.
 */
public class MPropHandlerUtil implements MPropHandlerIface {
    public MPropHandlerUtil() {
    }

    /**
     * @throws IllegalArgumentException if the value cannot be written as text
     */
    public String convertToString(MProp prop, String fmt) {
        // fmt is not used; the text is whatever the property's toString gives.
        return prop.toString();
    }
}
