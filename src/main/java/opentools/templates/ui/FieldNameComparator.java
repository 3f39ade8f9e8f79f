/*
 * Orders template field definitions by name with String.compareTo, which is case-sensitive, so
 * uppercase names sort before lowercase ones. The stored model is not read by the comparison.
 */
package opentools.templates.ui;

import java.util.Comparator;

import opentools.templates.TemplateFieldDefinition;

class FieldNameComparator implements Comparator {
    private final FieldsTableModel model;

    FieldNameComparator(FieldsTableModel model) {
        this.model = model;
    }

    public int compare(Object o1, Object o2) {
        TemplateFieldDefinition f1 = (TemplateFieldDefinition)o1;
        TemplateFieldDefinition f2 = (TemplateFieldDefinition)o2;

        return f1.getName().compareTo(f2.getName());
    }
}
