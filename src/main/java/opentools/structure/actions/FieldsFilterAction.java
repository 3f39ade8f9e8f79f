/*
 * Toolbar toggle that ties the SHOW_FIELDS setting to PropertyFilterAction, which writes the
 * setting and refreshes the structure only when the value changes.
 */
package opentools.structure.actions;

import opentools.javatree.structure.icons.Images;
import opentools.productivity.ProductivitySettings;

/**
 * Toggles visibility of fields.
 */
class FieldsFilterAction extends PropertyFilterAction {
    public FieldsFilterAction(StructurePanel panel) {
        super(panel);
        this.property = ProductivitySettings.SHOW_FIELDS;
        setSmallIcon(Images.iconFields);
        setShortText("Fields");
    }
}
