package opentools.templates;

import app.util.KeyExtractor;

/**
 * Uses the name of a TemplateDefinition as its key.
 *
 */
class ValueFunction implements KeyExtractor {

    /**
     * Returns the name of a <tt>TemplateDefinition</tt>.
     */
    public Object keyOf(Object object) {

        // Any object that is not a TemplateDefinition causes a ClassCastException.
        return ((TemplateDefinition) object).getName();
    }
}
