/*
 * Provides the base state and behaviour for an issue shown by the code assistant: description,
 * priority, highlight, completion prompt and actions, scheduling dates and an optional gutter
 * error mark. Completion actions are obtained lazily: both action getters call prepare once, and a
 * subclass can override prepare to build them, while the base version only sets the flag. Editor
 * access always goes through the owning group to its assistant, so the group must be set before
 * markError, getEditorPane or getURL run.
 */
package opentools.insight.assistant;

import app.state.ActionCollection;

import com.borland.jbuilder.node.java.JavaStructureError;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.ErrorMark;
import com.borland.primetime.ide.GutterIcons;
import com.borland.primetime.viewer.NodeViewMap;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JEditorPane;
import javax.swing.KeyStroke;
import javax.swing.text.Highlighter;

public class AbstractIssue implements Issue {

	/**
	 * Counts only the instances constructed while ActionCollection.depth is non-zero; instances
	 * built at depth zero are not counted.
	 */
	public static int instanceCount;
	protected boolean prepared = false;

	public AbstractIssue(IssueGroup group) {
		this.group = group;
		if (ActionCollection.depth != 0)
			instanceCount++;
	}

	protected boolean reminderOn = false;
	protected String description = null;
	/**
	 * Defaults to priority 2 unless setPriority changes it.
	 */
	protected int priority = 2;
	protected Highlighter.Highlight highlight = null;
	protected boolean completable = false;
	protected String completePrompt = null;
	protected java.util.List completeActions = null;
	protected Action alternateCompleteAction = null;
	/**
	 * Alt+Enter and Shift+Enter, stored statically and shared by all issues.
	 */
	protected static KeyStroke completeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.ALT_MASK);
	protected static KeyStroke shiftCompleteKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_MASK);
	protected IssueGroup group = null;
	protected boolean completed = false;
	protected int kind = 0;
	protected String owner = null;
	protected Date startDate = null;
	protected Date dueDate = null;

	protected ErrorMark errorMark;

	/**
	 * Uses the insight icon and a tooltip taken from the error message only when the structure
	 * error has a fix; otherwise it uses a plain error icon with no tooltip. The mark spans
	 * offsets start to end, goes on the gutter line that contains start, and is kept so it can be
	 * removed later.
	 */
	public void markError(JavaStructureError jse, int start, int end) {
		Icon icon = jse.info.hasFix() ? GutterIcons.ICON_ERRORINSIGHT : GutterIcons.ICON_ERROR;
		this.errorMark = new ErrorMark(icon, jse.info, start, end);
		if (jse.info.hasFix()) this.errorMark.setTooltip(jse.info.getMessage());
		EditorPane pane = (EditorPane) this.getEditorPane();
		NodeViewMap.getView(pane).getGutter().addMark(pane.getLineNumber(start), this.errorMark);
	}

	public boolean autoComplete() {
		return false;
	}

	public boolean canBeAutoCompleted() {
		return false;
	}

	public boolean canBeCompleted() {
		return completable;
	}

	/**
	 * Accepts every kind.
	 */
	public boolean accepts(int kind)
	{
		return true;
	}
	
	public Action getAlternateCompleteAction() {
		// The first call builds the actions through prepare, and later calls return the stored
		// fields.
		if (!this.isPrepared()) {
			this.prepare();
		}

		return this.alternateCompleteAction;
	}

	public static KeyStroke getCompleteKeyStroke() {
		return completeKeyStroke;
	}

	public java.util.List getCompleteActions() {
		if (!this.isPrepared()) {
			this.prepare();
		}

		return this.completeActions;
	}

	public String getCompletePrompt() {
		return this.completePrompt;
	}

	public static KeyStroke getShiftCompleteKeyStroke() {
		return shiftCompleteKeyStroke;
	}

	public String getDescription() {
		return this.description;
	}

	public Date getDueDate() {
		return this.dueDate;
	}

	public JEditorPane getEditorPane() {
		return this.getGroup().getAssistant().getEditorPane();
	}

	public ErrorMark getErrorMark() {
		return this.errorMark;
	}

	public Highlighter.Highlight getHighlight() {
		return this.highlight;
	}

	public IssueGroup getGroup() {
		return this.group;
	}

	public int getKind() {
		return this.kind;
	}

	public String getOwner() {
		return this.owner;
	}

	/**
	 * Turns the zero-based highlight start into a one-based position, so offset 0 gives 1; the
	 * highlight must be set before this is called.
	 */
	public int getPosition() {
		return this.getHighlight().getStartOffset() + 1;
	}

	public int getPriority() {
		return this.priority;
	}

	public Date getStartDate() {
		return this.startDate;
	}

	/**
	 * Finds the node behind the assistant's editor pane and returns its URL as a string.
	 */
	public String getURL() {
		return NodeViewMap.getNode((EditorPane) this.group.getAssistant().getEditorPane()).getUrl().toString();
	}

	public boolean isCompleted() {
		return this.completed;
	}

	public boolean isReminderOn() {
		return this.reminderOn;
	}

	public boolean isPrepared() {
		return this.prepared;
	}

	/**
	 * The base preparation has nothing to build and only marks the issue prepared, so both action
	 * getters return null unless a subclass fills the fields.
	 */
	protected void prepare() {
		this.prepared = true;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public void setHighlight(Highlighter.Highlight highlight) {
		this.highlight = highlight;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setPriority(int w) {
		this.priority = w;
	}

	public void setReminderOn(boolean onOff) {
		this.reminderOn = onOff;
	}

	public void setCompletePrompt(String prompt) {
		this.completePrompt = prompt;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
}
