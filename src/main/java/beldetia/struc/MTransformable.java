package beldetia.struc;

/**
 * An object whose coordinates can be moved by a {@link CTransform3D}.
 */
public interface MTransformable {
    /**
     * Molecule's implementation moves its atom locations in place.
     */
    void transform(CTransform3D t);
}
