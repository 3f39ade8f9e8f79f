/*
 * Builds the body of the completion popup for a single issue. The top row holds an icon, the
 * wrapped prompt, an empty bordered panel and an on/off check box, and below it sits a list of the
 * issue's completion Actions. setIssue picks one of two modes, completion with the action list
 * visible or description only with the list hidden, and the check box then toggles the group's
 * active or visible state to match. Actions reach the owner's applyAction either from the list's
 * mouse handler or from an ActionPanel's event. setOwner must be called before setIssue, because
 * the mode test can read the owner.
 */
package opentools.insight.assistant.completion;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import app.swing.border.SideBorder;
import opentools.insight.assistant.Issue;
import opentools.insight.assistant.IssueHighlighter;
import opentools.insight.icons.Images;
import opentools.insight.popup.InsightStyles;
import opentools.ui.SideLineBorder;

public class CompletionPanel extends JPanel implements ActionListener
{
	public static final int DEFAULT_SPACING = 4;

	JCheckBox completeCheckBox;

	protected JTextArea promptArea;

	protected SideLineBorder outerBorder;

	protected SideLineBorder innerBorder;

	protected Issue issue;

	protected CompletionPopup owner;

	protected JList actionList;

	protected DefaultListModel listModel = new DefaultListModel();

	protected StringBuffer textBuffer;

	FlowLayout flowLayout;

	protected JLabel iconLabel;

	protected JPanel completePanel;

	JPanel textPanel;

	protected JPanel topPanel;

	public CompletionPanel()
	{
		actionList = new JList(listModel);

		textBuffer = new StringBuffer();

		topPanel = new JPanel();

		issue = null;

		innerBorder = new SideLineBorder();

		outerBorder = new SideLineBorder();

		completePanel = new JPanel();

		iconLabel = new JLabel();

		promptArea = new LabelTextArea(this);

		owner = null;

		completeCheckBox = new CompletionCheckBox(this);

		textPanel = new JPanel();

		flowLayout = new FlowLayout();

		try
		{
			initComponents();

			completeCheckBox.setIcon(Images.assistantOffIcon);

			completeCheckBox.setSelectedIcon(Images.assistantIcon);
	
			updateBorders();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		if (owner != null)
			owner.applyAction(((ActionPanel)e.getSource()).getAction());
	}

	void handleCheckBox(ActionEvent e)
	{
		// The visibility of completePanel tells which mode setIssue chose, so the toggle changes
		// the same group flag the box was loaded from; issue must be set.
		if (completePanel.isVisible())
			this.issue.getGroup().setActive(completeCheckBox.isSelected());
		else
			this.issue.getGroup().setVisible(completeCheckBox.isSelected());
	}
	
	public Issue getIssue()
	{
		return issue;
	}

	public CompletionPopup getOwner()
	{
		return owner;
	}

	public JList getActionList()
	{
		return actionList;
	}

	private void initComponents() throws Exception
	{
		// The mouse handler both follows the hovered row as the selection and applies actions on
		// release.
		actionList.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		CompletionListMouseHandler mouseHandler = new CompletionListMouseHandler(this);

		actionList.addMouseListener(mouseHandler);

		actionList.addMouseMotionListener(mouseHandler);

		actionList.setOpaque(false);

		actionList.setCellRenderer(new ActionCellRenderer());

		// Each selection change puts the selected Action's long description into the status hints.
		actionList.getSelectionModel().addListSelectionListener(new ListDescriptionListener(this));

		innerBorder.setSides(4);

		outerBorder.setSides(2);

		setLayout(new BorderLayout());

		topPanel.setOpaque(false);

		topPanel.setLayout(new GridBagLayout());

		completePanel.setOpaque(false);

		completePanel.setLayout(new GridBagLayout());

		completePanel.setBorder(new SideBorder(true, false, false, false));

		promptArea.setEditable(false);

		promptArea.setFocusable(false);

		promptArea.setBorder(null);

		completeCheckBox.setToolTipText("Turn this Assistant On/Off");

		completeCheckBox.addActionListener(new CheckBoxActionListener(this));

		completeCheckBox.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		completeCheckBox.setRequestFocusEnabled(false);

		textPanel.setBorder(outerBorder);

		textPanel.setLayout(flowLayout);

		flowLayout.setHgap(0);

		flowLayout.setVgap(0);

		add(topPanel, BorderLayout.NORTH);

		add(completePanel, BorderLayout.CENTER);

		// Columns are set by gridx: the icon is in 0, the prompt in 1, the bordered panel in 2 and
		// the check box in 3. Only the prompt has weight, so it takes all the spare width.
		topPanel.add(iconLabel, new GridBagConstraints
								(    0, 0, 1, 1, 0.0, 0.0, 
								    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
								    new Insets(2, 2, 2, 0), 0, 0));

		topPanel.add(promptArea, new GridBagConstraints
	    (    1, 0, 1, 1, 100.0, 100.0, 
	    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
	    new Insets(2, 4, 2, 4), 0, 0));

		topPanel.add(completeCheckBox, new GridBagConstraints
		(    3, 0, 1, 1, 0.0, 0.0, 
	    GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
	    new Insets(2, 2, 2, 2), 0, 0));

		topPanel.add(textPanel, new GridBagConstraints
		(    2, 0, 1, 1, 0.0, 0.0, 
		    GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
		    new Insets(2, 2, 2, 2), 0, 1));

		completePanel.add(actionList, new GridBagConstraints
		(    0, 0, 1, 1, 100.0, 0.0, 
		    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
		    new Insets(1, 2, 1, 2), 0, 0));
	}

	/**
	 * Focuses the list only while it is shown; otherwise the call does nothing.
	 */
	public void requestFocus()
	{
		if (completePanel.isVisible())
			actionList.requestFocus();
	}

	public void setIssue(Issue i)
	{
		// Setting the same issue again returns at once, so nothing is refreshed; a null issue is
		// stored but the previous content stays on screen.
		if (issue == i)
			return;

		issue = i;

		if (issue != null)
		{
			JEditorPane pane = issue.getGroup().getAssistant().getEditorPane();

			// Completion mode needs a completable issue, an editable and enabled editor and at
			// least one action. It also needs either an inactive owner or an active group with
			// error highlighting on.
			if (issue.canBeCompleted() && pane.isEditable() && pane.isEnabled() && (issue.getCompleteActions() != null)
					&& (!issue.getCompleteActions().isEmpty())
					&& (!owner.isActive() || (i.getGroup().isActive() && IssueHighlighter.isErrorHighlightOn())))
			{
				promptArea.setText(wrapText((issue.getCompletePrompt() != null) ? issue.getCompletePrompt() : issue.getDescription()));

				iconLabel.setIcon(Images.questionIcon);

				// In completion mode the check box mirrors the group's active flag, which is the
				// flag handleCheckBox changes.
				completeCheckBox.setSelected(i.getGroup().isActive());

				fillActions();

				completePanel.setVisible(true);
			}
			else
			{
				promptArea.setText(wrapText(issue.getDescription()));

				// A priority of 3 or more shows the error icon, so 3 gives the error icon and 2
				// gives the warning icon.
				iconLabel.setIcon((issue.getPriority() >= 3) ? Images.errorIcon : Images.warningIcon);

				completeCheckBox.setSelected(i.getGroup().isVisible());

				completePanel.setVisible(false);
			}
		}
	}

	public void setOwner(CompletionPopup owner)
	{
		this.owner = owner;
	}

	protected void fillActions()
	{
		listModel.removeAllElements();

		// The list is cleared first and the actions are copied in their order, so it never keeps
		// rows from an earlier issue.
		for (int x = 0; x < issue.getCompleteActions().size(); x++)
		{
			Action a = (Action) issue.getCompleteActions().get(x);

			listModel.addElement(a);
		}
	}

	void updateBorders()
	{
		Border b = UIManager.getBorder("ToolTip.border");

		// Only a LineBorder gives a color; with any other tooltip border the side borders keep
		// their colors.
		if (b instanceof LineBorder)
		{
			Color color = ((LineBorder)b).getLineColor();

			// The null checks are needed because JPanel's constructor calls updateUI before these
			// fields are assigned.
			if (innerBorder != null)
				innerBorder.setColor(color);

			if (outerBorder != null)
				outerBorder.setColor(color);
		}
	}

	/** @see javax.swing.JComponent#updateUI() */
	public void updateUI()
	{
		super.updateUI();

		updateBorders();

		setBackground(InsightStyles.getMemberBackground());
	}

	protected String wrapText(String s)
	{
		textBuffer.setLength(0);

		int len = 0;

		// Delimiters come back as tokens, so spaces and punctuation count toward the line length;
		// s must not be null.
		StringTokenizer st = new StringTokenizer(s, " ,.:;!@#$%&*()_=[]{}\t", true);

		while (st.hasMoreTokens())
		{
			String token = st.nextToken();

			// A line breaks before any token that would take it past 60 characters: at a length of
			// 58, a four-character token would make 62, so it starts a new line with a length of
			// 4.
			if ((len + token.length()) > 60)
			{
				textBuffer.append('\n');

				len = 0;
			}

			textBuffer.append(token);

			len += token.length();
		}

		return textBuffer.toString();
	}
}
