package opentools.insight.assistant;

import app.collect.index.HashedObservableList;
import app.collect.index.ModificationListener;
import app.collect.index.ReadOnlyIndexedList;
import app.swing.DelayTimer;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.editor.EditorContextActionProvider;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.ErrorMark;
import com.borland.primetime.editor.Gutter;
import com.borland.primetime.editor.LineMark;
import com.borland.primetime.viewer.NodeViewMap;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.JViewport;
import javax.swing.ToolTipManager;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;

import opentools.config.ReadOnlyConfig;
import opentools.insight.assistant.completion.CompletionPopup;
import opentools.insight.icons.Images;
import opentools.insight.popup.InsightPopup;
import opentools.productivity.ProductivityActions;
import opentools.productivity.ProductivitySettings;
import opentools.ui.gutter.FoldGutter;
import opentools.ui.editor.EditorHighlightRegistry;
import opentools.ui.editor.HighlightGroup;

/**
 * The purpose of this class is to keep a <code>JEditorPane</code>
 * highlighted with <code>Issue</code> instances.
 */
public class IssueHighlighter extends HighlightGroup implements CaretListener,
    FocusListener {
    /** Refresh delay in milliseconds. */
    protected static int refreshDelay = 750;

    /** Default number of characters for the width of the lint popup. */
    public static final int DEFAULT_POPUP_WIDTH = 45;

    /** Name of the action group for this object. */
    public static String GROUP_NAME = "Issue.Highlights.Group";

    /** Timer that opens the popup after the caret has rested. */
    protected DelayTimer refreshTimer;

    /** Nesting depth of {@link #suspend(boolean)} calls. */
    protected int suspendDepth;

    private Gutter gutter;

    /** Popup that displays the information of this <code>IssueHighlighter</code>. */
    protected InsightPopup popup;

    /** Registered factories for issue groups. */
    protected static List registeredFactories = new ArrayList();

    /** Issue groups of this highlighter. */
    protected List highlightProviders;

    /** Issues, keyed by their highlights. */
    protected HashedObservableList issueList;

    /** Listener on the issue list. */
    protected ModificationListener collectionListener;

    /** Content of the popup. */
    protected CompletionPopup acceleratorAssigner;

    /** Error highlight mode saved while suspended. */
    protected boolean savedErrorMode;

    /** Warning highlight mode saved while suspended. */
    protected boolean savedWarningMode;

    /** Determines whether active or not. */
    protected boolean active = true;

    /**
     * Creates a new <code>IssueHighlighter</code> for a given JEditorPane
     * and sets whether to add it now.
     *
     * @param   editorPane  The <code>JEditorPane</code> to highlight
     * @param   install     If <code>true</code>, adds the
     *                      <code>IssueHighlighter</code> to the given
     *                      <code>JEditorPane</code> now
     */
    public IssueHighlighter(JEditorPane editorPane, boolean install) {
        super(editorPane, install);

        // The popup content must exist before the popup that wraps it is built.
        acceleratorAssigner = new CompletionPopup();
        popup = new IssuePopupLayout(this, acceleratorAssigner);
        highlightProviders = new ArrayList();
        // Issues are indexed by their highlight, which is what getByKey(highlight) relies on
        // throughout this class.
        issueList = new HashedObservableList(new ArrayList(),
                new HighlightExtractor(this));
        collectionListener = new IssueRemovalListener(this);
        // The delay is read once here. scheduleRefresh reads it again each time, so a changed
        // setting applies on the next caret move.
        refreshTimer = new DelayTimer(getRefreshDelay(),
                new AssistantStartListener(this));

        suspendDepth = 0;

        issueList.addListener(collectionListener);
        editorPane.addCaretListener(this);
        editorPane.addFocusListener(this);
        // Removing before adding keeps the shared ToolTipManager registered only once, even if the
        // pane already had it.
        editorPane.removeMouseListener(ToolTipManager.sharedInstance());
        editorPane.addMouseListener(ToolTipManager.sharedInstance());

        popup.setVerticalOffset(0);
        popup.setRightGap(-16);
        acceleratorAssigner.setAssistant(this);

        // Only factories registered before this constructor runs contribute groups. A factory that
        // returns null adds nothing for this pane.
        for (int i = 0; i < registeredFactories.size(); i++) {
            IssueGroup newGroup =
                ((IssueGroupFactory) registeredFactories.get(i)).create(this);

            if (newGroup != null) {
                highlightProviders.add(newGroup);
            }
        }
    }

    /**
     * Creates a new <code>IssueHighlighter</code> for a given JEditorPane.
     *
     * @param   editorPane  The <code>JEditorPane</code> to highlight
     */
    public IssueHighlighter(JEditorPane editorPane) {
        this(editorPane, true);
    }

    /**
     * Add a highlight for an issue with the given positions.
     *
     * @param   issue      issue that is hightlighted
     * @param   startPos   start of highlight
     * @param   endPos     end of highlight
     * @param   painter    painter of the highlight
     *
     * @throws  BadLocationException  if the positions are invalid
     */
    public void addHighlight3(Issue issue, int startPos, int endPos,
        Highlighter.HighlightPainter painter) throws BadLocationException {
        // Create the highlight
        issue.setHighlight((Highlighter.Highlight) addHighlight2(startPos,
                endPos, painter));

        // Add the Issue to the list
        issueList.add(issue);
    }

    /**
     * Auto-completes all issues that allow it.
     *
     * @return   the result of the last auto-completion attempted
     */
    protected boolean autoCompleteIssues() {
        // Only the result of the last auto-completion is returned. It is false when hint
        // highlighting is off or no issue allows auto-completion.
        boolean result = false;

        if (isHintHighlightOn()) {
            for (int i = 0; i < highlights.size(); i++) {
                Highlighter.Highlight highlight =
                    (Highlighter.Highlight) highlights.get(i);
                // Relies on every highlight in highlights having an issue in issueList.
                Issue issue = (Issue) issueList.getByKey(highlight);

                if (issue.canBeAutoCompleted()) {
                    result = issue.autoComplete();
                }
            }
        }

        return result;
    }

    /**
     * Returns whether an issue can be completed in the editor.
     *
     * @param   issue           the issue
     * @param   ignoreRequired  if <code>true</code>, also require error highlighting and an active group
     *
     * @return  <code>true</code> if the issue can be completed
     */
    protected boolean isCompletable(Issue issue, boolean ignoreRequired) {
        // When ignoreRequired is true, error highlighting must also be on and the group active. In
        // every case the pane must be editable and the issue must offer completion actions.
        return ((!ignoreRequired ||
                    (isErrorHighlightOn() && issue.getGroup().isActive()))
        && editorPane.isEditable() && issue.canBeCompleted() &&
        (issue.getCompleteActions() != null));
    }

    /**
     * Returns whether an issue may be shown.
     *
     * @param   issue           the issue
     * @param   ignoreRequired  if <code>true</code>, require warning highlighting and a visible group
     *
     * @return  <code>true</code> if the issue is eligible
     */
    protected boolean isEligible(Issue issue, boolean ignoreRequired) {
        // When ignoreRequired is false, every issue is eligible.
        return (!ignoreRequired || (isWarningHighlightOn() &&
        issue.getGroup().isVisible()));
    }

    /**
     * Schedules a refresh when the caret moves.
     *
     * @param   arg0  the caret event
     */
    public void caretUpdate(CaretEvent arg0) {
        // Each caret move closes the popup and restarts the delay, so the popup appears only once
        // the caret has rested. This happens even when the highlighter is not active.
        scheduleRefresh();
    }

    protected static Action wrapAction(Issue issue, Action action) {
        return new IssueActionWrapper(issue, action);
    }

    /**
     * Closes the popup and restarts the refresh timer if highlighting is on.
     */
    public void scheduleRefresh() {
        // The popup is closed even when no refresh is scheduled.
        closePopup();

        if ((isErrorHighlightOn() || isWarningHighlightOn() ||
                isHintHighlightOn()) && editorPane.hasFocus() &&
                editorPane.isEnabled()) {
            refreshTimer.schedule(getRefreshDelay());
        }
    }

    /**
     * Suspends or resumes error and warning highlighting, with nesting.
     *
     * @param   pop  <code>true</code> to end one suspension,
     *               <code>false</code> to begin one
     */
    public void suspend(boolean pop) {
        // Only the outermost suspend and resume change the settings. The first suspension saves
        // both modes and turns them off; the matching last resume restores them. A resume at depth
        // 0 is ignored.
        if (pop) {
            if (suspendDepth > 0) {
                suspendDepth--;

                if (suspendDepth == 0) {
                    // These modes are static settings, so a suspension turns them off for every
                    // highlighter, not just this one.
                    setErrorHighlightOn(savedErrorMode);
                    setWarningHighlightOn(savedWarningMode);
                }
            }
        } else {
            // The popup is closed on every suspension, nested or not.
            closePopup();

            suspendDepth++;

            if (suspendDepth == 1) {
                savedErrorMode = isErrorHighlightOn();
                savedWarningMode = isWarningHighlightOn();

                setErrorHighlightOn(false);
                setWarningHighlightOn(false);
            }
        }
    }

    /**
     * Schedules a refresh when the editor gains the focus.
     *
     * @param   e  the event
     */
    public void focusGained(FocusEvent e) {
        // An inactive highlighter does not react to focus.
        if (isActive()) {
            scheduleRefresh();
        }
    }

    /**
     * Closes the popup unless the focus moves into the completion popup.
     *
     * @param   e  the event
     */
    public void focusLost(FocusEvent e) {
        boolean foundAssistant = false;

        // Walks up from the component that receives the focus. If that component is the completion
        // popup or inside it, the popup stays open. A null opposite component closes the popup.
        if (e.getOppositeComponent() != null) {
            for (Component c = e.getOppositeComponent();
                    (c != null) && !foundAssistant; c = c.getParent()) {
                if (c == acceleratorAssigner) {
                    foundAssistant = true;
                }
            }
        }

        // Do nothing if the popup of this class has the focus.
        if (!foundAssistant) {
            closePopup();
        }
    }

    /**
     * Returns the number of milliseconds that need to elapse before the editor
     * displays the popup for an <code>Issue</code>.
     *
     * @return   the number of milleseconds
     */
    protected static int getRefreshDelay() {
        return ProductivitySettings.getAssistantDisplayingDelay();
    }

    /**
     * Method <code>getActionProvider</code> retrieves an action provider, if
     * any, for a given <code>Point</code> within the editor pane.
     *
     * @param   location  <code>Point</code> within the EditorPane
     *
     * @return  an action provider or <code>null</code> if no action provider is
     *          found
     */
    public EditorContextActionProvider getContextActionProvider(Point location) {
        EditorContextActionProvider ccap = null;
        Highlighter.Highlight h = getHighlightAtPoint(location);

        if (h != null) {
            Issue issue = (Issue) issueList.getByKey(h);
            ccap = buildActionProvider(issue);

            // When the issue offers actions, the pending popup is cancelled, so the context menu
            // does not compete with the delayed popup.
            if (ccap != null) {
                closePopup();

                if (refreshTimer.isRunning()) {
                    refreshTimer.stop();
                }
            }
        }

        return ccap;
    }

    /**
     * Finds the context action of the issue owning one of the given error marks.
     *
     * @param      gutter        the gutter of the editor
     * @param      markArray     the marks to look at
     *
     * @return     detected action provider
     */
    public static EditorContextActionProvider findContextAction(Gutter gutter,
        LineMark[] markArray) {
        // For each error mark, every issue group on the editor is searched, including groups of
        // other highlighters on the same pane. The first issue whose error mark is that same
        // object wins.
        for (int k = 0; k < markArray.length; k++) {
            LineMark mark = markArray[k];

            if (mark instanceof ErrorMark) {
                // The group list is rebuilt for each error mark in the array.
                List groups = findAssistants(gutter.getEditor());

                for (Iterator iter = groups.iterator(); iter.hasNext();) {
                    IssueGroup group = (IssueGroup) iter.next();

                    // Requires each group's issue collection to be a ReadOnlyIndexedList.
                    for (Iterator issues = ((ReadOnlyIndexedList) group.getIssueCollection())
                                                .iterator();
                            issues.hasNext();) {
                        Issue issue = (Issue) issues.next();

                        if ((issue instanceof AbstractIssue) &&
                                (((AbstractIssue) issue).getErrorMark() == mark)) {
                            return buildActionProvider(issue);
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Method <code>buildActionProvider</code> is a factory that generates an
     * action provider for the completion actions of an issue.
     *
     * @param   issue  an issue to be used in a popup
     *
     * @return  an action provider to be used for the editor
     */
    public static EditorContextActionProvider buildActionProvider(Issue issue) {
        EditorContextActionProvider result = null;

        // Gives null for a null issue, for an issue that cannot be completed, and for a null or
        // empty action list.
        if ((issue != null) && issue.canBeCompleted()) {
            List actions = issue.getCompleteActions();

            if ((actions != null) && !actions.isEmpty()) {
                ActionGroup superGroup = new ActionGroup();
                ActionGroup mainGroup = new ActionGroup();
                // The completion prompt takes precedence over the description as the short text.
                String shortDesc = (issue.getCompletePrompt() != null)
                    ? issue.getCompletePrompt() : issue.getDescription();

                // Cut to 42 characters plus "...". A 50-character prompt shows as its first 42
                // characters and "...", 45 in all. The long description keeps the full text.
                if (shortDesc.length() > 42) {
                    shortDesc = shortDesc.substring(0, 42) +
                        "...";
                }

                superGroup.putValue(Action.SHORT_DESCRIPTION, shortDesc);
                // keep the full description
                superGroup.putValue(Action.LONG_DESCRIPTION,
                    issue.getDescription());
                superGroup.putValue(Action.SMALL_ICON, Images.questionIcon);
                superGroup.setPopup(true);

                // At most the first 10 actions are listed.
                for (int i = 0; (i < actions.size()) && (i < 10); i++) {
                    mainGroup.add(wrapAction(issue, (Action) actions.get(i)));
                }

                superGroup.add(mainGroup);

                // The alternate action gets its own group only when there are more than 10
                // actions. With 10 or fewer it is never offered.
                if ((actions.size() > 10) &&
                        (issue.getAlternateCompleteAction() != null)) {
                    ActionGroup otherGroup = new ActionGroup();

                    otherGroup.add(wrapAction(issue,
                            issue.getAlternateCompleteAction()));
                    superGroup.add(otherGroup);
                }

                result = new ActionGroupProvider(superGroup);
            }
        }

        return result;
    }

    /**
     * Get the gutter.
     *
     * @return   Gutter.
     */
    public Gutter getGutter2() {
        // Looked up once and cached. For a pane that is not an EditorPane, the result stays null.
        if ((gutter == null) && (editorPane instanceof EditorPane)) {
            gutter = NodeViewMap.getView((EditorPane) editorPane).getGutter();
        }

        return gutter;
    }

    /**
     * Collects the issue groups of all issue highlighters attached to a given editor.
     *
     * @param      pane  Editor to be looked at
     *
     * @return     <code>List</code> of issue groups linked to this pane
     */
    public static List findAssistants(JEditorPane pane) {
        List result = new ArrayList();

        // Includes this highlighter's own groups along with those of any other IssueHighlighter on
        // the pane.
        for (Iterator iter = EditorHighlightRegistry.getInstance()
                                                    .getGroups(pane)
                                                    .iterator(); iter.hasNext();) {
            HighlightGroup group = (HighlightGroup) iter.next();

            if (group instanceof IssueHighlighter) {
                for (Iterator providers = ((IssueHighlighter) group)
                                              .getHighlightProviders()
                                              .iterator();
                        providers.hasNext();) {
                    result.add(providers.next());
                }
            }
        }

        return result;
    }

    /**
     * Method <code>getHighlightProviders</code> returns the list of
     * issue groups that are installed on this
     * <code>IssueHighlighter</code>.
     *
     * @return   the List of issue groups
     */
    public List getHighlightProviders() {
        return highlightProviders;
    }

    /**
     * Find the issue at or nearest to a document offset.
     *
     * @param      location      The offset in the document.
     * @param      filter        Only accept visible issues
     * @param      acceptingOnly Only accept those issues that are eligible
     *                           to show in the popup
     *
     * @return     The Issue at that location or null if none has been
     *             found
     */
    protected Issue findIssueAt(int location, boolean filter,
        boolean acceptingOnly) {
        JViewport vport = null;
        Issue bestMatch = null;
        int size = highlights.size();

        // With no highlights, or when the pane's parent is not a JViewport, the result is null.
        if (size > 0) {
            vport = (editorPane.getParent() instanceof JViewport)
                ? ((JViewport) editorPane.getParent()) : null;

            if (vport != null) {
                try {
                    int minDistance = Integer.MAX_VALUE;
                    Rectangle vRect = vport.getViewRect();
                    Rectangle offsetRect = editorPane.modelToView(location);

                    // With filter on, the location must be inside the visible view. The search
                    // then covers text from the view's top-left corner to its bottom-left corner.
                    // Without filter, the whole document is searched.
                    if (!filter || (vRect.contains(offsetRect))) {
                        int minRange = (filter) ? editorPane.viewToModel(vRect.getLocation())
                                                : 0;
                        int maxRange = (filter)
                            ? editorPane.viewToModel(new Point(vRect.x,
                                    vRect.y + vRect.height)) : (editorPane.getDocument()
                                                                          .getLength());

                        // The early breaks assume highlights are ordered by start offset.
                        for (int i = 0; i < size; i++) {
                            Highlighter.Highlight highlight =
                                (Highlighter.Highlight) highlights.get(i);

                            // Highlights that end before the range are skipped.
                            if (highlight.getEndOffset() >= minRange) {
                                if (highlight.getStartOffset() > maxRange) {
                                    break;
                                }

                                // Ignore issues that are neither eligible nor completable
                                Issue lintIssue = (Issue) issueList.getByKey(highlight);

                                // acceptingOnly is passed as ignoreRequired to both checks, so the
                                // issue must also accept the location.
                                if ((isEligible(lintIssue, acceptingOnly) ||
                                        isCompletable(lintIssue, acceptingOnly)) &&
                                        lintIssue.accepts(location)) {
                                    // Found
                                    if ((highlight.getStartOffset() <= location) &&
                                            (location <= highlight.getEndOffset())) {
                                        bestMatch = lintIssue;

                                        break;
                                    }

                                    // Not an exact match
                                    int proximity = (highlight.getStartOffset() > location)
                                        ? (highlight.getStartOffset() -
                                        location)
                                        : (location - highlight.getEndOffset());

                                    // Once the distance grows, later highlights start even further
                                    // right, so the scan stops. On a tie the later highlight
                                    // replaces the earlier one.
                                    if (proximity > minDistance) {
                                        break;
                                    } else {
                                        minDistance = proximity;
                                        bestMatch = lintIssue;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception exp) {
                    // Layout failures are printed, and the best match found so far is still
                    // returned.
                    exp.printStackTrace();
                }
            }
        }

        return bestMatch;
    }

    /**
     * Method <code>getIssueList</code> gets the collection of
     * <code>Issue</code> instances managed by the
     * <code>IssueHighlighter</code>.
     *
     * @return  the collection of issues
     */
    public HashedObservableList getIssueList() {
        return issueList;
    }

    /**
     * Locate any issues equal to the one provided
     *
     * @param   issue  the test issue
     *
     * @return  a list of issues, or null if no <code>Issue</code> instances
     *          were found
     */
    public List findIssues(Issue issue) {
        // Returns null, not an empty list, when nothing matches. Matching uses Issue.equals, so
        // distinct issues that compare equal are all returned.
        List foundIssues = null;

        for (int j = 0; j < issueList.size();) {
            Issue tmpIssue = (Issue) issueList.get(j);

            if (tmpIssue.equals(issue)) {
                if (foundIssues == null) {
                    foundIssues = new ArrayList();
                }

                foundIssues.add(tmpIssue);
            }

            j++;
        }

        return foundIssues;
    }

    /**
     * Returns the text to be used for the tool tip. The default is
     * to get the text from the associated <code>Issue</code> instance.
     *
     * @param   event  The <code>MouseEvent</code> triggering the request
     *                 for the tooltip.
     *
     * @return  The tool tip text to be displayed
     */
    public String getToolTipText(MouseEvent event) {
        String toolTipText = null;
        Highlighter.Highlight hint = getHighlightAtPoint(event.getPoint());

        if (hint != null) {
            Issue issue = (Issue) issueList.getByKey(hint);

            // A highlight with no issue gives no tool tip.
            if (issue != null) {
                toolTipText = issue.getDescription();
            }
        }

        return toolTipText;
    }

    /** Close the popup. */
    public void closePopup() {
        popup.dismiss(false);
    }

    /**
     * Registers the highlighter factory and the gutter action provider if the group is enabled.
     *
     * @param   old           major version
     * @param   wehaveCustom  minor version
     */
    public static void initOpenTool(byte old, byte wehaveCustom) {
        // Both registrations happen only if the group is enabled when this runs; otherwise no
        // highlighter is ever created. The two byte arguments are not read.
        if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(
                    GROUP_NAME, ReadOnlyConfig.secondLabel))) {
            EditorHighlightRegistry.getInstance()
                                   .addGroupProvider(new AssistantPaneFactory());
            FoldGutter.addActionProvider(new GutterActionProvider());
        }
    }

    /**
     * Returns whether the code assistant is on.
     *
     * @return   <code>true</code> if the code assitant is on,
     *           <code>false</code> otherwise.
     */
    public static boolean isErrorHighlightOn() {
        return ProductivitySettings.isShowCodeAssistant();
    }

    /**
     * Returns whether issues are auto-completed.
     *
     * @return  <code>true</code> if auto-completion of issues is on
     */
    public boolean isHintHighlightOn() {
        return ProductivitySettings.isAutoCompleteIssues();
    }

    /**
     * Returns whether the info assistant is on.
     *
     * @return   <code>true</code> if the info assitant is on,
     *           <code>false</code> otherwise.
     */
    public static boolean isWarningHighlightOn() {
        return ProductivitySettings.isShowInfoAssistant();
    }

    /**
     * Returns whether tool tips are shown for the highlights.
     *
     * @return  always <code>true</code>
     */
    public boolean isToolTipEnabled() {
        return true;
    }

    /**
     * Returns whether the assistant is considered &quot;active&quot;.
     *
     * @return   <code>true</code> if the assistant is currently active,
     *           otherwise <code>false</code>
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Runs an action for an issue and returns the focus to its editor.
     *
     * @param   issue  source of the invocation
     * @param   toRun  action to run
     */
    public static void runAction(Issue issue, Action toRun) {
        // The issue is the event source, which IssueActionWrapper2 casts back to an Issue. Focus
        // returns to the editor only if the action does not throw.
        toRun.actionPerformed(new ActionEvent(issue,
                ActionEvent.ACTION_PERFORMED, ""));
        issue.getGroup().getAssistant().getEditorPane().requestFocus();
    }

    /**
     * Registers a new <code>IssueGroupFactory</code> that is used
     * to add issue groups to every new <code>IssueHighlighter</code>.
     *
     * @param   factory  the new factory
     */
    public static void registerFactory(IssueGroupFactory factory) {
        // The list is static and shared, and only highlighters created after this call are
        // affected. Registering the same factory twice gives two groups.
        registeredFactories.add(factory);
    }

    /**
     * Called when the highlighter is being disposed of due to the
     * <code>JEditorPane</code> being discarded.
     */
    public void onUninstall() {
        // initialize() is called on every group before the listeners are detached.
        for (int j = 0; j < highlightProviders.size(); j++) {
            IssueGroup issueGroup = (IssueGroup) highlightProviders.get(j);
            issueGroup.initialize();
        }

        editorPane.removeCaretListener(this);
        editorPane.removeFocusListener(this);
        // Matches the tool tip registration made in the constructor.
        editorPane.removeMouseListener(ToolTipManager.sharedInstance());
        // The popup is disposed before the base class uninstalls the highlights.
        popup.dispose();

        super.onUninstall();
    }

    /**
     * Removes all issues equal to the given one.
     *
     * @param   issue  Issue to remove.
     */
    public void removeHighlights(Issue issue) {
        // Removes every issue equal to the given one, not just that instance.
        List foundItems = findIssues(issue);

        if (foundItems != null) {
            // Removal goes through the issue list, where the constructor registered
            // IssueRemovalListener.
            getIssueList().removeAll(foundItems);
        }
    }

    /**
     * Set whether or not to display the code assistant prompt.
     *
     * @param   show  To show or not.
     */
    public static void setErrorHighlightOn(boolean show) {
        ProductivitySettings.setShowCodeAssistant(show);
    }

    /**
     * Set whether or not to display the info assistant prompt.
     *
     * @param   show  To show or not.
     */
    public static void setWarningHighlightOn(boolean show) {
        ProductivitySettings.setShowInfoAssistant(show);
    }

    /**
     * Sets whether this highlighter is active or not.
     *
     * @param   active  If set to <code>true</code>, the highlighter
     *                  is considered active.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Shows the popup for the issue nearest to the caret.
     *
     * @param   reverse  only accept issues eligible for the popup
     * @param   popup    if <code>false</code>, only issues in view are accepted;
     *                   if <code>true</code>, the popup is made dismissible
     */
    public void jumpToIssue(boolean reverse, boolean popup) {
        // With reverse false this always runs. With reverse true, error or warning highlighting
        // must be on.
        if (!reverse || isErrorHighlightOn() || isWarningHighlightOn()) {
            closePopup();

            // popup false limits the search to issues in view. reverse makes the settings checks
            // in isEligible and isCompletable apply.
            Issue issue = findIssueAt(editorPane.getCaretPosition(), !popup,
                    reverse);

            try {
                if (issue != null) {
                    acceleratorAssigner.setActive(reverse);
                    acceleratorAssigner.setIssue(issue);
                    // The popup is anchored to the caret rectangle but placed at the issue's own
                    // offset.
                    this.popup.setAnchorBounds(editorPane.modelToView(
                            editorPane.getCaretPosition()));
                    this.popup.showAtOffset(editorPane, issue.getPosition());

                    if (popup) {
                        this.popup.getInsightComponent().setDismissible(true);
                    }
                }
            } catch (Exception exp) {
                // Layout and display failures are printed and leave no popup shown.
                exp.printStackTrace();
            }
        }
    }

    /**
     * Shows the popup for the next issue if highlighting is on and the editor has the focus.
     */
    public void gotoNextIssue() {
        if ((isErrorHighlightOn() || isWarningHighlightOn()) &&
                editorPane.hasFocus() && editorPane.isEnabled()) {
            // Searches only issues in view that pass the settings checks.
            jumpToIssue(true, false);
        }
    }

    /**
     * Unregisters an <code>IssueGroupFactory</code> so it is no
     * longer used to build issue groups.
     *
     * @param   factory  factory to remove
     */
    public static void unregisterFactory(IssueGroupFactory factory) {
        // Removes one occurrence. Groups already built from the factory stay in place.
        registeredFactories.remove(factory);
    }
}
