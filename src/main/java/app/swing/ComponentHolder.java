package app.swing;

import java.awt.Component;

/**
 * Holds a component for tasks run later on it.
 */
class ComponentHolder {
    private final Component component;

    ComponentHolder(Component component) {
        this.component = component;
    }

    static Component getComponent(ComponentHolder holder) {
        return holder.component;
    }
}
