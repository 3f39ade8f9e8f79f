/*
 * Offers search-result navigation for any file node that is a TextFileNode, wrapping the view's
 * editor in a SearchResultAction.
 */
package opentools.ui.navigation2;

import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.TextFileNode;

import opentools.ui.viewer.JavaTextView;

/**
 * Creates a SearchResultAction for text files.
 */
public class SearchResultFactory implements NavigatorFactory
{

    public Navigator createAction(JavaTextView containing)
    {
        return new SearchResultAction(containing.getEditor());
    }

    public boolean supportsFile(FileNode theFile)
    {
        return (theFile instanceof TextFileNode);
    }

}
