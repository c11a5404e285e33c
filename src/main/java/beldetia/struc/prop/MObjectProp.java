/*
 * Holds any non-null object as a property and moves it to and from text as Base64-encoded Java
 * serialization. toString serializes then encodes; the string constructor decodes then
 * deserializes through a filter that admits only java and beldetia classes.
 */
package beldetia.struc.prop;

import beldetia.common.util.Base64InputStream;
import beldetia.common.util.Base64OutputStream;
import beldetia.common.util.ByteVector;
import beldetia.core.spi.MPropHandlerIface;
import beldetia.marvin.io.MolExportException;
import beldetia.marvin.util.MarvinModule;
import beldetia.struc.MProp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * MObjectProp is a {@link MProp property} which can contain serializable objects.
 */

public class MObjectProp extends MProp {
    private static final long serialVersionUID = 4005646748655675692L;
    private transient Object value;

    /**
     * Only java.* and beldetia classes are read back from a property string.
     */
    private static final ObjectInputFilter FILTER =
            ObjectInputFilter.Config.createFilter("java.**;beldetia.**;!*");

    public MObjectProp(Object o) {
        if (o == null)
            throw new NullPointerException("MObjectProp cannot be created with null argument");
        this.value = o;
    }

    /**
     * Decodes Base64 byte by byte into a ByteVector, then deserializes the result.
     */
    public MObjectProp(String str) throws IOException {
        //*** load the string into a byte[] array
        ByteArrayInputStream in_bytes = new ByteArrayInputStream(str.getBytes());

        Base64InputStream base64_stream = new Base64InputStream(in_bytes);
        ByteVector vector = new ByteVector();

        int k = -1;
        while( (k = base64_stream.read()) != -1 )
            vector.addElement((byte)k);
        base64_stream.close();

        //*** read the object in from the byte[] array
        ByteArrayInputStream bais = new ByteArrayInputStream(vector.toArray());
        try {
            ObjectInputStream ois = new ObjectInputStream(bais);
            // The filter must be set before readObject; a class outside the allowed packages is
            // rejected during reading.
            ois.setObjectInputFilter(FILTER);
            value = ois.readObject();
            ois.close();
        }
        catch (ClassNotFoundException ex) {
            // ClassNotFoundException is wrapped so callers handle a single IOException type.
            throw new IOException(ex);
        }
    }

    /**
     * The handler is loaded by class name at run time; its IllegalArgumentException is turned into
     * a MolExportException.
     */
    public String convertToString(String exp, int flags) throws MolExportException {
        try {
            MPropHandlerIface handler  = (MPropHandlerIface)MarvinModule.load("beldetia.marvin.io.MPropHandlerUtil");
            return handler.convertToString( this, exp );
        } catch (IllegalArgumentException iae) {
            throw new MolExportException(iae);
        }
    }

    public Object getPropValue() {
        return value;
    }

    public String getPropType() {
        return "object";
    }

    public String getPropXSDType() {
        return "ENTITY";
    }

    public MProp cloneProp() {
        Object newval = value;
        if (value instanceof Cloneable) {
            try {
                // clone is looked up reflectively and must be public; if lookup or call fails, the
                // same object is shared by the new property.
                newval = value.getClass().getMethod("clone").invoke(value);
            } catch (Exception err) {
            } 
        }
        return new MObjectProp(newval);
    }

    public Object clone() {
        return cloneProp();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        value = in.readObject();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(value);
    }

    public boolean equals(Object o) {
        if (o instanceof MObjectProp) {
            MObjectProp op = (MObjectProp)o;
            // Equality is delegated to the held object's equals.
            return value.equals(op.value);
        }
        return false;
    }

    /**
     * Encodes the serialized object as a Base64 string.
     */
    public String toString() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream os = new ObjectOutputStream(bos);
            os.writeObject(value);
            os.close(); // flush
        } catch (IOException e) {
            // A value that cannot be serialized, such as one that is not Serializable, surfaces
            // here as an IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }

        ByteArrayOutputStream encoded_bos = new ByteArrayOutputStream();
        try {
            Base64OutputStream base64_stream = new Base64OutputStream(encoded_bos);
            base64_stream.write(bos.toByteArray());
            // Closing the Base64 stream before reading encoded_bos is needed so the encoded output
            // is complete.
            base64_stream.close();
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return encoded_bos.toString();
    } // toString()
}
