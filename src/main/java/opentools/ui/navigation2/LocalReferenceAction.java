/*
 * Moves between references to the symbol at the caret, as marked by reference highlights in the
 * editor. reset runs the local find-references action and queues a background wait task.
 * navigateNext and navigatePrevious take the first reference highlighter group registered for the
 * editor and select the highlight after or before the caret. The highlighter class is loaded by
 * name once and cached in a static field shared by every instance.
 */
package opentools.ui.navigation2;

import com.borland.jbuilder.refactor.references.FindReferences;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Highlighter;

import opentools.ui.editor.EditorHighlightRegistry;

public class LocalReferenceAction extends Navigator
{
    /**
     * Reused event whose source is the editor pane, so the find-references action works on this
     * editor.
     */
    protected ActionEvent findEvent = null;

    public LocalReferenceAction(JEditorPane editor)
    {
        super(editor);
        shortDescription = "Local Reference";
        groupName = "Search";
        findEvent = new ActionEvent(this.editorPane, ActionEvent.ACTION_PERFORMED, "");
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
    public void reset()
    {
        // Determine the current state.
        ((UpdateAction)FindReferences.ACTION_Local_FindReferences).update(editorPane);
        
        // The update call just above has refreshed the enabled state for this editor; when the
        // action is disabled, no search is started.
        if (FindReferences.ACTION_Local_FindReferences.isEnabled())
        {
            FindReferences.ACTION_Local_FindReferences.actionPerformed(findEvent);
            Runnable task = new SearchWaitTask(this);
            // The wait thread is not started here; it is handed to a ThreadStartTask queued with
            // invokeLater, so it comes after the events already pending on the Swing event thread.
            Thread searchWaitThread = new Thread(task);
            SwingUtilities.invokeLater(new ThreadStartTask(this, searchWaitThread));
        }
    } // reset

    /**
     * Only the first matching highlighter group is consulted; with no group, or no highlight after
     * the caret, the caret stays where it is.
     */
    public void navigateNext()
    {
        Class ref = highlighterClass == null?
            highlighterClass = loadClass("opentools.highlight.ReferenceHighlighter"): 
            highlighterClass;

        List groups = EditorHighlightRegistry.getInstance().getGroupsOfType(editorPane, ref);
        if (!groups.isEmpty())
        {
            opentools.highlight.ReferenceHighlighter refHiliter = (opentools.highlight.ReferenceHighlighter)groups.get(0);
            Highlighter.Highlight highlight = refHiliter.getNextHighlight(editorPane.getCaretPosition());
            if (highlight != null)
            {
                selectHighlight(highlight);
            }
        }
    }

    public void navigatePrevious()
    {
        Class ref = highlighterClass == null?
            highlighterClass = loadClass("opentools.highlight.ReferenceHighlighter"): 
            highlighterClass;

        List groups = EditorHighlightRegistry.getInstance().getGroupsOfType(editorPane, ref);
        if (!groups.isEmpty())
        {
            opentools.highlight.ReferenceHighlighter refHiliter = (opentools.highlight.ReferenceHighlighter)groups.get(0);
            Highlighter.Highlight highlight = refHiliter.getPreviousHighlight(editorPane.getCaretPosition());
            if (highlight != null)
            {
                selectHighlight(highlight);
            }
        }
    }

    /**
     * Scrolls to the highlight's line, puts the caret at the end offset, then moves it back to the
     * start. This selects the highlighted text with the caret at its start. Any failure, including
     * an editor that is not an EditorPane, is printed and ignored.
     */
    protected void selectHighlight(Highlighter.Highlight highlight)
    {
        try
        {
            EditorPane epane = (EditorPane)editorPane;
            
            int startLine = epane.getLineNumber(highlight.getStartOffset());

            epane.gotoLine(startLine, false, 6);
            epane
                .setCaretPosition(highlight.getEndOffset());
            epane.moveCaretPosition(
                highlight.getStartOffset());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // OpenTool implementation
    public static void initOpenTool(byte majorVersion, byte minorVersion)
    {
        NavigatorRegistry.getInstance().register(
            new JavaFileNavigatorFactory());
    }

    // class methods
    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            // Rethrows the checked exception as an Error, so callers need no throws clause.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    // Cached reference highlighter class, loaded by name on first use.
    static Class highlighterClass;
}
