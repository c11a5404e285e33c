import beldetia.formats.MolImporter;
import beldetia.struc.MDocument;
import beldetia.struc.MolAtom;
import beldetia.struc.Molecule;
import beldetia.util.HitColoringAndAlignmentOptions;
import beldetia.util.HitDisplayUtil;

/**
 * Reads a scaffold and a hit, aligns the hit to the scaffold and colours it, then prints each
 * hit atom: index, element number, x, y and colour.
 * Arguments (each optional): scaffold SMILES, hit SMILES, atom map (scaffold atom i to hit atom,
 * comma-separated, -1 for none), hit display options.
 */
public class HitDisplayExample {
    public static void main(String[] args) {
        String scaffoldSmiles = args.length > 0 ? args[0] : "c1ccccc1O";
        String hitSmiles = args.length > 1 ? args[1] : "Cc1ccccc1N";
        // Entry i is the hit atom for scaffold atom i; the default has one entry for each of the 7
        // default scaffold atoms.
        String map = args.length > 2 ? args[2] : "1,2,3,4,5,6,-1";
        String options = args.length > 3 ? args[3] : "coloring:y alignmentMode:rotate";
        try {
            Molecule scaffold = MolImporter.importMol(scaffoldSmiles);
            Molecule hit = MolImporter.importMol(hitSmiles);
            // A malformed entry throws NumberFormatException, which ends the run with exit code 1.
            String[] entries = map.split(",");
            int[] amap = new int[entries.length];
            for (int i = 0; i < amap.length; i++) {
                amap[i] = Integer.parseInt(entries[i].trim());
            }
            HitColoringAndAlignmentOptions hco = new HitColoringAndAlignmentOptions();
            HitColoringAndAlignmentOptions.setOptions(hco, options);
            // With alignment off, the hit keeps the coordinates it was read with.
            if (hco.alignmentMode != HitColoringAndAlignmentOptions.ALIGNMENT_OFF) {
                HitDisplayUtil.getScaffoldOrientatedHit(scaffold, hit, amap);
            }
            HitDisplayUtil.color(scaffold, hit, amap, hco);
            MDocument doc = hit.getDocument();
            for (int i = 0; i < hit.getAtomCount(); i++) {
                MolAtom atom = hit.getAtom(i);
                // A hit without a document has no set colors to print.
                String color = doc == null ? "-"
                        : String.format("#%06x", doc.getAtomSetRGB(atom.getSetSeq()) & 0xffffff);
                System.out.printf("%d %d %.3f %.3f %s%n", i, atom.getAtno(), atom.getLocation().x,
                        atom.getLocation().y, color);
            }
        } catch (Exception e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }
}
