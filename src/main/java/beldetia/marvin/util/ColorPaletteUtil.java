package beldetia.marvin.util;

/**
 * Utility class for color palette handling.
 */
public class ColorPaletteUtil {
	/**
	 * These constants are indexes into both builtInPalettes and paletteStrings, so the constants
	 * and the two arrays must keep the same order.
	 */
	public static final int COLOR_MAPPER_RED_TO_BLUE = 0;
	public static final int COLOR_MAPPER_BLUE_TO_RED = 1;
	public static final int COLOR_MAPPER_RAINBOW = 2;
	public static final int COLOR_MAPPER_REVERSE_RAINBOW = 3;
	public static final int COLOR_MAPPER_BLUE_TO_GREEN = 4;
	public static final int COLOR_MAPPER_GREEN_TO_BLUE = 5;
	public static final int COLOR_MAPPER_FIRE = 6;
	public static final int COLOR_MAPPER_BLUE = 7;
	public static final int COLOR_MAPPER_GREEN = 8;
	public static final int COLOR_MAPPER_YELLOW = 9;
	
	/**
	 * Channels run from 0 to 127 because a Java byte cannot hold more than 127, so 127 is the
	 * highest intensity used here.
	 */
	public static final byte[] white = { 127, 127, 127 };
	public static final byte[] black = { 0, 0, 0 };

	public static final byte[] blue = { 0, 0, 127 };
	public static final byte[] green = { 0, 127, 0 };
	public static final byte[] red = { 127, 0, 0 };
	public static final byte[] yellow = { 127, 127, 0};
	public static final byte[] cyan = { 0, 109, 109 };
	public static final byte[] lightgray = { 89, 89, 89 };
	
	private static final byte[][] rainbowColors = { 
		    blue, cyan, green, yellow, red };
	private static final byte[][] reverseRainbowColors = {
	    red, yellow, green, cyan, blue };
	private static final byte[][] redToBlueColors = { red, lightgray, blue  };
	private static final byte[][] blueToRedColors = { blue, lightgray, red };
	private static final byte[][] greenToBlueColors = { green, cyan, blue };
	private static final byte[][] blueToGreenColors = { blue, cyan, green };
	/**
	 * Fire steps down one channel at a time: (127,127,127), then (127,127,63), then (127,63,0),
	 * then (63,0,0), then (0,0,0).
	 */
	private static final byte[][] fireColors = {
	    white, { 127, 127, 63 }, { 127, 63, 0 }, { 63, 0, 0 }, black };
	private static final byte[][] blueShadeColors = { lightgray, blue };
	private static final byte[][] greenShadeColors = { lightgray, green};
	private static final byte[][] yellowShadeColors = { lightgray, yellow};
    
	protected static final String[] paletteStrings = { "Red to Blue",
                                                "Blue to Red",
                                                "Rainbow",
                                                "Reverse Rainbow",
                                                "Blue to Green",
                                                "Green to Blue",
                                                "Fire",
                                                "Blue",
                                                "Green",
                                                "Yellow" };
	
    private static final byte[][][] builtInPalettes = { redToBlueColors,
                                                        blueToRedColors,
                                                        rainbowColors,
                                                        reverseRainbowColors,
                                                        blueToGreenColors,
                                                        greenToBlueColors,
                                                        fireColors, 
                                                        blueShadeColors, 
                                                        greenShadeColors, 
                                                        yellowShadeColors };

    /**
     * Returns String array containing the name of the built-in color
     * palettes.
     */
    public static String[] getBuiltInPalettes() {
        return paletteStrings;
    }
    
    /**
     * Returns the RGB values of the given palette. 
     * @param which The number of the given palette defined in the palettes
     * array.
     * @return array containing the colors
     */
    public static byte[][] getBuiltInPalette(int which) {
        // which must be 0 to 9, one of the COLOR_MAPPER constants; any other value throws
        // ArrayIndexOutOfBoundsException. The shared static array is returned, not a copy.
        return builtInPalettes[ which ];
    }

    /**
     * Returns the name of the given built-in palette. 
     * @param which No of the palette in the array {@link ColorPaletteUtil#paletteStrings}
     * @return palette name in String representation
     */
    public static String getBuiltInPaletteString(int which) {
        // Same 0 to 9 range as getBuiltInPalette(int).
        return paletteStrings[ which ];
    }

    /**
     * Returns the RGB values of the given palette. 
     * @param whichStr palette name, one of {@link #paletteStrings these}.
     * @return array containing the RGB values, or null if the name is unknown
     */
    public static byte[][] getBuiltInPalette(Object whichStr) {
        int no = getBuiltInPaletteId(whichStr);
        // -1 means the name matched no palette.
        return no != -1 ? builtInPalettes[ no ] : null;
    }
    
    /**
     * Returns the position of whichStr in paletteStrings, or -1 if it is not there. String.equals
     * does the matching, so it is case-sensitive, and null or a non-String never matches.
     */
    public static int getBuiltInPaletteId(Object whichStr) {
        int id = -1;
        for (int i=0; i< paletteStrings.length;i++) {
            if (paletteStrings[i].equals(whichStr)) {
                id = i;
                break;
            }
        }
        return id;
    }
}
