package opentools.ui.viewer;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.NodeViewerFactory;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.TextFileNode;

import opentools.config.ReadOnlyConfig;
import opentools.filenode.ProductivityNodeKeys;
import opentools.productivity.ProductivityActions;

/**
 * OpenTool giving Java files and the plug-in's text file nodes the
 * enhanced source viewers (gutter, status bar, mini toolbar, navigator).
 */
public class TextNodeViewerFactoryEx implements NodeViewerFactory
{
    // minor version of the OpenTools API the host started us with
    private static int minorVersion;

    public static int getMinorVersion()
    {
        return minorVersion;
    }

    public boolean canDisplayNode(Node node)
    {
        return node instanceof JavaFileNode || (node instanceof TextFileNode && node instanceof ProductivityNodeKeys);
    }

    public NodeViewer createNodeViewer(Context context)
    {
        Node node = context.getNode();
        if (node instanceof JavaFileNode)
        {
            return new StructureSyncViewer(context);
        }
        if (canDisplayNode(node))
        {
            return new StructureTextNodeViewer(context);
        }
        return null;
    }

    public static void initOpenTool(byte major, byte minor)
    {
        minorVersion = minor;
        if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig("TextNodeViewerFactoryEx", ReadOnlyConfig.secondLabel)))
        {
            Browser.registerNodeViewerFactory(new TextNodeViewerFactoryEx());
        }
    }
}
