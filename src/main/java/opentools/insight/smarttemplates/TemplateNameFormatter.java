/*
 * Supplies a template entry's label text in the popup: its name, or an empty string for null.
 */
package opentools.insight.smarttemplates;

import opentools.insight.popup.LabelProvider;
import opentools.templates.TemplateDefinition;

class TemplateNameFormatter
    implements LabelProvider
{
    private final SmartTemplateAction owner;

    TemplateNameFormatter(SmartTemplateAction owner)
    {
        this.owner = owner;
    }
    
    public String toLabel(Object payload)
    {
        return payload != null ? ((TemplateDefinition) payload).getName() : "";
    }
}
