/*
 * Toolbar action that turns on result highlighting for every ReferenceHighlighter group registered
 * on the view's editor. It then switches the view's insight bar to the local-reference navigator
 * if one exists. Both classes are loaded by name on first use and cached in static fields of
 * ProjectSync.
 */
package opentools.ui.viewer;

import com.borland.primetime.viewer.TextView;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

import opentools.highlight.ReferenceHighlighter;
import opentools.productivity.icons.Images;
import opentools.ui.editor.EditorHighlightRegistry;
import opentools.ui.navigation2.Navigator;
import opentools.ui.navigation2.NavigatorToolBar;

/**
 * Highlight reference and search results action.
 */
public class HighlightReferencesAction extends AbstractAction
{
    protected TextView textView;
    public HighlightReferencesAction(TextView textView)
    {
        this.textView = textView;
        putValue(SMALL_ICON, Images.highlightIcon);
        putValue(SHORT_DESCRIPTION, "Highlight search results or references");
    }
    public void actionPerformed(ActionEvent actionevent)
    {
        // The class is resolved once and stored in ProjectSync.highlighterClass. If it is missing,
        // classForName throws NoClassDefFoundError.
        List list = EditorHighlightRegistry.getInstance().getGroupsOfType(textView.getEditor(),
           (ProjectSync.highlighterClass == null) ? (ProjectSync.highlighterClass = ProjectSync.classForName("opentools.highlight.ReferenceHighlighter")) : ProjectSync.highlighterClass);
        for(int j = 0; j < list.size(); j++){
            ((ReferenceHighlighter)list.get(j)).highlightResults(true);
        }
        // The cast requires the text view to be a JavaTextView; a plain TextView would throw
        // ClassCastException here.
        NavigatorToolBar navigationBar = ((JavaTextView)textView).getInsightBar();
        Navigator navigator =
            navigationBar.findNavigator((ProjectSync.localReferenceClass == null) ? (ProjectSync.localReferenceClass = ProjectSync.classForName("opentools.ui.navigation2.LocalReferenceAction")) : ProjectSync.localReferenceClass);
        // Without a local-reference navigator, the current navigator stays selected.
        if(navigator != null){
            navigationBar.setCurrent(navigator);
        }
    }
}
