/*
 * Supplies each template definition's name as its key for the repository's indexed template list.
 */
package opentools.templates;

import app.util.KeyExtractor;

class RepositoryTransformer implements KeyExtractor
{
    private final TemplateDefRepository repository;

    RepositoryTransformer(TemplateDefRepository paramRepository)
    {
        this.repository = paramRepository;
    }

    /**
     * Casts without a check, so only TemplateDefinition elements may be passed in.
     */
    public Object keyOf(Object obj)
    {
        TemplateDefinition def = (TemplateDefinition) obj;
        return def.getName();
    }

}
