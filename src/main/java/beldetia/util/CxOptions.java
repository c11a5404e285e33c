package beldetia.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * convenience class that parses and stores string options
 * in the form of <code>option_name(option_separator_char)option_value</code>
 * Option delimiter is the space character by default and
 * can be changed as follows:
 * <code>
 *  CxOptions options = new CxOptions(new String[]{"abcd", "efg"}, "sep=, abcd:y,efg:n");
 * </code>
 * The options may be accessed by <code>getStringValue</code>, <code>getBoolValue</code>,
 * <code>getValue</code> methods.
 */
public class CxOptions {
    private String separator;
    private char keyValueSeparator;
    private Map options = new HashMap();

    private ArrayList repeatableOptionNames = new ArrayList();

    /**
     * creates a <code>CxOptions</code> object,
     * the space character is used as option delimiter character
     * @param optionString the string containing the options
     */
    public CxOptions(String optionString) {
        this(null, optionString, " ", ':');
    }

    /**
     * creates a <code>CxOptions</code> object,
     * the space character is used as option delimiter character
     * @param knownNames the known names of the options.
     *        If specified, the option
     *        names are matched to the known options using this argument
     *        and only the known names are allowed.
     * @param optionString the string containing the options
     */
    public CxOptions(String[] knownNames, String optionString) {
        this(knownNames, optionString, " ", ':');
    }

    /**
     * creates a <code>CxOptions</code> object, may use
     * custom option delimiter character
     * @param knownNames the known names of the options
     * @param optionString the string containing the options
     * @param separator the separator between options
     * @param keyValueSeparator the character that separates the option names from the values
     */
    public CxOptions(String[] knownNames, String optionString, String separator,
            char keyValueSeparator) {
                this(knownNames, null, optionString, separator, keyValueSeparator);
    }

    /**
     * constructor for repeatable options.
     * @param knownNames the known names of the options
     * @param repeatableNames the list of the repeatable properties. The other
     * properties might be repeated also, but the previous definitions
     * will be overwritten.
     * @param optionString the string containing the options
     * @param separator the separator between options
     * @param keyValueSeparator the character that separates the option names from the values
     */
    public CxOptions(String[] knownNames, String[] repeatableNames, String optionString, String separator,
                        char keyValueSeparator) 
    {
        if (repeatableNames != null) {
            for (int i = 0; i < repeatableNames.length; i++) {
                addRepeatableOption(repeatableNames[i]);
            }
        }

        this.keyValueSeparator = keyValueSeparator;

        // Known names are lowercased here and option text is lowercased before matching, so
        // matching ignores case and values keep their original case.
        String[] lowerKnownNames = null;
        if (knownNames != null) {
            //must be caseless
            lowerKnownNames = new String[knownNames.length];
            for (int i = 0; i < lowerKnownNames.length; i++) {
                lowerKnownNames[i] = knownNames[i].toLowerCase();
            }
        }

        if (optionString == null) {
            optionString = "";
        }
        String trimmed = optionString.trim();
        if (trimmed.length() == 0) {
            // On empty or blank input the separator field stays null, which makes toString() omit
            // the "sep=" prefix and separate the options by the default space.
            return;
        }

        this.separator = separator;
        // A leading "sep=X " overrides the separator given to the constructor; the value runs up
        // to the first space, so the separator itself can never contain a space, and "sep= "
        // leaves it empty, which falls back to a single space.
        if (trimmed.startsWith("sep=")) {
            int end = trimmed.indexOf(" ");
            if (end == -1) {
                throw new IllegalArgumentException("The separator string option must be ended with a space (which is not part of the separator string).");
            }

            this.separator = trimmed.substring("sep=".length(), end);
            if (this.separator.length() == 0) {
                this.separator = " ";
            }
            trimmed = trimmed.substring(end + 1);
        }

        // s starts one separator-width before index 0, so the first slice s + separator.length()
        // begins at 0 and every later slice begins right after the separator found at e; with ","
        // and "a:1,b:2" the first option is substring(0, 3).
        int s = 0 - this.separator.length();
        int e = trimmed.indexOf(this.separator);
        String option;
        while (e != -1) {
            option = trimmed.substring(s + this.separator.length(), e);
            if (option.length() > 0) {
                parseOption(lowerKnownNames, option, keyValueSeparator);
            }
            s = e;
            // The search resumes after the separator found at s, so matches never overlap; an
            // empty slice between adjacent separators is skipped by the length check.
            e = trimmed.indexOf(this.separator, s + this.separator.length());
        }
        option = trimmed.substring(s + this.separator.length());
        if (option.length() > 0) {
            parseOption(lowerKnownNames, option, keyValueSeparator);
        }
    }

    /**
     * adds the option value pair,
     * if <code>knownNames</code> is specified and the option name not found it throws an exception
     */
    private void parseOption(String[] knownNames, String option, char keyValueSeparator) {
        if (knownNames == null) {
            splitOption(option, keyValueSeparator);
        //option names are case insensitive...
        } else {
            matchKnownOption(knownNames, option, keyValueSeparator);
        }
    }

    /**
     * @throws IllegalArgumentException if <code>option</code> does not
     *      match any of the known option names
     */
    private void matchKnownOption(String[] knownNames, String option, char keyValueSeparator) {
        int e;
        for (int i = 0; i < knownNames.length; i++) {
            // A known name matches only when it is followed directly by the key/value separator,
            // so "tabletype" does not match "tabletypeX:1"; the first known name in array order
            // that matches wins.
            String s = knownNames[i] + keyValueSeparator;
            if (option.toLowerCase().startsWith(s)) {
                String value = option.substring(s.length());

                putOption(knownNames[i], value);
                return; //parsed option
            }
        }
        e = option.indexOf(keyValueSeparator);
        if (e > -1) {
            option = option.substring(0, e);
        }
        // An option whose name is blank, such as ":v" or whitespace, is dropped silently and
        // raises no error.
        if (option.trim().length() == 0) {
            return;
        }
        throw new IllegalArgumentException("Illegal option: " + option);
    }

    private void splitOption(String option, char keyValueSeparator) {
        int e = option.indexOf(keyValueSeparator);
        if (e == -1) {
            // Without a key list, every option must contain the key/value separator; a bare flag
            // such as "verbose" is rejected.
            throw new IllegalArgumentException("Option without value: >" + option + "<");
        }
        String name = option.substring(0, e);
        String value = option.substring(e + 1);

        putOption(name.toLowerCase(), value);
    }


    private void putOption(String name, String value) {
        name = name.toLowerCase();
        // Repeatable options are stored as a List of values in the same map that holds single
        // String values for other names, so the String getters must not be used on a repeatable
        // name or the cast fails.
        if (repeatableOptionNames.contains(name)) { //repeatable
            List l = (List)options.get(name);
            if (l == null) {
                l = new ArrayList();
                options.put(name, l);
            }
            l.add(value);
        } else {
            // For a non-repeatable name, a later occurrence replaces the earlier value.
            options.put(name, value);
        }
    }

    public boolean getBoolValue(String name, boolean defaultValue) {
        String s = getStringValue(name);

        if (s == null) {
            return defaultValue;
        } else {
            return getBooleanValue(name, s, defaultValue);
        }
    }

    /**
     * Only "y" and "n", in either case, are accepted; any other value throws, and a null value
     * gives the default.
     */
    public static boolean getBooleanValue(String name, String s, boolean defaultValue) {
        boolean result = false;

        if (s == null) {
            result = defaultValue;
        } else if (s.equalsIgnoreCase("y")) {
            result = true;
        } else if (s.equalsIgnoreCase("n")) {
            result = false;
        } else {
            throwBadOptionValueException(s.toCharArray(), name);
        }

        return result;
    }

    public char[] getValue(String name) {
        String value = (String)options.get(name.toLowerCase());
        if (value == null) {
            return null;
        }
        return value.toCharArray();
    }

    public String getStringValue(String name) {
        return (String)options.get(name.toLowerCase());

    }

    public String getStringValue(String name, String defaultValue) {
        String value = (String)options.get(name.toLowerCase());
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    public int getIntValue(String name, int defaultValue) {
        int result = defaultValue;
        String s = getStringValue(name);
        if (s != null) {
            // A value that is not a valid int throws NumberFormatException instead of falling back
            // to the default.
            result = Integer.parseInt(s);
        }
        return result;
    }

    /**
     * sets option of the string given as value
     * @param name the name of the option
     * @param value the value of the option
     * @throws IllegalArgumentException if the option is repeatable
     */
    public void setOptionValue(String name, String value) {
        // Repeatable options can only be filled while parsing, because storing a plain String
        // under such a name would break getValueList().
        if (repeatableOptionNames.contains(name.toLowerCase())) {
            throw new IllegalArgumentException(name + " is repeatable");
        }
        options.put(name.toLowerCase(), value);
    }

    /**
     * removes the specified option from the list,
     * the name is case insensitive
     * @param name the name of the option
     */
    public void removeOption(String name) {
        options.remove(name.toLowerCase());
    }

    public Iterator optionNames() {
        return options.keySet().iterator();
    }

    /**
     * tests whethers this <code>CxOptions</code> object contains
     * the specified name,
     * the provided option names are handled case insensitive
     * @param name the name of the option
     * @return <code>true</code> if the specified <code>name</code> appears
     * as an option name, otherwise <code>false</code>
     */
    public boolean containsOptionName(String name) {
        return options.keySet().contains(name.toLowerCase());
    }

    /**
     * appends the specified name to the list
     * of repeatable options
     * @param name the name of the option to be repeatable
     */
    public void addRepeatableOption(String name) {
        repeatableOptionNames.add(name.toLowerCase());
    }

    /**
     * returns list of values for the specified repeatable option
     * @param name the option name
     * @return list of values for repeatable options,
     *         <code>null</code> if there is no such option name
     * @throws IllegalArgumentException if <code>name</code> is
     *         not a repeatable option
     */
    public ArrayList getValueList(String name) {
        name = name.toLowerCase();
        if (!repeatableOptionNames.contains(name)) {
            throw new IllegalArgumentException(name + " is not a repeatable option");
        }
        // The result is null when the repeatable option never appeared in the parsed string.
        return (ArrayList)options.get(name);
    }

    /**
     * @return the String representation of this options.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        if (separator != null) {
            buffer.append("sep=").append(separator).append(" ");
        }

        Set keys = options.keySet();
        String name;
        Object value;
        for (Iterator en = keys.iterator(); en.hasNext(); ) {
            name = (String)en.next();
            value = options.get(name);
            // A repeatable option's List of values is written as one option per value.
            List values = value instanceof List ? (List)value : Collections.singletonList(value);
            for (Iterator v = values.iterator(); v.hasNext(); ) {
                buffer.append(name).append(keyValueSeparator).append(v.next())
                        .append(separator != null ? separator : " ");
            }
        }
        return buffer.toString();
    }

    public static void throwBadOptionValueException(char[] value, String name) {
        throw new IllegalArgumentException("Value '" + new String(value) +
                "' for option '"+ name +"'");
    }

    public static void main(String args[]) {
        String[] names = {"JCHEMPROPERTIESTABLE", "TABLESPACE", "STORAGE",
				"DEBUGLEVEL", "ABSOLUTESTEREO", "FP_SIZE", "FP_BIT",
				"PAT_LENGTH", "STD_CONFIG", "REGENERATETABLE", "BUILDTYPE",
				"PASSWORD", "STRUCTURALFP_CONFIG", "HALTONBADFORMAT", "TABLETYPE",
                "AUTOCALCCT"
            };

        String[] repeatable = {"AUTOCALCCT"};

        CxOptions options;
        String org = "sep=! autoCalcCt=numeric(30,15);logp()!autoCalcCt=numeric(10,0);rotatableBondCount()!autoCalcCt=numeric(30,15);pKa(\"acidic\",\"2\")!JCHEMPROPERTIESTABLE=JCHEMPROPERTIES!tableType=anyStructures";
        String sep = ",";
        char sepKeyValue = '=';
        options = new CxOptions(names, repeatable, org, sep, sepKeyValue);

        ArrayList values = options.getValueList("AUTOCALCCT");
        String[] stringValues = null;
        if (values != null) {
            stringValues = (String[])values.toArray(new String[values.size()]);
        }
    }

    /**
     * method for testing
     */
    public static void log(char[] s) {
        if (s == null) {
            System.out.println("null");
            return;
        }
        System.out.println(new String(s));
    }

    /**
     * method for testing
     */
    public static void log(boolean b) {
        System.out.println(b);
    }
}
