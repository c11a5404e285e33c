package beldetia.common.util;

/**
 * Array helpers.
 */
public class ArrayTools {
    /**
     * @return the first index of <code>v</code> in <code>a</code>, or -1
     */
    public static int indexInArray(int[] a, int v) {
        // A linear scan, so with duplicates the earliest position is returned.
        for (int i = 0; i < a.length; i++) {
            if (a[i] == v) {
                return i;
            }
        }
        return -1;
    }
}
