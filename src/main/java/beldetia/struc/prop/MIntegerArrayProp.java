/*
 * Wraps an int array as a property, built from an array or by parsing separated integers from a
 * string. The constructors copy or build their own array, but getPropValue and getIntArray hand
 * out that array itself. Serialization writes the length followed by each value, and toString
 * joins the values with spaces.
 */
package beldetia.struc.prop;

import beldetia.core.spi.MPropHandlerIface;
import beldetia.marvin.util.MarvinModule;
import beldetia.struc.MProp;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * MIntegerArrayProp is a one dimensional integer vector.
 *
 */
public class MIntegerArrayProp extends MProp {
    private static final long serialVersionUID = 6651869314046996057L;
    private transient int[] values;

    /**
     * The input is copied, so later changes to the caller's array do not reach this property.
     */
    public MIntegerArrayProp(int[] values) {
		int len = values.length;
        this.values = new int[len];
        System.arraycopy(values, 0, this.values, 0, len);
    }

    public MIntegerArrayProp(String str, int size, int separatorChar) throws IllegalArgumentException {
        // A separatorChar of -1 means any whitespace separates values; any other value is used as
        // a single separator character.
        StringTokenizer st = new StringTokenizer(str, separatorChar != -1 ? String.valueOf((char)separatorChar) : " \t\r\n");
        try {
			int[] temp;
			// With a fixed size exactly that many tokens are read, extra ones are ignored, and too
			// few raise NoSuchElementException, rethrown as IllegalArgumentException.
			if (size >= 0) {
				temp = new int[size];
				for (int i = 0; i < size; i++)
					temp[i] = Integer.parseInt(st.nextToken());
			} else {
				// Unknown length: the buffer doubles when full and is trimmed at the end; 20
				// tokens grow it from 16 to 32 on the 17th, then it is cut to 20.
				temp = new int[16];
				int len = 0;
				while (st.hasMoreTokens()) {
					if (len == temp.length) {
						int[] arr = new int[temp.length * 2];
						System.arraycopy(temp, 0, arr, 0, len);
						temp = arr;
					}
					temp[len] = Integer.parseInt(st.nextToken());
					len++;
				}
				if (len != temp.length) {
					int[] arr = new int[len];
					System.arraycopy(temp, 0, arr, 0, len);
					temp = arr;
				}
			}
			values = temp;
        } catch (NumberFormatException | NoSuchElementException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    public int getPropArraySize() {
        return values.length;
    }

    /**
     * Converts the property to a string using the property handler.
     *
     * @param format Format descriptor
     */
    public String convertToString(String format, int which) {
        MPropHandlerIface handler  = (MPropHandlerIface)MarvinModule.load("beldetia.marvin.io.MPropHandlerUtil");
        return handler.convertToString( this, format );
    }

    public Object getPropValue() {
        return values;
    }

    public final int[] getIntArray() {
        return values;
    }
    
    public String getPropType() {
        return "integer";
    }

    public String getPropXSDType() {
        return "integer";
    }

    public MProp cloneProp() {
        // The constructor copies values, so the clone does not share the array.
        return new MIntegerArrayProp(values);
    }

    public Object clone() {
        return cloneProp();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        int[] temp = new int[in.readInt()];
        for (int i = 0; i < temp.length; i++)
            temp[i] = in.readInt();
        values = temp;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeInt(values.length);
        for (int i = 0; i < values.length; i++)
            out.writeInt(values[i]);
    }

    /**
     * Compares another property to this object.
     *
     * @return true iff the other property is an MIntegerArrayProp holding the same integers in the same order.
     */
    public boolean equals(Object o) {
		if (o instanceof MIntegerArrayProp) {
		    MIntegerArrayProp prop = (MIntegerArrayProp)o;
		    return Arrays.equals(values, prop.values);
        }
        return false;
    }

    /**
     * Returns a string containing the elements of this object, separated by ' ' (space).
     */
    public String toString() {
        StringBuffer bbuff = new StringBuffer();
        for (int i = 0; i < values.length; i++) {
            if (i > 0)
                bbuff.append(' ');
            bbuff.append(values[i]);
        }
        return bbuff.toString();
    }
}
