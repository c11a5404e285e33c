/*
 * Checks three property types. Each must compare equal after a round trip through its text form or
 * Java serialization and must reject malformed input. The coordinate property must also map its
 * points to atoms and move under a transform without moving its clone.
 */
package beldetia.struc.prop;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import beldetia.formats.MolImporter;
import beldetia.marvin.io.MolExportException;
import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;
import beldetia.struc.Molecule;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.apache.commons.math3.complex.Complex;
import org.junit.jupiter.api.Test;

class MPropTest {
    /**
     * Writes the object to an in-memory stream and reads it back, so equality is checked against a
     * freshly deserialized copy.
     */
    private static Object serialized(Object o) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(o);
        }
        return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    void hCoords3D() throws Exception {
        // Each line holds an atom index, a point count and that many x y z triples, so atom 0 gets
        // (1,2,3) and (4,5,6), and atom 3 gets (0.5,0.5,0.5).
        MHCoords3DProp prop = new MHCoords3DProp("0 2 1.0 2.0 3.0 4.0 5.0 6.0\n3 1 0.5 0.5 0.5");
        assertEquals(prop, new MHCoords3DProp(prop.toString()));
        assertEquals(prop, serialized(prop));
        assertEquals(prop.toString(), prop.convertToString(null, 0));

        Molecule mol = MolImporter.importMol("CCCC");
        // The map is keyed by the atom objects of mol and holds the very arrays that getPoints
        // returns.
        Map map = prop.getMap(mol);
        assertSame(prop.getPoints(3), map.get(mol.getAtom(3)));

        // Translating by (1,0,-1) moves (4,5,6) to (5,5,5) and (0.5,0.5,0.5) to (1.5,0.5,-0.5).
        prop.transform(CTransform3D.translation(1, 0, -1));
        assertEquals(new DPoint3(5, 5, 5), prop.getPoints(0)[1]);
        assertEquals(new DPoint3(1.5, 0.5, -0.5), prop.getPoints(3)[0]);
        ((MHCoords3DProp) prop.cloneProp()).transform(CTransform3D.translation(1, 0, 0));
        assertEquals(new DPoint3(5, 5, 5), prop.getPoints(0)[1]);

        // A non-numeric coordinate raises IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new MHCoords3DProp("0 1 x 1 1"));
    }

    @Test
    void integerArray() throws Exception {
        StringBuilder text = new StringBuilder("0");
        int[] values = new int[20];
        for (int i = 1; i < values.length; i++) {
            values[i] = i * 3;
            text.append(',').append(values[i]);
        }
        // The text is 0,3,6 up to 57 with ',' as separator. With -1 as the second argument, all 20
        // values are read.
        MIntegerArrayProp prop = new MIntegerArrayProp(text.toString(), -1, ',');
        assertArrayEquals(values, prop.getIntArray());
        // With 2 as the second argument, only the first two of the three values are kept.
        assertArrayEquals(new int[] {5, 6}, new MIntegerArrayProp("5 6 7", 2, -1).getIntArray());
        assertEquals(prop, serialized(prop));
        // The text form always uses spaces, whatever separator the value was parsed with.
        assertEquals(text.toString().replace(',', ' '), prop.convertToString(null, 0));
        assertThrows(IllegalArgumentException.class, () -> new MIntegerArrayProp("1,x", -1, ','));
    }

    @Test
    void objectValue() throws Exception {
        // A list holding a string and an integer must survive a round trip through its text form.
        MObjectProp prop = new MObjectProp(new ArrayList<Object>(Arrays.asList("benzene", 78)));
        assertEquals(prop, new MObjectProp(prop.convertToString(null, 0)));
        // Object does not implement Serializable, so writing it out fails with MolExportException.
        assertThrows(MolExportException.class, () -> new MObjectProp(new Object()).convertToString(null, 0));
        // Writing a Complex into text succeeds, but reading that text back is refused with
        // InvalidClassException.
        assertThrows(InvalidClassException.class, () -> new MObjectProp(new MObjectProp(new Complex(1, 2)).toString()));
    }
}
