package beldetia.core.spi;

import beldetia.struc.MProp;

/**
 * Converts properties to text.
 */
public interface MPropHandlerIface {
    /**
     * fmt names the output format; an implementation may ignore it.
     */
    String convertToString(MProp prop, String fmt);
}
