package opentools.insight.inherit;

import javax.swing.Action;

/**
 * Holder of the Inherit Insight editor action; the feature has no implementation,
 * so the action stays null and the menu leaves it out.
 */
public class InheritInsight {
    public static Action action = null;
}
