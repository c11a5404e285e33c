/*
 * Stand-in for the search module's StandardizedMolSearch, which cannot be had here. It does no
 * search. On the test classpath only.
 */
package beldetia.sss.search;

import beldetia.util.search.MolSearcher;

public class StandardizedMolSearch implements MolSearcher {
    public StandardizedMolSearch() {
    }
}
