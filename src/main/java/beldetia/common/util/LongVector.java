/*
 * Stores a growable sequence of primitive longs in elementData, where only the first elementCount
 * slots are live and the rest of the array is spare capacity. Each insertion path (add, add at an
 * index, addElements, addAll, setSize) ends in ensureCapacity or grow, which copy the live prefix
 * into a new, larger array, so a caller holding elementData must read it again after adding.
 * Removal shifts the tail left with arraycopy, while clear only resets the count. The Vector-style
 * methods such as addElement and elementAt delegate to the list-style ones, and sort orders the
 * live prefix in place.
 */
package beldetia.common.util;

import java.io.Serializable;
import java.util.NoSuchElementException;

/**
 * A long-integer array Vector which can grow dynamically if needed.
 */
public final class LongVector implements Serializable, Cloneable {
	/**
	 * The buffer that holds the elements.
	 */
	public long[] elementData;

	/**
	 * Limit set by setExpectedSize. When it is positive, grow stops at this size as long as the
	 * requested minimum still fits within it. Zero means there is no limit.
	 */
	private int maxCapacity = 0;

	/**
	 * The number of elements.
	 */
	protected int elementCount;
	/**
	 * When positive, grow adds this many slots each time. Zero or a negative value switches grow
	 * to the 1.5x-plus-one rule.
	 */
	protected int capacityIncrement;

	public LongVector(int initialCapacity, int capacityIncrement) {
		super();
		this.elementData = new long[initialCapacity];
		this.capacityIncrement = capacityIncrement;
	}

	public LongVector(int initialCapacity) {
		this(initialCapacity, 0);
	}

	public LongVector() {
		this(10);
	}

	/**
	 * The array's contents are copied, and the capacity equals anArray.length exactly, so the
	 * first add will grow the buffer.
	 */
	public LongVector(long[] anArray) {
		this(anArray.length);
		System.arraycopy(anArray, 0, elementData, 0, anArray.length);
		elementCount = anArray.length;
	}

	/**
	 * Copies the live elements from last to first, so anArray must hold at least size() elements
	 * or the first write throws.
	 */
	public final void copyInto(long[] anArray) {
		int i = elementCount;
		while (i-- > 0)
			anArray[i] = elementData[i];
	}

	public final long[] toArray() {
		long[] rtn = new long[elementCount];
		copyInto(rtn);
		return rtn;
	}

	/**
	 * Afterwards capacity() equals size(), so the next add has to grow the buffer again.
	 */
	public final void trimToSize() {
		int oldCapacity = elementData.length;
		if (elementCount < oldCapacity) {
			long oldData[] = elementData;
			elementData = new long[elementCount];
			System.arraycopy(oldData, 0, elementData, 0, elementCount);
		}
	}

	public final void ensureCapacity(int minCapacity) {
		if (minCapacity > elementData.length)
			grow(minCapacity);
	}

	public void setExpectedSize(int expectedSize) {
		maxCapacity = expectedSize;
	}

	/**
	 * Reallocates elementData to at least minCapacity and copies only the live prefix, so any
	 * values beyond elementCount are dropped.
	 */
	private void grow(int minCapacity) {
		int oldCapacity = elementData.length;
		long oldData[] = elementData;
		// With no increment, capacity 10 becomes 10*3/2+1 = 16; with capacityIncrement 5 it
		// becomes 15. The +1 lets a zero-capacity vector grow.
		int newCapacity = (capacityIncrement > 0) ? (oldCapacity + capacityIncrement)
				: (oldCapacity * 3) / 2 + 1;
		if (newCapacity < minCapacity)
			newCapacity = minCapacity;

		// With an expected size of 12 and a capacity of 10, adding one element gives minCapacity
		// 11 and newCapacity 16, which is cut back to 12. A request for 13 exceeds the limit and
		// is not capped.
		if (maxCapacity > 0 && newCapacity > maxCapacity
				&& minCapacity <= maxCapacity)
			newCapacity = maxCapacity;

		elementData = new long[newCapacity];
		System.arraycopy(oldData, 0, elementData, 0, elementCount);
	}

	/**
	 * Slots newly exposed by growing read as 0, and slots dropped by shrinking are zeroed.
	 */
	public final void setSize(int newSize) {
		if (newSize > elementCount && newSize > elementData.length)
			grow(newSize);
		else
			for (int i = newSize; i < elementCount; i++)
				elementData[i] = 0L;
		// Slots exposed within the capacity are zeroed too, since clear and remove leave old
		// values there.
		for (int i = elementCount; i < newSize; i++)
			elementData[i] = 0L;
		elementCount = newSize;
	}

	public final int capacity() {
		return elementData.length;
	}

	public final int size() {
		return elementCount;
	}

	public final boolean isEmpty() {
		return (elementCount == 0);
	}

	public final boolean contains(long elem) {
		return indexOf(elem, 0) >= 0;
	}

	public final int indexOf(long elem) {
		return indexOf(elem, 0);
	}

	public final int indexOf(long elem, int index) {
		for (int i = index; i < elementCount; i++)
			if (elem == elementData[i])
				return i;
		return -1;
	}

	public final int lastIndexOf(long elem) {
		return lastIndexOf(elem, elementCount - 1);
	}

	public final int lastIndexOf(long elem, int index) {
		for (int i = index; i >= 0; i--)
			if (elem == elementData[i])
				return i;
		return -1;
	}

	/**
	 * An index at or past the count throws even when it lies within the capacity. A negative index
	 * fails on the array access, and that failure is rethrown with a message naming the bound.
	 */
	public final long get(int index) {
		if (index >= elementCount)
			throw new ArrayIndexOutOfBoundsException(index + " >= "
					+ elementCount);
		try {
			return elementData[index];
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new ArrayIndexOutOfBoundsException(index + " < 0");
		}
	}

	/**
	 * Only the upper bound is checked here; a negative index fails on the array access itself.
	 */
	public final void set(int index, long element) {
		if (index >= elementCount)
			throw new ArrayIndexOutOfBoundsException(index + " >= "
					+ elementCount);

		elementData[index] = element;
	}

	public final void add(long o) {
		int newCount = elementCount + 1;
		if (newCount > elementData.length)
			grow(newCount);

		elementData[elementCount++] = o;
	}

	public final void add(int index, long element) {
		int newCount = elementCount + 1;
		// index may equal elementCount, which appends the element at the end.
		if (index >= newCount)
			throw new ArrayIndexOutOfBoundsException(index + " > "
					+ elementCount);

		if (newCount > elementData.length)
			grow(newCount);

		// Shifts the tail one slot right. For example, inserting at 1 into [a,b,c] moves b and c
		// to slots 2 and 3.
		System.arraycopy(elementData, index, elementData, index + 1,
				elementCount - index);
		elementData[index] = element;
		elementCount++;
	}

	public boolean addAll(LongVector added) {
		if (added == null || added.isEmpty())
			return false;

		// Reads the other vector's buffer directly, limited to its live count.
		addElements(added.elementData, 0, added.elementCount);

		return true;
	}

	public final long remove(int index) {
		if (index >= elementCount)
			throw new ArrayIndexOutOfBoundsException(index + " >= "
					+ elementCount);
		else if (index < 0)
			throw new ArrayIndexOutOfBoundsException(index);

		long oldValue = elementData[index];

		// Removing index 1 of 4 elements moves the 2 elements after it one slot left; removing the
		// last element moves nothing.
		int numMoved = elementCount - index - 1;
		if (numMoved > 0)
			System.arraycopy(elementData, index + 1, elementData, index,
					numMoved);
		elementCount--;
		return oldValue;
	}

	/**
	 * The old values stay in the buffer and the capacity is kept.
	 */
	public final void clear() {
		elementCount = 0;
	}

	public final long elementAt(int index) {
		return get(index);
	}

	public final long firstElement() {
		if (elementCount == 0)
			throw new NoSuchElementException();
		return elementData[0];
	}

	public final long lastElement() {
		if (elementCount == 0)
			throw new NoSuchElementException();
		return elementData[elementCount - 1];
	}

	public final void setElementAt(long obj, int index) {
		set(index, obj);
	}

	public final void removeElementAt(int index) {
		remove(index);
	}

	public final void insertElementAt(long obj, int index) {
		add(index, obj);
	}

	public final void addElement(long obj) {
		add(obj);
	}

	public final void addElements(long[] longs) {
		addElements(longs, 0, longs.length);
	}

	public final void addElements(long[] longs, int offset, int length) {
		// count is limited to the elements actually available after offset. For example, offset 3
		// with length 10 on a 5-long array copies 2.
		int count = Math.min(offset + length, longs.length) - offset;
		int newSize = count + elementCount;
		ensureCapacity(newSize);
		System.arraycopy(longs, offset, elementData, elementCount, count);
		elementCount = newSize;
	}

	public final boolean removeElement(long obj) {
		int i = indexOf(obj);
		if (i >= 0) {
			removeElementAt(i);
			return true;
		}
		return false;
	}

	public final void removeAllElements() {
		clear();
	}

	/**
	 * The clone gets its own array sized to elementCount, so it starts with no spare capacity.
	 */
	public Object clone() throws CloneNotSupportedException {
		LongVector v = (LongVector) super.clone();
		v.elementData = new long[elementCount];
		System.arraycopy(elementData, 0, v.elementData, 0, elementCount);
		return v;
	}

	/**
	 * Overwrites only the live elements; the int value is widened to long.
	 */
	public void fill(int value) {
		for (int i = 0; i < elementCount; i++)
			elementData[i] = value;
	}

	/**
	 * Sorts the vector in ascending order using QuickSort.
	 */
	public void sort() {
		// A count of 0 or 1 is already sorted.
		if (elementCount > 1)
			sortRange(elementData, 0, elementCount);
	}

	/**
	 * Sorts the len elements that start at offset off.
	 */
	private static void sortRange(long[] elements, int off, int len) {
		// Ranges shorter than 7 use insertion sort by adjacent swaps.
		if (len < 7) {
			for (int i = off; i < len + off; i++)
				for (int j = i; j > off && (elements[j - 1] > elements[j]); j--)
					swap(elements, j, j - 1);
			return;
		}

		// Choose a partition element, v
		int m = off + (len >> 1);
		// The pivot is the middle element for length 7. Above that it is the median of the first,
		// middle and last elements. Above 40, each of those three is first replaced by the median
		// of three samples spaced len/8 apart.
		if (len > 7) {
			int l = off;
			int n = off + len - 1;
			if (len > 40) {
				int s = len / 8;
				l = medianOf3(elements, l, l + s, l + 2 * s);
				m = medianOf3(elements, m - s, m, m + s);
				n = medianOf3(elements, n - 2 * s, n - s, n);
			}
			m = medianOf3(elements, l, m, n);
		}
		long v = elements[m];

		// Three-way partition: values equal to v are parked at the left end (before a) and the
		// right end (after d). b scans up over values <= v and c scans down over values >= v, and
		// each out-of-place pair is swapped.
		int a = off, b = a, c = off + len - 1, d = c;
		while (true) {
			while (b <= c && elements[b] <= v) {
				if (elements[b] == v)
					swap(elements, a++, b);
				b++;
			}
			while (c >= b && elements[c] >= v) {
				if (elements[c] == v)
					swap(elements, c, d--);
				c--;
			}
			if (b > c)
				break;
			swap(elements, b++, c--);
		}

		// Swap partition elements back to middle
		int s, n = off + len;
		// Moves the equal blocks from both ends into the middle, between the smaller part and the
		// larger part.
		s = Math.min(a - off, b - a);
		swapRange(elements, off, b - s, s);
		s = Math.min(d - c, n - d - 1);
		swapRange(elements, b, n - s, s);

		// Recursively sort non-partition-elements
		if ((s = b - a) > 1)
			sortRange(elements, off, s);
		if ((s = d - c) > 1)
			sortRange(elements, n - s, s);
	}

	/**
	 * Swaps x[a] with x[b].
	 */
	private static void swap(long x[], int a, int b) {
		long t = x[a];
		x[a] = x[b];
		x[b] = t;
	}

	/**
	 * Swaps x[a .. (a+n-1)] with x[b .. (b+n-1)].
	 */
	private static void swapRange(long x[], int a, int b, int n) {
		for (int i = 0; i < n; i++, a++, b++)
			swap(x, a, b);
	}

	/*
	 * Returns the index of the median of the three indexed longs.
	 */
	private static int medianOf3(long x[], int a, int b, int c) {
		// For values 5, 9, 7 at a, b, c: 5<9 holds, 9<7 fails and 5<7 holds, so c is returned.
		return (x[a] < x[b] ? (x[b] < x[c] ? b : (x[a] < x[c] ? c : a))
				: (x[b] > x[c] ? b : (x[a] > x[c] ? c : a)));
	}

	public String toString() {
		// The initial capacity is only a size guess; the buffer grows as longer numbers are
		// appended.
		StringBuffer buf = new StringBuffer(size() * 3);
		buf.append('[');
		for (int i = 0; i < size(); i++) {
			if (i > 0) {
				buf.append(',');
			}
			buf.append(get(i));
		}
		buf.append(']');
		return buf.toString();
	}
}
