package beldetia.marvin.alignment;

import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;
import beldetia.struc.Molecule;

/**
 * Aligns a 2D molecule to a pattern by the least-squares fit of paired atoms: a rotation,
 * mirrored where that fits better, and a translation.
 */
public class HitAlignment2D {
    private final Molecule pattern;
    private Molecule toRotate;
    private CTransform3D transform;
    private double rmsd;

    public HitAlignment2D(Molecule pattern) {
        this.pattern = pattern;
    }

    public void setMoleculeToRotate(Molecule mol) {
        toRotate = mol;
    }

    /**
     * Computes the fit.
     * @param pairs {pattern atom index, atom index in the molecule to rotate} pairs
     * @throws AlignmentException if no pair is given
     */
    public void align(int[][] pairs) throws AlignmentException {
        int n = pairs.length;
        if (n == 0) {
            throw new AlignmentException("No atom pairs to align.");
        }
        // Centroids of the paired atoms, summed as running means.
        double px = 0, py = 0, qx = 0, qy = 0;
        for (int[] pair : pairs) {
            DPoint3 p = pattern.getAtom(pair[0]).getLocation();
            DPoint3 q = toRotate.getAtom(pair[1]).getLocation();
            px += p.x / n;
            py += p.y / n;
            qx += q.x / n;
            qy += q.y / n;
        }
        // mirror -1 flips y before the rotation; it is taken only if it fits better
        for (int mirror = 1; mirror >= -1; mirror -= 2) {
            double dot = 0, cross = 0;
            for (int[] pair : pairs) {
                DPoint3 p = pattern.getAtom(pair[0]).getLocation();
                DPoint3 q = toRotate.getAtom(pair[1]).getLocation();
                double ax = p.x - px, ay = p.y - py, bx = q.x - qx, by = mirror * (q.y - qy);
                dot += ax * bx + ay * by;
                cross += ay * bx - ax * by;
            }
            // This angle maximises the summed dot products of the rotated pairs. Pattern
            // (1,0),(−1,0) and hit (0,1),(0,−1) give cross −2 and dot 0, so the angle is −90°.
            double angle = Math.atan2(cross, dot);
            double c = Math.cos(angle), s = Math.sin(angle);
            // Rotates (x, mirror·y); z passes through unchanged.
            double[][] m = {{c, -s * mirror, 0}, {s, c * mirror, 0}, {0, 0, 1}};
            // The translation sends the hit centroid onto the pattern centroid.
            CTransform3D t = new CTransform3D(m, px - m[0][0] * qx - m[0][1] * qy,
                    py - m[1][0] * qx - m[1][1] * qy, 0);
            double sum = 0;
            for (int[] pair : pairs) {
                DPoint3 p = pattern.getAtom(pair[0]).getLocation();
                DPoint3 q = toRotate.getAtom(pair[1]).getLocation();
                DPoint3 moved = new DPoint3(q.x, q.y, q.z);
                t.transform(moved);
                sum += (moved.x - p.x) * (moved.x - p.x) + (moved.y - p.y) * (moved.y - p.y);
            }
            double r = Math.sqrt(sum / n);
            // The unmirrored fit is always taken first. The mirror replaces it only when better by
            // more than 1e-9, so in the example above, where both fit exactly, no mirror is used.
            if (transform == null || r < rmsd - 1e-9) {
                transform = t;
                rmsd = r;
            }
        }
    }

    /**
     * @return the root mean square distance of the paired atoms after the fit
     */
    public double rmsd() {
        return rmsd;
    }

    /**
     * Moves every atom of the molecule to rotate by the fit.
     * @return the molecule to rotate
     */
    public Molecule getRotatedMoleculeAndFilpBonds() {
        // If align never succeeded, the molecule is returned unmoved. Each call applies the fit
        // again.
        if (transform != null) {
            toRotate.transform(transform);
        }
        return toRotate;
    }
}
