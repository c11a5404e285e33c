package beldetia.util.search;

/**
 * A molecule searcher, made by {@link MolSearcherFactory}.
 */
public interface MolSearcher {
}
