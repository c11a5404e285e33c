package beldetia.common.util;

import java.io.FilterInputStream;
import java.io.InputStream;
import java.util.Base64;

/**
 * Decodes the Base64 text read from the underlying stream.
 */
public class Base64InputStream extends FilterInputStream {
    public Base64InputStream(InputStream in) {
        // Malformed Base64 shows up as an IOException when reading.
        super(Base64.getDecoder().wrap(in));
    }
}
