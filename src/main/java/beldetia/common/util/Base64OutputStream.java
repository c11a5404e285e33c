package beldetia.common.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;

/**
 * Writes the bytes to the underlying stream as Base64 text; closing it writes the padding.
 */
public class Base64OutputStream extends FilterOutputStream {
    public Base64OutputStream(OutputStream out) {
        super(Base64.getEncoder().wrap(out));
    }

    /**
     * Passes the whole range on at once; the inherited version writes byte by byte.
     */
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }
}
