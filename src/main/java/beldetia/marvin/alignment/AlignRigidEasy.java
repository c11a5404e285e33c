package beldetia.marvin.alignment;

import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;
import beldetia.struc.Molecule;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.LUDecomposition;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.SingularValueDecomposition;

/**
 * Aligns a 3D molecule to a reference by the least-squares rotation (no mirror) and translation
 * of paired atoms (Kabsch).
 */
public class AlignRigidEasy {
    /**
     * Both molecules must be set before align; they are stored, not copied.
     */
    private Molecule reference;
    private Molecule rotatable;
    private CTransform3D transform;
    private double rmsd;

    public void setReference(Molecule mol) {
        reference = mol;
    }

    public void setRotatable(Molecule mol) {
        rotatable = mol;
    }

    /**
     * Computes the fit.
     * @param pairs {reference atom index, rotatable atom index} pairs
     */
    public void align(int[][] pairs) {
        int n = pairs.length;
        double[] cp = new double[3];
        double[] cq = new double[3];
        // Centroids of the paired atoms in each molecule.
        for (int[] pair : pairs) {
            add(cp, reference.getAtom(pair[0]).getLocation(), 1.0 / n);
            add(cq, rotatable.getAtom(pair[1]).getLocation(), 1.0 / n);
        }
        // Cross-covariance of the centred rotatable coordinates (rows) and reference coordinates
        // (columns).
        RealMatrix h = new Array2DRowRealMatrix(3, 3);
        for (int[] pair : pairs) {
            double[] p = coords(reference.getAtom(pair[0]).getLocation(), cp);
            double[] q = coords(rotatable.getAtom(pair[1]).getLocation(), cq);
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    h.addToEntry(i, j, q[i] * p[j]);
                }
            }
        }
        SingularValueDecomposition svd = new SingularValueDecomposition(h);
        RealMatrix v = svd.getV();
        RealMatrix ut = svd.getUT();
        // a reflection is turned into a rotation by flipping the least significant axis
        double d = Math.signum(new LUDecomposition(v.multiply(ut)).getDeterminant());
        RealMatrix diag = new Array2DRowRealMatrix(new double[][] {{1, 0, 0}, {0, 1, 0}, {0, 0, d}});
        // R = V·diag(1,1,d)·Uᵀ maps centred rotatable points onto centred reference points.
        double[][] r = v.multiply(diag).multiply(ut).getData();
        // The translation t = cp − R·cq puts the rotated rotatable centroid on the reference
        // centroid.
        double[] rq = new Array2DRowRealMatrix(r).operate(cq);
        transform = new CTransform3D(r, cp[0] - rq[0], cp[1] - rq[1], cp[2] - rq[2]);
        double sum = 0;
        // The RMSD is measured on copies, so the molecule does not move until getRotatedMolecule.
        for (int[] pair : pairs) {
            DPoint3 q = rotatable.getAtom(pair[1]).getLocation();
            DPoint3 moved = new DPoint3(q.x, q.y, q.z);
            transform.transform(moved);
            double[] diff = coords(reference.getAtom(pair[0]).getLocation(),
                    new double[] {moved.x, moved.y, moved.z});
            sum += diff[0] * diff[0] + diff[1] * diff[1] + diff[2] * diff[2];
        }
        rmsd = Math.sqrt(sum / n);
    }

    private static void add(double[] sum, DPoint3 p, double weight) {
        sum[0] += p.x * weight;
        sum[1] += p.y * weight;
        sum[2] += p.z * weight;
    }

    /**
     * @return p - c
     */
    private static double[] coords(DPoint3 p, double[] c) {
        return new double[] {p.x - c[0], p.y - c[1], p.z - c[2]};
    }

    /**
     * @return the root mean square distance of the paired atoms after the fit
     */
    public double rmsd() {
        return rmsd;
    }

    /**
     * Moves every atom of the rotatable molecule by the fit.
     * @return the rotatable molecule
     */
    public Molecule getRotatedMolecule() {
        // Moves the atoms in place. align must have run first, and each call applies the fit
        // again.
        rotatable.transform(transform);
        return rotatable;
    }
}
