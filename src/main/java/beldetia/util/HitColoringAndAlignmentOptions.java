package beldetia.util;

import beldetia.common.util.ColorParser;

import java.awt.Color;

/**
 * Simple struct-type class. Contains the structure building options
 * for the substructure searching module,
 * <p>
 * the possible <code>String</code> property values are:
 * <pre>
 * alignmentMode=off|rotate|partialClean (default off)
 * similarity=off|dissimilarity|similarity (default similarity)
 * coloring=y|n (default n)
 * hitColor=?
 * hitHomologyColor=?
 * nonHitColor=?
 * nonHitColor3D=?
 * enumerateMarkush=y|n
 * queryDisplay=y|n (default n)
 * removeUnusedDef=y|n (default n)
 * displayLabelsAndBoxes=y|n (default n)
 * </pre>
 * </p>
 * where <i>?</i> stands for color values
 * (e.g. yellow or 10,30,255).
 */
public class HitColoringAndAlignmentOptions implements Cloneable {

    /** alignment off */
    public static final int ALIGNMENT_OFF = 0;

    /** alignment: rotate only */
    public static final int ALIGNMENT_ROTATE = 1;

    /** alignment: rotate, delete dummy atoms and resize projected atoms */
    public static final int ALIGNMENT_PARTIAL_CLEAN = 2;

    /**
     * enumeration mode: keep original markush (only expand hydrogens)
     */
    public static final int ORIGINAL_MARKUSH = 0;

    /**
     * enumeration mode: expand markush definition tree,
     * set markush atom contents to homogeneous atomic numbers
     * (remove explicit H atoms)
     */
    public static final int MARKUSH_REDUCTION = 1;

    /**
     * enumeration mode: expand markush definition tree,
     * set markush atom contents to homogeneous atomic numbers
     * expand H atoms
     */
    public static final int MARKUSH_REDUCTION_HGEXPANSION = 2;

    /** coloring: when false no coloring is applied */
    public boolean coloring = false;
    /** enumerate markush expressions during search; when false
     * only the complete markush block of the target is returned with the
     * alignment/coloring information set */
    public boolean enumerateMarkush = false;

    /** mode of representation of the target structures with markush definitions
    * relevant only when 'enumerateMarkush' is false */
    public int markushDisplayMode = ORIGINAL_MARKUSH;

    /** alignment mode (align, clean, align & clean or none) */
    public int alignmentMode = ALIGNMENT_OFF;

    /** color of the atoms contributing to hits */
    public Color hitColor = Color.blue;

    /** color of the bonds and atoms that are homology matched to the query;
     *  These parts may be unmatched by the user defined query, but either homology or ssmotif matched to
     *  the non-explicitly defined parts of the query, like ambiguous bonds and atomlists
     */
    public Color hitHomologyColor = Color.gray;

    /** color of the non-hit atoms */
    public Color nonHitColor = Color.black;
    /** color of the non-hit atoms in 3D molecules */
    public Color nonHitColor3D = Color.gray;

    /** display hit similarity options */
    public static final int SIMILARITY_OFF = 1;
    /**
     * These are the similarityScoreDisplay values; note they start at 1, unlike the alignment and
     * markush constants.
     */
    public static final int DISSIMILARITY = 2;
    public static final int SIMILARITY = 3;
    public int similarityScoreDisplay = SIMILARITY;

    private boolean queryDisplay = false;
    /**
     * This field starts as true, but setOptions sets it to false when "removeUnusedDef" is absent.
     */
    private boolean removeUnusedDefinitions = true;

    public static final String QUERY_LABEL = "Query";
    public static final String TARGET_LABEL = "Target";
    public static final String SIMILARITY_LABEL = "Score";
    private boolean displayLabelsAndBoxes = false;


    /**
     *
     * The following option is only used by InstantJChem,
     * it allows to hit structures to be displayed as queries.
     * Controlled by the "queryDisplay" property.
     * Default value=n
     *
     * @return true if molecules are to be shown as queries in InstantJChem
     */
    public boolean isQueryDisplay() {
        return queryDisplay;
    }

    public void setQueryDisplay(boolean qDisplay) {
        this.queryDisplay = qDisplay;
    }

    /**
     *
     * The following option is only used by InstantJChem,
     * it allows ssmotif based structure searches to remove
     * query atoms which are not used in the query definition
     *
     * Controlled by the "removeUnusedDef" property.
     * Default value=n
     *
     * @return true if atoms not part of the query definition to be removed in ijc
     */
    public boolean isRemoveUnusedDefitions() {
        return removeUnusedDefinitions;
    }

    public void setRemoveUnusedDefinitions(boolean removeUnusedDefinitions) {
        this.removeUnusedDefinitions = removeUnusedDefinitions;
    }

    /**
     *
     * The following option is only used by InstantJChem,
     * when displayed structures show the sub- and superstructure boxes and labels
     *
     * Controlled by the "displayLabelsAndBoxes" property.
     * Default value=n
     *
     * @return true if a query plane and labels to be shown in ijc
     */
    public boolean isDisplayLabelsAndBoxes() {
        return displayLabelsAndBoxes;
    }

    public void setHitHomologyColor(Color color) {
        this.hitHomologyColor = color;
    }

    public Color getHitHomologyColor() {
        return hitHomologyColor;
    }

    public void setDisplayLabelsAndBoxes(boolean displayLabelsAndBoxes) {
        this.displayLabelsAndBoxes = displayLabelsAndBoxes;
    }

    /**
     * see class documentation
     */
    public static void setOptions(HitColoringAndAlignmentOptions hco, String options)
        throws Exception
    {
        CxOptions cxo = new CxOptions(options);

        // The parsed "enumerateMarkush" flag selects markushDisplayMode, not the enumerateMarkush
        // field, which this method leaves unchanged.
        hco.markushDisplayMode = cxo.getBoolValue("enumerateMarkush", false)
                                        ? MARKUSH_REDUCTION : ORIGINAL_MARKUSH;

        // Every option is reset to its default before it is read, so calling this again on a used
        // instance does not keep earlier settings for options that are now absent.
        hco.alignmentMode = ALIGNMENT_OFF; // default is off

        String alignmentModeOptionValue = cxo.getStringValue("alignmentMode");
        // An absent value or "off" keeps alignment off; any value other than rotate or
        // partialClean throws, so typos are not ignored.
        if (alignmentModeOptionValue != null &&
            !alignmentModeOptionValue.equalsIgnoreCase("off")) {
            if (alignmentModeOptionValue.equalsIgnoreCase("rotate")) {
                hco.alignmentMode = ALIGNMENT_ROTATE;
            } else if (alignmentModeOptionValue.equalsIgnoreCase(
                "partialClean")) {
                hco.alignmentMode = ALIGNMENT_PARTIAL_CLEAN;
            } else {
                throw new IllegalArgumentException(
                    "Invalid option for aligmentMode: " +
                    alignmentModeOptionValue);
            }
        }

        // The value is matched without case, and an explicit "similarity" is accepted only as the
        // default.
        hco.similarityScoreDisplay = SIMILARITY; // default is similarity
        String similarityScoreDisplay = cxo.getStringValue("similarity");
        if (similarityScoreDisplay != null) {
            if (similarityScoreDisplay.equalsIgnoreCase("off")) {
                hco.similarityScoreDisplay = SIMILARITY_OFF;
            } else if (similarityScoreDisplay.equalsIgnoreCase("dissimilarity")) {
                hco.similarityScoreDisplay = DISSIMILARITY;
            } else if (!similarityScoreDisplay.equalsIgnoreCase("similarity")) {
                throw new IllegalArgumentException(
                "Invalid option for similarity: " + similarityScoreDisplay);
            }
        }

        // Colors left unset keep the current value on hco, not the field default, so colors from
        // earlier calls carry over.
        hco.coloring = cxo.getBoolValue("coloring", false);
        hco.hitColor = getColorOption(cxo, "hitColor", hco.hitColor);
        hco.nonHitColor = getColorOption(cxo, "nonHitColor", hco.nonHitColor);
        hco.nonHitColor3D = getColorOption(cxo, "nonHitColor3D", hco.nonHitColor3D);
        hco.setHitHomologyColor(getColorOption(cxo, "hitHomologyColor", hco.hitHomologyColor));
        hco.setQueryDisplay(cxo.getBoolValue("queryDisplay", false));
        hco.setRemoveUnusedDefinitions(cxo.getBoolValue("removeUnusedDef", false));
        hco.setDisplayLabelsAndBoxes(cxo.getBoolValue("displayLabelsAndBoxes", false));

    }

    /**
     * A value that is present is handed to ColorParser as is; only a missing option falls back to
     * defColor.
     */
    private static Color getColorOption(CxOptions options, String name, Color defColor) {
        Color color = defColor;
        String colorOptionValue = options.getStringValue(name);
        if (colorOptionValue != null) {
            color = ColorParser.parseColor(colorOptionValue);
        }
        return color;
    }
    /**
     * preserves defensive copy semantic
     */
    @Override
    public Object clone() {
        HitColoringAndAlignmentOptions hco = new HitColoringAndAlignmentOptions();
        hco.alignmentMode = alignmentMode;
        hco.coloring = coloring;
        hco.enumerateMarkush = enumerateMarkush;
        hco.hitColor = hitColor;
        hco.hitHomologyColor = hitHomologyColor;
        hco.markushDisplayMode = markushDisplayMode;
        hco.nonHitColor = nonHitColor;
        hco.nonHitColor3D = nonHitColor3D;
        hco.similarityScoreDisplay = similarityScoreDisplay;
        hco.queryDisplay = queryDisplay;
        hco.removeUnusedDefinitions = removeUnusedDefinitions;
        hco.displayLabelsAndBoxes = displayLabelsAndBoxes;

        return hco;
    }
}
