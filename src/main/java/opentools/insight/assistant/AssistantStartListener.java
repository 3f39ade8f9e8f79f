/*
 * On an action event, tries to auto-complete issues and moves to the next issue only when
 * autoCompleteIssues returns false.
 */
package opentools.insight.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AssistantStartListener implements ActionListener
{

    AssistantStartListener(IssueHighlighter assistant)
    {
        this.assistant=assistant;
    }

    private final IssueHighlighter assistant;

    public void actionPerformed(ActionEvent e)
    {
        if (!assistant.autoCompleteIssues())
        {
            assistant.gotoNextIssue();
        }
    }
}
