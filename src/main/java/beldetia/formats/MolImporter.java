/*
 * Turns SMILES text into molecules in one left-to-right pass. parse reads atoms, bonds, branches
 * and ring closures into the molecule it is given. importMol splits reaction text at '>' and '.'
 * and parses each part. Each part gets its offset in the whole text, so error positions count from
 * the start of the input. Lowercase atoms are marked aromatic, and bondType uses that mark when no
 * bond symbol was written.
 */
package beldetia.formats;

import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;
import beldetia.struc.RxnMolecule;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Reads molecules and reactions from SMILES. Atoms get no coordinates.
 */
public class MolImporter {
    /**
     * An element's number is its index in this list plus one, e.g. C at index 5 gives 6.
     */
    private static final List<String> ELEMENTS = Arrays.asList((
            "H He Li Be B C N O F Ne Na Mg Al Si P S Cl Ar K Ca Sc Ti V Cr Mn Fe Co Ni Cu Zn Ga Ge "
            + "As Se Br Kr Rb Sr Y Zr Nb Mo Tc Ru Rh Pd Ag Cd In Sn Sb Te I Xe Cs Ba La Ce Pr Nd Pm "
            + "Sm Eu Gd Tb Dy Ho Er Tm Yb Lu Hf Ta W Re Os Ir Pt Au Hg Tl Pb Bi Po At Rn Fr Ra Ac Th "
            + "Pa U Np Pu Am Cm Bk Cf Es Fm Md No Lr Rf Db Sg Bh Hs Mt Ds Rg Cn Nh Fl Mc Lv Ts Og")
            .split(" "));
    /**
     * These are the only symbols allowed without brackets. Two-letter symbols are tried first, so
     * Cl reads as one atom.
     */
    private static final List<String> ORGANIC = Arrays.asList("Cl", "Br", "B", "C", "N", "O", "P",
            "S", "F", "I", "b", "c", "n", "o", "p", "s");

    /**
     * Reads SMILES, or reaction SMILES (<code>reactants&gt;agents&gt;products</code>), which
     * gives an {@link RxnMolecule} with each '.'-separated molecule a component.
     * @throws MolFormatException if the text is not such SMILES
     */
    public static Molecule importMol(String s) throws MolFormatException {
        // Text with no '>' is a single molecule, even when '.' splits it into fragments.
        if (s.indexOf('>') < 0) {
            return parse(s, 0, new Molecule());
        }
        // Limit -1 keeps empty parts, so "A>>B" gives three parts with an empty middle, while
        // "A>B" gives two and is rejected.
        String[] parts = s.split(">", -1);
        if (parts.length != 3) {
            throw new MolFormatException("A reaction must have three parts: " + s);
        }
        RxnMolecule rxn = new RxnMolecule();
        int offset = 0;
        for (int type = 0; type < 3; type++) {
            if (parts[type].length() > 0) {
                for (String mol : parts[type].split("\\.", -1)) {
                    rxn.addComponent(parse(mol, offset, new Molecule()), type);
                    // Each molecule moves the offset past itself and its separator; for "CC.O>>N"
                    // the O starts at 3 and the N at 6.
                    offset += mol.length() + 1;
                }
            } else {
                // An empty part takes up only its '>' separator.
                offset++;
            }
        }
        return rxn;
    }

    /**
     * @param offset the position of <code>s</code> in the whole text, for error messages
     */
    private static Molecule parse(String s, int offset, Molecule mol) throws MolFormatException {
        if (s.length() == 0) {
            throw error("Empty molecule", offset);
        }
        HashSet<MolAtom> aromatic = new HashSet<MolAtom>();
        ArrayDeque<MolAtom> branches = new ArrayDeque<MolAtom>();
        // open ring closures by digit: {atom index, bond type, position}
        HashMap<Character, int[]> rings = new HashMap<Character, int[]>();
        MolAtom prev = null;
        int bond = 0; // 0 until a bond symbol gives the type
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // A bond symbol is taken only after an atom and when none is pending; in "C==C" the
            // second '=' falls through to the atom branch and fails.
            if ("-=#:".indexOf(c) >= 0 && prev != null && bond == 0) {
                bond = "-=#:".indexOf(c) + 1;
            } else if (c == '(' && prev != null && bond == 0) {
                // prev stays the same, so the first atom inside the branch bonds to the atom
                // before '('.
                branches.push(prev);
            } else if (c == ')' && !branches.isEmpty() && bond == 0) {
                prev = branches.pop();
            } else if (c == '.' && branches.isEmpty() && bond == 0 && prev != null) {
                prev = null;
            } else if (Character.isDigit(c) && prev != null) {
                // The first occurrence of a digit opens a ring and the second closes it. Removing
                // the entry frees the digit for reuse.
                int[] open = rings.remove(c);
                if (open == null) {
                    rings.put(c, new int[] {mol.indexOf(prev), bond, offset + i});
                } else {
                    MolAtom other = mol.getAtom(open[0]);
                    // A symbol at the closing digit wins; otherwise the opening one is used, so
                    // "C=1CCCCC1" closes with a double bond.
                    int type = bond != 0 ? bond : open[1];
                    mol.add(new MolBond(other, prev, bondType(type, other, prev, aromatic)));
                }
                // Resetting here keeps a bond symbol written before a ring digit from applying to
                // the next chain bond.
                bond = 0;
            } else {
                String symbol;
                if (c == '[') {
                    int end = s.indexOf(']', i);
                    // Only a bare element symbol fits in brackets; charges, counts or a missing
                    // ']' are reported as an unknown bracket atom.
                    symbol = end < 0 ? "" : s.substring(i + 1, end);
                    if (!ELEMENTS.contains(symbol)) {
                        throw error("Unknown bracket atom [" + symbol + "]", offset + i);
                    }
                    i = end;
                } else {
                    symbol = i + 1 < s.length() && ORGANIC.contains(s.substring(i, i + 2))
                            ? s.substring(i, i + 2) : String.valueOf(c);
                    if (!ORGANIC.contains(symbol)) {
                        throw error("Unexpected '" + c + "'", offset + i);
                    }
                    // Skips the second letter of a two-letter symbol.
                    i += symbol.length() - 1;
                }
                boolean isAromatic = Character.isLowerCase(symbol.charAt(0));
                // Aromatic symbols are upper-cased to find the element, e.g. c gives C.
                String element = isAromatic ? symbol.toUpperCase() : symbol;
                MolAtom atom = new MolAtom(ELEMENTS.indexOf(element) + 1);
                if (isAromatic) {
                    aromatic.add(atom);
                }
                mol.add(atom);
                if (prev != null) {
                    mol.add(new MolBond(prev, atom, bondType(bond, prev, atom, aromatic)));
                }
                prev = atom;
                bond = 0;
            }
        }
        if (bond != 0) {
            throw error("Bond without a second atom", offset + s.length());
        }
        if (!branches.isEmpty()) {
            throw error("Unclosed branch", offset + s.length());
        }
        if (!rings.isEmpty()) {
            // Reports the position where one still-open ring digit was written.
            throw error("Unclosed ring", rings.values().iterator().next()[2]);
        }
        return mol;
    }

    /**
     * @return the given type, or if none was given, aromatic between aromatic atoms, else single
     */
    private static int bondType(int type, MolAtom a1, MolAtom a2, HashSet<MolAtom> aromatic) {
        if (type != 0) {
            return type;
        }
        // "c1ccccc1" gets aromatic bonds throughout, while "cC" gets a single bond.
        return aromatic.contains(a1) && aromatic.contains(a2) ? 4 : 1;
    }

    private static MolFormatException error(String msg, int position) {
        return new MolFormatException(msg + " at position " + position);
    }
}
