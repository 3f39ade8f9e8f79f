/*
 * Navigates search hits through the editor's built-in search actions. Next and previous repeat the
 * last search forwards or backwards, and reset opens the search dialog.
 */
package opentools.ui.navigation2;

import com.borland.primetime.editor.EditorActions;

import java.awt.event.ActionEvent;

import javax.swing.JEditorPane;

public class SearchResultAction extends Navigator
{
    protected ActionEvent searchEvent = null;

    public SearchResultAction(JEditorPane pane)
    {

        super(pane);
        // All three delegated calls share this event, whose source is the editor pane.
        searchEvent = 
            new ActionEvent(this.editorPane, ActionEvent.ACTION_PERFORMED, "");
        shortDescription = "Search Result";
        groupName = "Search";
    }

    /**
     * Always true; the class keeps no search state from which it could tell whether another hit
     * exists.
     */
    public boolean canNavigateNext()
    {
        return true;
    }

    public boolean canNavigatePrevious()
    {
        return true;
    }

    // Navigator interface implementation
    public void navigateNext()
    {
        EditorActions.ACTION_SearchAgainForward.actionPerformed(searchEvent);
    }

    public void navigatePrevious()
    {
        EditorActions.ACTION_SearchAgainBackward.actionPerformed(searchEvent);
    }

    public void reset()
    {
        EditorActions.ACTION_SearchDialog.actionPerformed(searchEvent);
    }

    // OpenTool implementation
    public static void initOpenTool(byte majorVersion, byte minorVersion)
    {
        NavigatorRegistry.getInstance().register(new SearchResultFactory());
    }

}
