/*
 * Holds, for atoms of a molecule, arrays of 3D points keyed by the atom's Integer index in the
 * molecule graph. Instances are built from an atom-keyed map, an index-keyed map or a
 * whitespace-separated string. toString writes the same "index count x y z ..." layout that the
 * string constructor reads. Custom serialization writes the transient map field by hand, and
 * cloneProp deep-copies the points while getPropValue, getMap and the constructors share the
 * arrays.
 */
package beldetia.struc.prop;

import beldetia.core.spi.MPropHandlerIface;
import beldetia.marvin.util.MarvinModule;
import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;
import beldetia.struc.MProp;
import beldetia.struc.MTransformable;
import beldetia.struc.MolAtom;
import beldetia.struc.MoleculeGraph;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * MHCoords3D is a 3D {@link MProp property} object associated with hydrogens of molecules. 
 * It's a simple container of Maps that maps integers to DPoint3 arrays.
 */

public class MHCoords3DProp extends MProp implements MTransformable {
    private static final long serialVersionUID = 6646271128663088908L;
    /**
     * maps atom indices to {@link DPoint3} arrays
     */
    private transient HashMap pointsByIndex = new HashMap();

    /**
     * Each atom key is turned into its index via molgraph.indexOf, and the point arrays are stored
     * as given, not copied.
     */
    public MHCoords3DProp(Map coordMap, MoleculeGraph molgraph) {
        for (Iterator i = coordMap.keySet().iterator(); i.hasNext(); ) {
			MolAtom a1 = (MolAtom) i.next();
 			DPoint3[] points = (DPoint3[]) coordMap.get(a1);
			Integer index = new Integer(molgraph.indexOf(a1));
			pointsByIndex.put(index, points);
		}

        // The graph's getGrinvCC value is recorded through setCoordDependent; the string
        // constructor passes 0 instead.
        setCoordDependent(molgraph.getGrinvCC());
    }

    public MHCoords3DProp(Map m, long grinvCC) {
        for (Iterator i = m.keySet().iterator(); i.hasNext(); ) {
			Integer ind = (Integer) i.next();
 			DPoint3[] points = (DPoint3[]) m.get(ind);
			pointsByIndex.put(ind, points);
		}

        setCoordDependent(grinvCC);
    }

	/**
	 * atom index {number of points} {point coordinates as double triples}
	 *
	 * @param str String to parse as coordinates
	 */
	public MHCoords3DProp(String str) throws IllegalArgumentException {
		StringTokenizer st = new StringTokenizer(str, " \t\r\n");
		try {
			// Example: "3 2 0 0 0 1 1 1" stores two points under index 3; a count larger than the
			// remaining triples runs out of tokens and becomes an IllegalArgumentException.
			for (; st.hasMoreTokens(); ) {
				int index = Integer.parseInt(st.nextToken());
				int count = Integer.parseInt(st.nextToken());
				DPoint3[] points = new DPoint3[count];
				for (int i = 0; i < count; i++) {
					double tempx = Double.parseDouble(st.nextToken());
					double tempy = Double.parseDouble(st.nextToken());
					double tempz = Double.parseDouble(st.nextToken());
					points[i] = new DPoint3(tempx, tempy, tempz);
				}
				// A repeated index replaces the points stored earlier for it.
				pointsByIndex.put(new Integer(index), points);
			}
		} catch (NumberFormatException | NoSuchElementException ex) {
			throw new IllegalArgumentException(ex);
		}
        
        setCoordDependent(0);
	}

    public String convertToString(String exp, int flags) {
        MPropHandlerIface handler  = (MPropHandlerIface)MarvinModule.load("beldetia.marvin.io.MPropHandlerUtil");
        return handler.convertToString( this, exp );
    }
	public Object getPropValue() {
		// HashMap.clone is shallow, so the returned map is new but its point arrays are the ones
		// this property holds.
		return pointsByIndex.clone();
	}

	/**
	 * Rebuilds an atom-keyed map by looking up each stored index in mol; the arrays are shared,
	 * not copied.
	 */
	public final Map getMap(MoleculeGraph mol) {
        HashMap map = new HashMap();
        for (Iterator i = pointsByIndex.keySet().iterator(); i.hasNext(); ) {
            Integer ind = (Integer)i.next();
            map.put(mol.getAtom(ind.intValue()), pointsByIndex.get(ind));
        }
        return map;
	}

	public final DPoint3[] getPoints(int index) {
		return (DPoint3[]) pointsByIndex.get(new Integer(index));
	}

	public String getPropType() {
		return "MHCoords3D";
	}

	public String getPropXSDType() {
        return "ENTITY";
	}

	/**
	 * Each DPoint3 is recreated from its coordinates so transforming the copy leaves this property
	 * untouched.
	 */
	public MProp cloneProp() {
		HashMap copy = new HashMap();
		for (Iterator i = pointsByIndex.keySet().iterator(); i.hasNext(); ) {
			Integer ind = (Integer) i.next();
			DPoint3[] points = (DPoint3[]) pointsByIndex.get(ind);
			DPoint3[] newPoints = new DPoint3[points.length];
			for (int j = 0; j < points.length; j++)
				newPoints[j] = new DPoint3(points[j].x, points[j].y, points[j].z);
			copy.put(ind, newPoints);
		}
		return new MHCoords3DProp(copy, getGrinvCC());
	}
    public Object clone() {
        return cloneProp();
    }

 	/**
 	 * Points are changed in place, so anyone holding these arrays, such as a map from getMap, sees
 	 * the new coordinates.
 	 */
 	public void transform(CTransform3D t) {
 		for (Iterator i = pointsByIndex.values().iterator(); i.hasNext(); ) {
 			DPoint3[] points = (DPoint3[]) i.next();
 			for (int j = 0; j < points.length; j++)
			    t.transform(points[j]);
 		}
 	}

    /**
     * Reads exactly what writeObject writes, in the same order: the entry count, then for each
     * entry its index, point count and x, y, z doubles.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        pointsByIndex = new HashMap();
        for (int i = in.readInt(); i-- > 0;) {
            int index = in.readInt();
            int arraylen = in.readInt();
            DPoint3[] p = new DPoint3[arraylen];
            for (int j = 0; j < arraylen; j++) {
				double x = in.readDouble();
				double y = in.readDouble();
				double z = in.readDouble();
				p[j] = new DPoint3( x, y, z );
			}
            pointsByIndex.put(new Integer(index), p);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        Set s = pointsByIndex.keySet();
        Iterator iter = s.iterator();
        out.writeInt(s.size());
        while (iter.hasNext()) {
            Integer i = (Integer) iter.next();
            DPoint3[] points = (DPoint3[]) pointsByIndex.get(i);
            out.writeInt(i.intValue());
            out.writeInt(points.length);
            for (int j=0; j < points.length; j++) {
                out.writeDouble(points[j].x);
                out.writeDouble(points[j].y);
                out.writeDouble(points[j].z);
            }
        }
    }
    /**
     * Two properties are equal when they have the same indices and, for each index, arrays of the
     * same length whose points are equal position by position.
     */
    public boolean equals(Object o) {
        if (o instanceof MHCoords3DProp) {
            MHCoords3DProp op = (MHCoords3DProp)o;
            if(pointsByIndex.size() != op.pointsByIndex.size())
                return false;
            for(Iterator ite = pointsByIndex.keySet().iterator(); ite.hasNext();) {
                Integer k1 = (Integer)ite.next();
                DPoint3[] p1 = (DPoint3[])pointsByIndex.get(k1); 
                DPoint3[] p2 = (DPoint3[])op.pointsByIndex.get(k1);
                if(p2 == null || p1.length != p2.length) return false;
                for(int j = 0; j < p1.length; j++)
                    if(!p1[j].equals(p2[j])) return false;
            }
        }
        else return false;
        return true;
    }
    
	/**
	 * Format: inner index stored in mol-file, coordinates.
	 */
    public String toString() {
		StringBuffer bbuff = new StringBuffer();
		boolean firstline = true;
		// Entries come out in HashMap iteration order, one line each; the string constructor
		// accepts newlines as separators, so the output can be parsed back.
		for (Iterator i = pointsByIndex.keySet().iterator(); i.hasNext(); ) {
			Integer ind = (Integer) i.next();
			DPoint3[] points = (DPoint3[]) pointsByIndex.get(ind);
			if (!firstline)
				bbuff.append('\n');
			bbuff.append(ind);
			bbuff.append(' ').append(points.length);
			for (int j = 0; j < points.length; j++) {
				bbuff.append(' ').append(points[j].x);
				bbuff.append(' ').append(points[j].y);
				bbuff.append(' ').append(points[j].z);
			}
			firstline = false;
		}
		return bbuff.toString();
    }

}
