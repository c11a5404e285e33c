/*
 * A point whose public coordinates are changed in place by transformations. Equality compares the
 * three coordinates exactly, and hashCode mixes the same values.
 */
package beldetia.struc;

/**
 * A point or vector in 3D space.
 */
public class DPoint3 {
    public double x;
    public double y;
    public double z;

    public DPoint3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public boolean equals(Object o) {
        if (o instanceof DPoint3) {
            DPoint3 p = (DPoint3)o;
            // Double.compare makes NaN equal to NaN and 0.0 differ from -0.0, which matches
            // Double.hashCode.
            return Double.compare(x, p.x) == 0 && Double.compare(y, p.y) == 0
                && Double.compare(z, p.z) == 0;
        }
        return false;
    }

    public int hashCode() {
        return Double.hashCode(x) * 961 + Double.hashCode(y) * 31 + Double.hashCode(z);
    }

    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
