package opentools.tasks;

import app.util.KeyExtractor;

/**
 * Extract key value for index.
 *
 */

class UrlExtractor implements KeyExtractor {
    private final TaskStore store; //store reference

    UrlExtractor(TaskStore store) {
        super();
        this.store = store;
    }

    /**
     * Tasks are grouped in the index by URL, and a null URL is a possible key.
     */
    public Object keyOf(Object element) {
        return ((Task)element).getURL();
    }
}
