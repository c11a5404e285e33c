/*
 * Opens a URL in a browser, choosing by the os.name property: on Mac OS a FileManager method
 * looked up by reflection, on Windows rundll32 with url.dll, elsewhere the first listed browser
 * that which can locate. Every failure, including finding no browser, is printed as a stack trace
 * instead of being thrown.
 */
package beldetia.util;

import java.lang.reflect.Method;
import java.util.Arrays;

public class NetUtil {
    public static void openURL(String url) {
        String[] browsers = 
            {
                "x-www-browser", "firefox", "opera", "google-chrome", "konqueror", "epiphany", "seamonkey", "galeon", 
                    "kazehakase", "mozilla", "netscape", "chromium-browser"
            };
        String os = System.getProperty("os.name");

        try {
            if (os.startsWith("Mac OS")) {
                Class fileMgr = Class.forName("com.apple.eio.FileManager");
                Method openURL = fileMgr.getDeclaredMethod("openURL", new Class[] {String.class});
                openURL.invoke(null, new Object[] {url});
            }
            else if (os.startsWith("Windows")) {
                Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + url);
            }
            else { //assume Unix or Linux
                boolean found = false;

                for (String browser : browsers) {
                    if (!found) {
                        // which exits with 0 when the program is on the path; after a hit the
                        // remaining names are skipped.
                        found = Runtime.getRuntime().exec(new String[] {"which", browser}).waitFor() == 0;
                        if (found)
                            Runtime.getRuntime().exec(new String[] {browser, url});
                    }
                }
                if (!found)
                    throw new Exception(Arrays.toString(browsers));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
