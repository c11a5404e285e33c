package beldetia.struc;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An atom: its element number, location, bonds and display set.
 */
public class MolAtom {
    private final int atno;
    /**
     * Every atom starts at the origin until placed; MolImporter leaves it there.
     */
    private DPoint3 location = new DPoint3(0, 0, 0);
    MoleculeGraph parent;
    final ArrayList<MolBond> bonds = new ArrayList<MolBond>();
    private int setSeq;
    private int rgroupAttachmentPointOrder;
    private HashMap<String, Object> properties;

    public MolAtom(int atno) {
        this.atno = atno;
    }

    public int getAtno() {
        return atno;
    }

    /**
     * @return the location itself, so transforming it moves the atom
     */
    public DPoint3 getLocation() {
        return location;
    }

    public void setLocation(DPoint3 p) {
        // Stores the given point itself, so atoms sharing one DPoint3 move together.
        location = p;
    }

    /**
     * @return the graph this atom was added to, or null
     */
    public MoleculeGraph getParent() {
        return parent;
    }

    public int getBondCount() {
        return bonds.size();
    }

    /**
     * @return the atom at the other end of the <i>i</i>th bond
     */
    public MolAtom getLigand(int i) {
        MolBond b = bonds.get(i);
        // Compares atoms by identity, not with equals.
        return b.getAtom1() == this ? b.getAtom2() : b.getAtom1();
    }

    public MolAtom[] getLigands() {
        MolAtom[] ligands = new MolAtom[bonds.size()];
        for (int i = 0; i < ligands.length; i++) {
            ligands[i] = getLigand(i);
        }
        return ligands;
    }

    /**
     * @return the order (type) of the bond to the given ligand, 0 if they are not bonded
     */
    public int getLigandOrder(MolAtom ligand) {
        // Bond types start at 1, so 0 cannot be mistaken for a real bond.
        for (int i = 0; i < bonds.size(); i++) {
            if (getLigand(i) == ligand) {
                return bonds.get(i).getType();
            }
        }
        return 0;
    }

    public int getSetSeq() {
        return setSeq;
    }

    /**
     * Read back as an MDocument atom-set index, so it must lie in 0..63 there.
     */
    public void setSetSeq(int setSeq) {
        this.setSeq = setSeq;
    }

    public int getRgroupAttachmentPointOrder() {
        return rgroupAttachmentPointOrder;
    }

    public void setRgroupAttachmentPointOrder(int order) {
        rgroupAttachmentPointOrder = order;
    }

    public boolean containsPropertyKey(String key) {
        return properties != null && properties.containsKey(key);
    }

    public Object getProperty(String key) {
        return properties == null ? null : properties.get(key);
    }

    public void putProperty(String key, Object value) {
        // The map is made on the first put; before that, reads see no keys.
        if (properties == null) {
            properties = new HashMap<String, Object>();
        }
        properties.put(key, value);
    }
}
