/*
 * Toolbar toggle bound to SHOW_TODOS; PropertyFilterAction writes it and refreshes the structure
 * only when the value changes.
 */
package opentools.structure.actions;

import opentools.javatree.structure.icons.Images;
import opentools.productivity.ProductivitySettings;

/**
 * Toggles visibility of To Do's.
 */
class ToDoFilterAction extends PropertyFilterAction {
    public ToDoFilterAction(StructurePanel panel) {
        super(panel);
        this.property = ProductivitySettings.SHOW_TODOS;
        setSmallIcon(Images.iconMethods);
        setShortText("To Do's");
    }
}
