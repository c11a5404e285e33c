package beldetia.struc;

/**
 * A 3D transformation: a 3&times;3 rotation (or rotation with reflection) matrix followed by a
 * translation.
 */
public class CTransform3D {
    private final double[][] m;
    private final double tx, ty, tz;

    /**
     * @param m the 3&times;3 matrix, applied first
     * @param tx translation along x, added after the matrix
     * @param ty translation along y
     * @param tz translation along z
     */
    public CTransform3D(double[][] m, double tx, double ty, double tz) {
        // The array is kept, not copied, so later changes to it change the transform.
        this.m = m;
        this.tx = tx;
        this.ty = ty;
        this.tz = tz;
    }

    /**
     * @return a transformation that only moves points by the given vector
     */
    public static CTransform3D translation(double dx, double dy, double dz) {
        return new CTransform3D(new double[][] {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}}, dx, dy, dz);
    }

    /**
     * Moves the point in place.
     */
    public void transform(DPoint3 p) {
        // Each result needs all three old coordinates, so nothing is written until all are
        // computed.
        double x = m[0][0] * p.x + m[0][1] * p.y + m[0][2] * p.z + tx;
        double y = m[1][0] * p.x + m[1][1] * p.y + m[1][2] * p.z + ty;
        double z = m[2][0] * p.x + m[2][1] * p.y + m[2][2] * p.z + tz;
        p.x = x;
        p.y = y;
        p.z = z;
    }
}
