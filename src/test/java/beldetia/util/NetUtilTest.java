/*
 * Checks that openURL hands the URL to a browser program, which must write the URL and a newline
 * to the file named by BROWSER_URL_FILE.
 */
package beldetia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

class NetUtilTest {
    @Test
    void opensUrlInFirstBrowserOnPath() throws Exception {
        Path out = Paths.get(System.getenv("BROWSER_URL_FILE"));
        Files.deleteIfExists(out);
        NetUtil.openURL("https://example.org/beldetia?q=1");
        // Polls at most 100 times, 100 ms apart (about 10 seconds), until the file exists and ends
        // in a newline, so a partly written line is not read.
        for (int i = 0; i < 100 && !(Files.exists(out) && Files.readString(out).endsWith("\n")); i++) {
            Thread.sleep(100);
        }
        assertEquals("https://example.org/beldetia?q=1\n", Files.readString(out));
    }
}
