/*
 * Builds a standardized MolSearcher by reflection, turning each failure to load or instantiate it
 * into a ModuleNotAvailableException.
 */
package beldetia.util.search;

import beldetia.util.ModuleNotAvailableException;

public class MolSearcherFactory {
    private static final String STANDARDIZED_SEARCH_CLASS_NAME = "beldetia.sss.search.StandardizedMolSearch";

    public MolSearcherFactory() {
    }

    /*
     * The search implementation is loaded by reflection, so the JChem module is only needed at run time.
     */
    public static MolSearcher createStandardizedMolSearch() throws ModuleNotAvailableException {
        MolSearcher searcher = null;
        try {
            // newInstance needs an accessible no-argument constructor, and the cast throws at run
            // time if the loaded class is not a MolSearcher.
            searcher = (MolSearcher)Class.forName(STANDARDIZED_SEARCH_CLASS_NAME).newInstance();
        } catch (InstantiationException e) {
            throw new ModuleNotAvailableException("JChem module is not available.", e);
        } catch (IllegalAccessException e) {
            throw new ModuleNotAvailableException("JChem module is not available.", e);
        } catch (ClassNotFoundException e) {
            throw new ModuleNotAvailableException("JChem module is not available.", e);
        }
        return searcher;
    }

}
