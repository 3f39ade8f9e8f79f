package opentools.structure;

import com.borland.jbuilder.java.SourceContext;
import com.borland.jbuilder.java.SourceInfo;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.java.JavaStructureElement;
import com.borland.jbuilder.node.java.JavaStructureNode;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.node.TextStructure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Responsible for creating JTree paths to structure tree nodes. A path
 * consists of a set of SourceInfo.Definition objects.
 */
public class StructureNavigator {
    /**
     * True while this navigator itself changes the tree selection.
     */
    protected boolean selecting = false;
    /**
     * References to the structure to calculate JTree paths in.
     */
    protected TextStructure structure = null;

    /**
     * The structure is stored as a TextStructure, but selectRange casts it back to JavaStructureEx
     * to reach the editor pane, so only that type is accepted.
     */
    public StructureNavigator(JavaStructureEx structure) {
        this.structure = structure;
    }

    /**
     * Creates a JTree path from the given root node that matches the given
     * set of Definition objects.
     */
    public TreePath findPath(DefaultMutableTreeNode rootNode,
                             List defs) {
        // Stays null when there is no root, the definition list is empty, or no top-level class
        // matches.
        TreePath path = null;
        if (rootNode != null && !defs.isEmpty()) {
            List matchingElements = new ArrayList();
            // The root is always the first path element, so a usable result needs at least one
            // more node (see toTreePath).
            matchingElements.add(rootNode);
            List classes = getClassChildren(rootNode);
            for (int i = 0; i < classes.size(); ++i) {
                JavaStructureNode next = (JavaStructureNode)
                        classes.get(i);
                matchingElements.add(next);
                // Each top-level class is tried from step 0. The first class that matches wins,
                // and the remaining classes are not searched.
                if (matchPath(next, defs, 0, matchingElements)) {
                    break;
                }
                else {
                    // Removes the failed candidate so that it leaves nothing behind in the path.
                    matchingElements.remove(next);
                }
            }
            path = toTreePath(matchingElements);
        }
        return(path);
    }

    /**
     * Returns a list of all class objects directly below the given root node.
     */
    protected List getClassChildren(DefaultMutableTreeNode rootNode) {
        // Only nodes whose item is a ClassType are returned; every other top-level entry is
        // skipped.
        List children = new ArrayList();
        Enumeration iter = rootNode.children();
        while (iter.hasMoreElements()) {
            JavaStructureNode node = (JavaStructureNode)
                                              iter.nextElement();
            JavaStructureElement element = (JavaStructureElement)
                    node.getUserObject();
            if (element.getItemInfo() instanceof
                    JavaStructureElement.ClassType) {
                children.add(node);
            }
        }
        return(children);
    }

    /**
     * Creates a JTree path for the given list of nodes.
     */
    protected TreePath toTreePath(List elements) {
        TreePath path = null;
        // A list holding only the root means nothing matched, so null is returned instead of a
        // path to the root alone.
        if (elements.size() > 1) {
            path = new TreePath(elements.toArray(
                    new TreeNode[elements.size()]));
        }
        return(path);
    }

    /**
     * Returns the character position of the given JavaStructureElement.
     */
    protected int getPosition(JavaStructureElement.ItemInfo item) {
        // Classes, methods and fields are matched by their source position; any other item kind
        // yields -1.
        int result = -1;
        if (item instanceof JavaStructureElement.ClassType) {
            result = ((JavaStructureElement.ClassType)item).
                    getClassDef().pos;
        }
        if (item instanceof JavaStructureElement.MethodInfo) {
            result = ((JavaStructureElement.MethodInfo)item).
                    getFunDef().pos;
        }
        if (item instanceof JavaStructureElement.FieldInfo) {
            result = ((JavaStructureElement.FieldInfo)item).getVarDef().pos;
        }
        return(result);
    }

    /**
     * Returns the root node of the structure tree.
     */
    protected DefaultMutableTreeNode getRootNode() {
        JTree tree = getStructure().getTree();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)
                tree.getModel().getRoot();
        return(root);
    }

    public TextStructure getStructure() {
        return structure;
    }

    /**
     * Selects the structure tree entry for the given source range.
     */
    public void selectRange(int start, int end) {
        JavaFileNode fileNode = (JavaFileNode)structure.getFileNode();
        EditorPane editor = ((JavaStructureEx)structure).getEditorPane();
        // Line and column come from the start offset only, and the context lists the definitions
        // that enclose that point.
        SourceContext sc = new SourceContext(fileNode.getSourceInfo(),
                                             editor.getLineNumber(start), editor.getColumnNumber(start));
        // matchPath consumes these definitions in list order while walking down the tree, so they
        // must run from the outermost definition inward.
        List defs = Arrays.asList(sc.getContext());
        selectPath(defs);
    }

    public void selectPath(List defs) {
        TreePath path = findPath(getRootNode(), defs);
        if (path != null) {
            JTree tree = getStructure().getTree();
            TreeSelectionModel model = tree.getSelectionModel();
            // Selection listeners fire inside setSelectionPath, so isSelecting() lets them tell
            // this navigator's own change apart from a user click.
            selecting = true;
            model.setSelectionPath(path);
            selecting = false;
            tree.scrollPathToVisible(path);
        }
    }

    public boolean isSelecting() {
        return(selecting);
    }

    /**
     * Recursive implementation that tries to add more nodes to the matchingElements
     * list until the full path has matched.
     */
    protected boolean matchPath(DefaultMutableTreeNode node, List steps,
                                int index, List matchingElements) {
        // A node matches a step when its position equals the definition's position; names are
        // never compared.
        boolean result = false;
        JavaStructureElement element = (JavaStructureElement)
                node.getUserObject();
        JavaStructureElement.ItemInfo item = element.getItemInfo();
        SourceInfo.Definition step = (SourceInfo.Definition)
                steps.get(index);
        int pathPos = getPosition(item);
        boolean incStep = false;
        // Once a node matches, result stays true even if none of its children match the next step,
        // so the path ends at the deepest match.
        if (pathPos == step.getPosition()) {
        // got the match
            result = true;
            incStep = true;
        }

        // A match advances the step index. A node that doesn't match keeps the same index and its
        // children are searched for that step, so non-matching nodes can sit between matches.
        // After the last step matches, no children are searched.
        if (index + (incStep?1:0) < steps.size()) {
            Enumeration iter = node.children();
            while (iter.hasMoreElements()) {
                JavaStructureNode child = (JavaStructureNode)
                           iter.nextElement();
                matchingElements.add(child);
                if (matchPath(child, steps, index + (incStep?1:0),
                        matchingElements)) {
                    result = true;
                    break;
                }
                else {
                    // Removes the failed child again, so only the successful branch stays in
                    // matchingElements.
                    matchingElements.remove(child);
                }
            }
        }
        return(result);
    }
}
