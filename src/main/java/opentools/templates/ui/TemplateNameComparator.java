/*
 * Orders template definitions by name with String.compareTo, which is case-sensitive. The stored
 * table model is not read by the comparison.
 */
package opentools.templates.ui;

import java.util.Comparator;

import opentools.templates.TemplateDefinition;

class TemplateNameComparator implements Comparator {
    private final ActionsTableModel model;

    TemplateNameComparator(ActionsTableModel model) {
        this.model = model;
    }

    public int compare(Object o1, Object o2) {
        TemplateDefinition a1 = (TemplateDefinition)o1;
        TemplateDefinition a2 = (TemplateDefinition)o2;

        return a1.getName().compareTo(a2.getName());
    }
}
