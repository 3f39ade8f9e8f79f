/*
 * Cleans up the editor when issues leave the assistant's issue list. For each removed issue, it
 * drops the gutter error mark of an AbstractIssue when a gutter exists, hides the popup if it is
 * showing that issue, and removes the issue's highlight. Additions are ignored.
 */
package opentools.insight.assistant;

import com.borland.primetime.editor.Gutter;

import java.util.Collection;
import java.util.Iterator;

import app.collect.index.ModificationListener;

class IssueRemovalListener implements ModificationListener {

    IssueRemovalListener(IssueHighlighter assistant)
    {
        this.assistant=assistant;
    }

    private final IssueHighlighter assistant;

    public void onAdd(Object obj,Object context) { }

    public void onAddAll(Collection coll,Object context) { }

    public void onRemove(Object obj,Object context)
    {
        final Issue issue = (Issue) obj;
        Gutter g=assistant.getGutter2();
        if(g!=null && (issue instanceof AbstractIssue)) {
            AbstractIssue abstractIssue=(AbstractIssue)issue;
            if(abstractIssue.getErrorMark()!=null) {
                g.removeMark(abstractIssue.getErrorMark());
            }
        }
        // The popup is hidden only when its assigned issue is this exact instance.
        if(assistant.popup.isShowing() && assistant.acceleratorAssigner.getIssue()==issue) {
            assistant.popup.hide();
        }

        assistant.removeHighlight2(issue.getHighlight());
    }

    public void onRemoveAll(Collection coll, Object context)
    {
        for (Iterator it = coll.iterator(); it.hasNext();)
        {
            final Issue i = (Issue) it.next();
            onRemove(i,context);
        }
    }
}
