package opentools.structure.actions;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import app.swing.TreeExpander;
import opentools.productivity.icons.Images;
import opentools.structure.JavaStructureTree;

/**
 * One class serves four buttons: three expand variants chosen by expandType, plus a collapse
 * action from the one-argument constructor.
 */
public class ExpandCollapseAction extends UpdateAction {
    /**
     * Performs tree fully expanding.
     */
    public final static int EXPAND_ALL = 1;
    /**
     * Expands currently defined classes.
     */
    public final static int EXPAND_CLASSES = 2;
    /**
     * Expands errors found in the tree.
     */
    public final static int EXPAND_ERRORS = 3;
    /**
     * The panel that this action applies to.
     */
    protected StructurePanel panel = null;
    /**
     * Indicates if a tree expand operation is performed.
     */
    protected boolean expand = true;
    /**
     * On expand action type.
     */
    protected int expandType = 0;
    /**
     * Implementation of PathProvider
     */
    protected ExpandPathProvider pathProvider =
            new ExpandPathProvider(this);

    /**
     * Creates an action that expands the tree according to the given
     * expand type.
     */
    public ExpandCollapseAction(StructurePanel panel,
           int expandType) {
        this.panel = panel;
        expand = true;
        this.expandType = expandType;
        // Only the three EXPAND_ constants are accepted. Any other value fails at construction
        // instead of when the action runs.
        switch (expandType) {
            case EXPAND_ALL: setShortText("Expand All");break;
            case EXPAND_CLASSES: setShortText("Expand Classes");break;
            case EXPAND_ERRORS: setShortText("Expand Errors");break;
            default: throw new IllegalArgumentException(
                    "Unexpected expand type " +
                    expandType);
        }
    }

    /**
     * Creates an action that collapses all nodes of the JavaStructure.
     */
    public ExpandCollapseAction(StructurePanel panel) {
        this.panel = panel;
        // Collapse leaves expandType at 0; pathProvider is consulted only when expand is true.
        expand = false;
        setSmallIcon(Images.iconCollapse);
        setShortText("Collapse Tree");
    }

    public void actionPerformed(ActionEvent event) {
        JavaStructureTree host = panel.getHost();
        if (expand) {
            // The provider reads expandType at call time, not at creation time.
            TreeExpander.expandProvidedPaths(host, pathProvider);
        }
        else {
            TreeExpander.collapseAll(host);
        }
    }
}
