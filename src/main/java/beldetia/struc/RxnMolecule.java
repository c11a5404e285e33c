/*
 * Holds a reaction's molecules in three lists, one per role, picked by the index REACTANTS, AGENTS
 * or PRODUCTS. Every accessor, including the reactant and product counts, reads those same lists
 * by that index.
 */
package beldetia.struc;

import java.util.ArrayList;

/**
 * A reaction: its reactant, agent and product molecules.
 */
public class RxnMolecule extends Molecule {
    public static final int REACTANTS = 0;
    public static final int AGENTS = 1;
    public static final int PRODUCTS = 2;

    /**
     * The outer list is indexed by the role constants. The constructor adds exactly three inner
     * lists, so only types 0 to 2 are valid and any other type throws from ArrayList.get.
     */
    private final ArrayList<ArrayList<Molecule>> components = new ArrayList<ArrayList<Molecule>>();

    public RxnMolecule() {
        for (int i = 0; i < 3; i++) {
            components.add(new ArrayList<Molecule>());
        }
    }

    /**
     * @param type REACTANTS, AGENTS or PRODUCTS
     */
    public void addComponent(Molecule mol, int type) {
        components.get(type).add(mol);
    }

    public int getComponentCount(int type) {
        return components.get(type).size();
    }

    public Molecule getComponent(int type, int i) {
        return components.get(type).get(i);
    }

    public int getReactantCount() {
        return getComponentCount(REACTANTS);
    }

    public int getProductCount() {
        return getComponentCount(PRODUCTS);
    }
}
