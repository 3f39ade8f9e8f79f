/*
 * Moves the caret to the next or previous structure element of a Java source file: class, method
 * or either, as chosen by the constructor's type. Each step filters the file node's source info by
 * that type and converts each resulting tree node's position to an editor offset. The caret then
 * jumps to the first offset beyond it in the requested direction. initOpenTool registers one
 * factory per type, but only when the editor-kit configuration is enabled.
 */
package opentools.ui.navigation2;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.editor.EditorPane;
import com.sun.tools.javac.v8.tree.Tree;
import com.sun.tools.javac.v8.util.Position;

import java.util.Arrays;
import java.util.List;

import opentools.config.ReadOnlyConfig;
import opentools.productivity.ProductivityActions;
import opentools.ui.viewer.JavaTextView;

/**
 * Navigates between classes and/or methods of a Java source file.
 */
public class StructureNavigatorAction extends Navigator
{
    public static final int TYPE_METHOD = 1;
    public static final int TYPE_CLASS = 2;
    public static final int TYPE_CLASS_OR_METHOD = 3;

    protected int structureType = TYPE_METHOD;
    protected JavaTextView context = null;

    /**
     * Unknown types throw IllegalArgumentException; structureType is passed unchanged to
     * StructureFilter.
     */
    public StructureNavigatorAction(JavaTextView ctext, int type)
    {
        super(ctext.getEditor());
        context = ctext;
        groupName = "Java Structure";

        structureType = type;
        switch (type)
        {
            case TYPE_CLASS:
                shortDescription = "Class";
                break;
            case TYPE_METHOD:
                shortDescription = "Method";
                break;
            case TYPE_CLASS_OR_METHOD:
                shortDescription = "Class or Method";
                break;
            default:
                throw new IllegalArgumentException("Invalid type value: " + type);
        }
    }

    public boolean canNavigateNext()
    {
        return true;
    }

    public boolean canNavigatePrevious()
    {
        return true;
    }

    // Navigator interface implementation
    public void navigate(boolean direction)
    {
        // The view's file node must be a JavaFileNode or this cast fails. The filter is rebuilt on
        // every step, so no node list is kept between steps.
        StructureFilter filter = new StructureFilter(
                ((JavaFileNode)context.getFileNode()).getSourceInfo(), structureType);
        Object[] filtered = filter.applyFilter();
        List nodes = Arrays.asList(filtered);
        if (!nodes.isEmpty())
        {
            moveCaretToNodes(direction, nodes);
        }
    }

    public void navigateNext()
    {
        navigate(true);
    }

    public void navigatePrevious()
    {
        navigate(false);
    }

    public void reset()
    {
        // Nothing to reset.
    }

    /**
     * Going forward, the first node in list order whose offset is strictly after the caret wins.
     * Going backward, the list is scanned from the end for the first offset strictly before the
     * caret. For caret 500 and nodes at offsets 100, 400 and 800, next goes to 800 and previous
     * goes to 400. The search does not wrap around.
     */
    protected void moveCaretToNodes(boolean forwards, List nodes)
    {
        if (nodes == null)
        {
            return;
        }

        EditorPane epane = (EditorPane) editorPane;
        int caret = epane.getCaretPosition();

        if (forwards)
        {
            for (int i = 0; i < nodes.size(); ++i)
            {
                Tree t = (Tree) nodes.get(i);

                // The single tree position yields both line and column through Position, and
                // calcCaretPosition turns them into a document offset.
                int offset = epane.calcCaretPosition(
                    Position.line(t.pos), Position.column(t.pos));

                if (offset > caret)
                {
                    navigateToOffset(offset);
                    break;
                }
            } // for
        }
        else
        {
            for (int i = nodes.size() - 1; i >= 0; --i)
            {
                Tree t = (Tree) nodes.get(i);

                int offset = epane.calcCaretPosition(
                    Position.line(t.pos), Position.column(t.pos));

                if (offset < caret)
                {
                    navigateToOffset(offset);
                    break;
                }
            } // for
        } // if
    } // moveCaretToNodes

    // OpenTool implementation
    public static void initOpenTool(byte majorVersion, byte minorVersion)
    {
        // With the JavaEditorKitEx configuration disabled, no structure navigators are registered
        // at all.
        if (ProductivityActions.actionRegistry.isEnabled(
                new ReadOnlyConfig("JavaEditorKitEx", ReadOnlyConfig.secondLabel)))
        {
            NavigatorRegistry registry = NavigatorRegistry.getInstance();
            registry.register(new JavaFileNavigatorType(TYPE_METHOD));
            registry.register(new JavaFileNavigatorType(TYPE_CLASS));
            registry.register(new JavaFileNavigatorType(TYPE_CLASS_OR_METHOD));
        }
    }
}
