/*
 * Collects bytes one at a time in an array that grows when full, and toArray copies out exactly
 * the bytes added so far.
 */
package beldetia.common.util;

/**
 * A byte array Vector which can grow dynamically if needed.
 */
public final class ByteVector {
    private byte[] elementData = new byte[10];
    private int elementCount;

    public final void addElement(byte b) {
        if (elementCount == elementData.length) {
            byte[] oldData = elementData;
            // Grows by half plus one, so a full array of 10 becomes 16, then 25.
            elementData = new byte[(oldData.length * 3) / 2 + 1];
            System.arraycopy(oldData, 0, elementData, 0, elementCount);
        }
        elementData[elementCount++] = b;
    }

    public final byte[] toArray() {
        byte[] rtn = new byte[elementCount];
        System.arraycopy(elementData, 0, rtn, 0, elementCount);
        return rtn;
    }
}
