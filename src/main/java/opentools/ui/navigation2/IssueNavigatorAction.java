/*
 * Moves the selection between entries of the view's problem panel, filtered by one of three issue
 * categories fixed at construction. The panel comes from the view's structure marker. navigateNext
 * and navigatePrevious scan its entries relative to the editor caret and keep those that
 * matchesIssue accepts. The first hit is selected in the panel, and focus then returns to the
 * editor. initOpenTool registers one factory per category with the shared NavigatorRegistry.
 */
package opentools.ui.navigation2;

import java.util.List;

import opentools.ui.viewer.JavaTextView;
import opentools.ui.gutter.AssistantPanel;
import opentools.ui.gutter.ProblemEntry;

public class IssueNavigatorAction extends Navigator
{
    /**
     * Category codes passed to the constructor; matchesIssue maps each one to a range of entry
     * kinds.
     */
    public static final int LOW_PRIORITY_ISSUE = 1;
    public static final int WARNING_OR_ERROR = 2;
    public static final int ANY_ISSUE = 3;

    protected int issueType = ANY_ISSUE;
    protected AssistantPanel issues = null;

    /**
     * Any value other than the three constants throws IllegalArgumentException, so every later
     * switch on issueType sees a known category.
     */
    public IssueNavigatorAction(JavaTextView view, int type)
    {
        super(view.getEditor());
        setIssues(view.getStructureMarker());
        groupName = "Issues";
        issueType = type;
        switch (issueType)
        {
            case LOW_PRIORITY_ISSUE:
                shortDescription = "Low Priority Issue";
                break;
            case ANY_ISSUE:
                shortDescription = "Any Issue";
                break;
            case WARNING_OR_ERROR:
                shortDescription = "Warning or Error";
                break;
            default:
                throw new IllegalArgumentException("Invalid type value: " + type);
        }
    }

    /**
     * True whenever the panel has any entry of any kind, so it can report true even when no entry
     * matches the category.
     */
    public boolean canNavigateNext()
    {
        boolean result = false;
        switch (issueType)
        {
            case LOW_PRIORITY_ISSUE:
            case ANY_ISSUE:
            case WARNING_OR_ERROR:
                result = !issues.getEntries().isEmpty();
                break;
        }
        return result;
    }

    public boolean canNavigatePrevious()
    {
        boolean result = false;
        switch (issueType)
        {
            case LOW_PRIORITY_ISSUE:
            case ANY_ISSUE:
            case WARNING_OR_ERROR:
                result = !issues.getEntries().isEmpty();
                break;
        }
        return result;
    }

    /**
     * @return the issues
     */
    public AssistantPanel getIssues()
    {
        return issues;
    }

    /**
     * Registers the categories in the order warning-or-error, low priority, any; the registry
     * keeps that order when it creates actions.
     */
    public static void initOpenTool(byte majorVersion, byte minorVersion)
    {
        NavigatorRegistry registry = NavigatorRegistry.getInstance();
        registry.register(new JavaFileTypeBase(WARNING_OR_ERROR));
        registry.register(new JavaFileTypeBase(LOW_PRIORITY_ISSUE));        
        registry.register(new JavaFileTypeBase(ANY_ISSUE));
    }

    /**
     * Walks the entries in list order and takes the first one positioned strictly after the caret
     * whose kind matches. For caret 100 and matching entries at 50, 100 and 120, the entry at 120
     * is chosen, and the one at 100 is skipped so repeated presses advance. With no candidate
     * nothing is selected, and the search does not wrap around.
     */
    protected void selectNextIssue()
    {
        int caretPosition = editorPane.getCaretPosition();

        ProblemEntry nextCandidate = null;
        List entries = issues.getEntries();
        for (int i = 0; i < entries.size(); ++i)
        {
            ProblemEntry pe = (ProblemEntry)entries.get(i);
            if (pe.getPosition() > caretPosition)
            {
                if (matchesIssue(pe))
                {
                    nextCandidate = pe;
                    break;
                }
            }
        }

        if (nextCandidate != null)
        {
            issues.selectEntry(nextCandidate);
            editorPane.requestFocus();
        }
    }

    /**
     * Kind 1 matches only the low-priority category, kinds 2 to 4 match warning-or-error, and the
     * any category accepts 1 to 4. A kind of 3, for example, passes ANY_ISSUE and WARNING_OR_ERROR
     * but not LOW_PRIORITY_ISSUE; kinds outside 1 to 4 never match.
     */
    protected boolean matchesIssue(ProblemEntry pe)
    {
        boolean result = false;
        int peKind = pe.getKind();
        switch (issueType)
        {
            case LOW_PRIORITY_ISSUE:
                result = (peKind == 1);
                break;
            case ANY_ISSUE:
                result = (peKind >= 1 &&
                    peKind <= 4);
                break;
            case WARNING_OR_ERROR:
                result = (peKind >= 2 &&
                    peKind <= 4);
                break;
        }
        return result;
    }

    /**
     * Mirror of selectNextIssue: scans from the last entry back and takes the first matching one
     * strictly before the caret.
     */
    protected void selectPreviousIssue()
    {
        int caretPosition = editorPane.getCaretPosition();

        ProblemEntry nextCandidate = null;
        List entries = issues.getEntries();
        for (int i = entries.size() - 1; i >= 0; --i)
        {
            ProblemEntry pe = (ProblemEntry)entries.get(i);
            if (pe.getPosition() < caretPosition)
            {
                if (matchesIssue(pe))
                {
                    nextCandidate = pe;
                    break;
                }
            }
        }

        if (nextCandidate != null)
        {
            issues.selectEntry(nextCandidate);
            editorPane.requestFocus();
        }
    }

    public void navigateNext()
    {
        switch (issueType)
        {
            case LOW_PRIORITY_ISSUE:
            case ANY_ISSUE:
            case WARNING_OR_ERROR:
                selectNextIssue();
                break;
        }

    }

    public void navigatePrevious()
    {
        switch (issueType)
        {
            case LOW_PRIORITY_ISSUE:
            case ANY_ISSUE:
            case WARNING_OR_ERROR:
                selectPreviousIssue();
                break;
        }
    }

    /**
     * No state is kept between steps; each step rereads the panel entries and the caret.
     */
    public void reset()
    {
        // Do nothing
    }

    /**
     * @param issues the issues to set
     */
    public void setIssues(AssistantPanel issues)
    {
        this.issues = issues;
    }

}
