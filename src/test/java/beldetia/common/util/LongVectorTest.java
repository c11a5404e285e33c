/*
 * Checks a growable vector of longs on insertion, removal, resizing and printing against
 * hand-traced values, and checks its sort against Arrays.sort on the same random data.
 */
package beldetia.common.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Random;

import org.junit.jupiter.api.Test;

class LongVectorTest {
    @Test
    void growsInsertsRemovesAndPrints() {
        LongVector v = new LongVector(2);
        for (long i = 0; i < 5; i++) {
            v.add(i * 10);
        }
        // After the loop the vector is 0,10,20,30,40. Inserting 15 at index 2 shifts 20 to index
        // 3, which is the value remove(3) returns.
        v.add(2, 15);
        assertEquals(20, v.remove(3));
        assertEquals("[0,10,15,30,40]", v.toString());
        v.remove(4);
        // Removing 40 leaves four values, so growing back to five adds one slot, and the printed
        // form shows that slot holds 0.
        v.setSize(5);
        assertEquals("[0,10,15,30,0]", v.toString());
    }

    @Test
    void sortsLongListsWithDuplicates() {
        Random random = new Random(7);
        long[] values = new long[200];
        LongVector v = new LongVector();
        for (int i = 0; i < values.length; i++) {
            // The values lie in -10 to 19, so 200 draws from 30 possible values are sure to
            // contain duplicates.
            values[i] = random.nextInt(30) - 10;
            v.add(values[i]);
        }
        v.sort();
        Arrays.sort(values);
        assertArrayEquals(values, v.toArray());
    }
}
