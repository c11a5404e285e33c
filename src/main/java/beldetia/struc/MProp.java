package beldetia.struc;

import beldetia.marvin.io.MolExportException;

import java.io.Serializable;

/**
 * A property that can be attached to a molecule. It remembers the change count of the molecule
 * graph its content depends on.
 */
public abstract class MProp implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Zero until setCoordDependent is called.
     */
    private long grinvCC;

    /**
     * @param grinvCC the change count of the graph this property depends on
     */
    public void setCoordDependent(long grinvCC) {
        // If this differs from the graph's current change count, the graph has changed since.
        this.grinvCC = grinvCC;
    }

    public long getGrinvCC() {
        return grinvCC;
    }

    public abstract String convertToString(String fmt, int flags) throws MolExportException;

    public abstract Object getPropValue();

    public abstract String getPropType();

    public abstract String getPropXSDType();

    public abstract MProp cloneProp();
}
