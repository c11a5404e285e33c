package beldetia.util;

/**
 * String helpers.
 */
public class StringUtil {
    /**
     * @return <code>s</code> with every occurrence of <code>from</code> replaced by <code>to</code>
     */
    public static String replaceAll(String s, String from, String to) {
        // Replaces literal text, not a regular expression as String.replaceAll does.
        return s.replace(from, to);
    }
}
