/*
 * Supplies the tree paths that ExpandCollapseAction hands to TreeExpander, choosing them from the
 * action's expandType each time getPaths is called rather than caching them.
 */
package opentools.structure.actions;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

import app.swing.PathProvider;

/**
 * Implements jbuilder tree expansion depending on the expandType
 * field set by ExpandCollapseAction.
 */
public class ExpandPathProvider implements PathProvider {
    private final ExpandCollapseAction action;

    protected ExpandPathProvider(ExpandCollapseAction action) {
        this.action = action;
    }

    public List getPaths(JTree tree) {
        List paths = new ArrayList();
        Object rootNode = tree.getModel().getRoot();
        // Any type not listed, such as the 0 left on a collapse action, yields an empty list.
        switch (action.expandType) {
            case ExpandCollapseAction.EXPAND_ALL:
                paths.add(new TreePath(rootNode));
                break;
            case ExpandCollapseAction.EXPAND_CLASSES:
                // Every path the structure returns from getTypePaths is added, in the order given.
                paths.addAll(action.panel.host.getStructure().getTypePaths());
                break;
            case ExpandCollapseAction.EXPAND_ERRORS:
                TreePath path = action.panel.host.getStructure().findFirstPath();
                // When no path is found the list stays empty rather than holding a null entry.
                if (path != null) {
                    paths.add(path);
                }
                break;
        }
        return(paths);
    }
}
