package opentools.ui.viewer;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextUtilities;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.ui.LowBorder;
import com.borland.primetime.util.FastStringBuffer;
import com.borland.primetime.viewer.TextViewStatus;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.ChangeEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;

import app.swing.StatusField;
import opentools.filenodes.support.ChangeReadOnlyTool;
import opentools.insight.browse.BrowseMembersOpenTool;
import opentools.insight.classinsight.InsightActions;

import static opentools.productivity.ProductivitySettings.TEXT_VIEW_STATUS_SHOW_CLASS_NAME;
import static opentools.productivity.ProductivitySettings.TEXT_VIEW_STATUS_SHOW_LINE;
import static opentools.productivity.ProductivitySettings.TEXT_VIEW_STATUS_SHOW_LOCATION;
import static opentools.productivity.ProductivitySettings.TEXT_VIEW_STATUS_SHOW_METHOD_NAME;
import static opentools.productivity.ProductivitySettings.TEXT_VIEW_STATUS_SHOW_POSITION;

/**
 * This is the status bar that is displayed below the editor, with class and
 * member info for java files
 */
public class EditorStatusBar
            extends TextViewStatus
            implements EditorStateListener
{

    protected EditorPane editorPane = null;
    protected FileNode fileNode = null;

    /**
     * Builds the bar for one editor pane and file. Whether the file is a JavaFileNode is fixed
     * here. For the bar's whole life it decides whether the class and member labels exist, which
     * setting listeners are registered and which popup actions are offered.
     */
    public EditorStatusBar(EditorPane editorPane, FileNode fileNode)
    {
        // This class's field initializers run only after this call returns. Anything the base
        // constructor triggers therefore sees these fields at their defaults. The components added
        // by the base are discarded right after, so only those built by initComponents remain.
        super(editorPane);

        // Initialize
        removeAll();

        // Cache the fileNode
        this.editorPane = editorPane;
        this.fileNode = fileNode;
        // javaFile must be set before initComponents and addPropertyListeners, since both branch
        // on it. Its declared initializer has already run by now, so it is not reset later.
        this.javaFile = fileNode instanceof JavaFileNode;

        try
        {
            // Build the strings
            initComponents();

            // Register the property listeners
            addPropertyListeners();

            // Set the default insert mode
            setInsertMode(EditorManager.isInsertMode());

            // Set the propery modification state
            setModified(false);
        }
        catch (Exception e)
        {
            // A failure while building is only printed. Labels not yet created stay null, and
            // later calls that touch them throw.
            e.printStackTrace();
        }
    }

    /**
     * Caret state change
     */
    public void caretUpdate(CaretEvent e)
    {
        // Update the caret location
        if (updatesEnabled) {
            // The dot is the caret offset in characters from the start of the document.
            updateCaretPosition(e.getDot());
        }
    }

    /**
     * Read-only state change handler
     */
    protected void updateReadOnlyStatus()
    {
        // Toggle read-only status if it's possible
        ChangeReadOnlyTool.toggleReadOnlyState(fileNode);

        // Update the modification state
        setReadOnly(fileNode.isReadOnly());
    }

    /**
     * Updates infos about class and method, based on caret position
     */
    public void onListChanged(List path, Object element, EditorPane pane)
    {
        boolean flag = JavaTextView.inInit;
        try
        {
            // update class name info
            if (classLabel.isVisible()) {
                // The lookup happens only while the label is shown. A null descriptor clears the
                // label.
                NodeInfo info = ElementDescriptors.getClassDescriptor(path);

                if (info != null) {
                    setClassInfo(info.label, info.icon, info.detail);
                    if (flag) {
                        setClassInfo(null, null, null);
                    }
                } else {
                    setClassInfo(null, null, null);
                }
            }

            // update method name info
            if (memberLabel.isVisible()) {
                // With a descriptor the member label shows its info; without one it is cleared.
                NodeInfo info = ElementDescriptors.getMethodDescriptor(path);

                if (info != null) {
                    setMemberInfo(info.label, info.icon, info.detail);
                    if (!flag) {
                        return;
                    }
                }
                setMemberInfo(null, null, null);
            }
        }
        catch (Exception ex)
        {
            // Errors from the lookups or labels are printed, and the labels keep whatever they
            // held at that point.
            ex.printStackTrace();
        }
    }

    /**
     * @see Component
     */
    public void doLayout()
    {
        // Encoding
        encodingLabel.setVisible(encodingVisible);

        // Line count
        linesLabel.setVisible(TEXT_VIEW_STATUS_SHOW_LINE.getBoolean());

        // Caret location
        caretLocationLabel.setVisible(TEXT_VIEW_STATUS_SHOW_LOCATION.getBoolean());

        // Caret offset
        caretOffsetLabel.setVisible(TEXT_VIEW_STATUS_SHOW_POSITION.getBoolean());

        // Java file labels
        if (javaFile) {
            // Class label
            classLabel.setVisible(TEXT_VIEW_STATUS_SHOW_CLASS_NAME.getBoolean());
            // Member label
            memberLabel.setVisible(TEXT_VIEW_STATUS_SHOW_METHOD_NAME.getBoolean());
        }

        // Update the layout manager
        try
        {
            // The visibility flags above are re-read from the settings on every layout, so a
            // toggled setting shows on the next layout. Laying out with the container's own
            // manager then places only the visible labels. With no manager the bar is left as it
            // is.
            LayoutManager lm = getLayout();

            if (lm != null)
            {
                lm.layoutContainer(this);
            }
        }
        catch (Exception e)
        {
            // Layout errors go to standard output, unlike the other handlers in this class.
            e.printStackTrace(System.out);
        }
    }

    /**
     * @see opentools.ui.viewer.EditorStateListener
     */
    public EditorPane getEditorPane()
    {
        return editorPane;
    }

    /**
     * @return Returns the filename currently set
     */
    public String getFilename()
    {
        // The label holds the name with the leading space added by setFilename. Trimming removes
        // that space, and any surrounding spaces of the name itself.
        return filenameLabel.getText().trim();
    }

    /**
     * Creates the popup menu of the status bar
     */
    protected JPopupMenu createPopupMenu()
    {
        ActionPopupMenu result;
        ActionPopupMenu popupMenu = null;

        // Java files get javaActions, which holds the class and method toggles on top of the three
        // toggles shared with text files.
        if (javaFile)
        {
            popupMenu = new ActionPopupMenu(this, javaActions);
        }
        else
        {
            // Create the textActions popup menu
            popupMenu = new ActionPopupMenu(this, textActions);
        }

        result = popupMenu;
        return result;
    }

    /**
     * Get the tool tip text for the component.
     *
     *
     * @return the tool tip text for the component.
     */
    public String getToolTipText()
    {
        return filenameLabel.getToolTipText();
    }

    /**
     * Registers the property listeners
     */
    protected void addPropertyListeners()
    {
        // The same handler is registered on every setting. removePropertyListeners must remove
        // exactly this set, so both methods branch on javaFile the same way.
        TEXT_VIEW_STATUS_SHOW_LINE.addPropertyListener(propertyHandler);
        TEXT_VIEW_STATUS_SHOW_LOCATION.addPropertyListener(propertyHandler);
        TEXT_VIEW_STATUS_SHOW_POSITION.addPropertyListener(propertyHandler);

        if (javaFile)
        {
            TEXT_VIEW_STATUS_SHOW_CLASS_NAME.addPropertyListener(propertyHandler);
            TEXT_VIEW_STATUS_SHOW_METHOD_NAME.addPropertyListener(propertyHandler);
        }
    }

    /**
     * Determines if the read-only status of the corresponding file can be changed
     *
     * @return Returns <code>true</code> if the read-only status of
     *         <code>fileNode</code> can be changed, <code>false</code> otherwise.
     */
    protected boolean isReadOnlyFile()
    {
        // fileNode must be a UrlNode, otherwise the cast throws ClassCastException.
        return ChangeReadOnlyTool.canChangeReadOnly((UrlNode) fileNode);
    }

    /**
     * Initialize this component graphically
     */
    private void initComponents()
                throws Exception
    {
        // Make the insert mode label
        insertModeLabel =
                new StatusField(InsertStatus,
                StatusField.CENTER,
                64,
                new String[]
                {
                    InsertStatus,
                    OverwriteStatus
                });

        // Make the line label
        linesLabel =
                new StatusField("1",
                StatusField.CENTER,
                40,
                new String[]
                {
                    "99999"
                });

        // Make the caret offset label
        caretOffsetLabel =
                new StatusField("1",
                StatusField.CENTER,
                60,
                new String[]
                {
                    "999999"
                });

        // Make the caret location label
        caretLocationLabel =
                new StatusField("1:1",
                StatusField.CENTER,
                70,
                new String[]
                {
                    "99999:999"
                });

        // Make the filename label
        filenameLabel =
                new StatusField("Untitled",
                StatusField.LEFT,
                60,
                new String[]
                {
                    ""
                });

        // Make the modification label
        modifiedLabel =
                new StatusField(ModifiedStatus,
                StatusField.CENTER,
                64,
                new String[]
                {
                    ModifiedStatus,
                    ReadOnlyStatus,
                });

        // Make the class label
        if (javaFile)
        {
            // These are created only for Java files. For other files classLabel stays null, and
            // memberLabel keeps the plain JLabel from its initializer without being added to the
            // bar.
            classLabel =
                    new StatusField("",
                    StatusField.LEFT,
                    140,
                    new String[0]);

            memberLabel =
                    new StatusField("",
                    StatusField.LEFT,
                    160,
                    new String[0]);

        }

        // Make the encoding label
        encodingLabel = new JLabel("", JLabel.CENTER);

        // Make the titled border
        titledBorder = new TitledBorder("");

        // Set a 1 pixel border
        setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Make a low border
        LowBorder lowBorder = new LowBorder();

        // Set the border to the file name label
        filenameLabel.setBorder(lowBorder);

        // Set the layout
        setLayout(layout);
        // One LowBorder instance is shared by all the labels.
        if (javaFile)
        {
            // Set the border
            classLabel.setBorder(lowBorder);
            // Listen for class clicked
            classLabel.addMouseListener(
                    new ExpandClickAdapter(this));

            // Set the border
            memberLabel.setBorder(lowBorder);
            // Listen for method clicked
            memberLabel.addMouseListener(
                    new CollapseClickAdapter(this));
        }

        // set the border to the caret offset label
        caretOffsetLabel.setBorder(lowBorder);
        caretOffsetLabel.setToolTipText("<html>Caret position (<i>double click to navigate</i>)</html>");

        // Listen for caret location state
        caretOffsetLabel.addMouseListener(
                new SelectClickAdapter(this));

        // set the border to the insert mode label
        insertModeLabel.setBorder(lowBorder);
        insertModeLabel.setToolTipText("<html>Insert mode (<i>double click to change</i>)</html>");
        // Listen for insert mode clicked
        insertModeLabel.addMouseListener(
                new FoldClickAdapter(this));

        // set the border to the lines label
        linesLabel.setBorder(lowBorder);
        linesLabel.setToolTipText("<html>Lines count (<i>double click to navigate</i>)</html>");
        // Listen for lines clicked
        linesLabel.addMouseListener(
                new UnfoldClickAdapter(this));

        // set the border to the modification label
        modifiedLabel.setBorder(lowBorder);
        modifiedLabel.setToolTipText("Modification Status");

        // Listen for read-only clicked
        modifiedLabel.addMouseListener(
                new SortClickAdapter(this));

        // set the border to the caret location label
        caretLocationLabel.setBorder(lowBorder);
        caretLocationLabel.setToolTipText("<html>Caret location (<i>double click to navigate</i>)</html>");
        // Listen for lines clicked
        caretLocationLabel.addMouseListener(
                new FilterClickAdapter(this));

        // set the border to the encoding label
        encodingLabel.setBorder(lowBorder);

        // Columns come from gridx, not from add order: 0 filename, 1 class, 2 member, 3 caret
        // location, 4 caret offset, 5 lines, 6 modified, 7 insert mode, 8 encoding. Only the
        // filename, class and member labels have weightx 1.0, so they share any spare width while
        // the rest keep their preferred width. Without the Java labels, columns 1 and 2 are empty
        // and the filename label takes the spare width alone.
        if (javaFile)
        {
            // Add the class label
            this.add(classLabel,
                    new GridBagConstraints(
                    1,
                    0,
                    1,
                    1,
                    1.0,
                    0.0,
                    GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 0),
                    0,
                    0));

            // Add the member label
            this.add(memberLabel,
                    new GridBagConstraints(
                    2,
                    0,
                    1,
                    1,
                    1.0,
                    0.0,
                    GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 0),
                    0,
                    0));
        }

        // Add the insert mode label
        this.add(insertModeLabel,
                new GridBagConstraints(
                7,
                0,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0),
                0,
                0));

        // Add the caret location label
        this.add(caretLocationLabel,
                new GridBagConstraints(
                3,
                0,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0),
                0,
                0));

        // Add the line count label
        this.add(linesLabel,
                new GridBagConstraints(
                5,
                0,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.SOUTHEAST,
                GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0),
                0,
                0));

        // Add the modification label
        this.add(modifiedLabel,
                new GridBagConstraints(
                6,
                0,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.EAST,
                GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0),
                0,
                0));

        // Add the caret offset label
        this.add(caretOffsetLabel,
                new GridBagConstraints(4,
                0,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.SOUTH,
                GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0),
                0,
                0));

        // Add the encoding label
        this.add(encodingLabel, new GridBagConstraints(
                8,
                0,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0),
                0,
                0));

        // Add the filename label
        this.add(filenameLabel,
                new GridBagConstraints(
                0,
                0,
                1,
                1,
                1.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0),
                0,
                0));

        // Set the popup menu to itself
        PopupMenuAdapter popupMenuListener = new PopupMenuAdapter(this);

        // Add to the container
        Component[] components = getComponents();

        // Only components already added receive the popup listener. This loop must stay after the
        // last add; a label added later would not open the menu.
        for (int ii = 0; ii < components.length; ii++)
        {
            components[ii].addMouseListener(popupMenuListener);
        }

        // Add to the main component
        this.addMouseListener(popupMenuListener);
    }

    /**
     * Handle click events on the classLabel
     */
    void onClassLabelClick(MouseEvent e)
    {

        // Handle double click
        if (e.getClickCount() == 2)
        {
            // Perform the class insight action
            InsightActions.classInsightAction.actionPerformed(new ActionEvent(editorPane, ActionEvent.ACTION_PERFORMED,
                    ""));
        }

    }		// End onClassLabelClick()

    /**
     * Handle state clicks on the insertModeLabel
     */
    void onInsertModeClick(MouseEvent e)
    {

        // Handle double click
        if (e.getClickCount() == 2)
        {
            // Toggle the insert mode
            EditorManager.setInsertMode(!insertMode);

            // Refresh the layout
            doLayout();
        }

    }		// End onInsertModeClick()

    /**
     * Handle click events on the linesLabel
     */
    void onLinesLabelClick(MouseEvent e)
    {

        // Handle double click
        if (e.getClickCount() == 2)
        {
            // Perform the browse action
            BrowseMembersOpenTool.browseAction.actionPerformed(new ActionEvent(editorPane, ActionEvent.ACTION_PERFORMED, ""));
        }

    }		// End onLinesLabelClick()

    /**
     * Handle state clicks on the modifiedLabel
     */
    void onReadOnlyClick(MouseEvent e)
    {

        // Handle double click
        if (e.getClickCount() == 2)
        {
            // If the read-only status can be changed
            if (isReadOnlyFile())
            {
                // Toggle the read-only status
                updateReadOnlyStatus();
            }
        }

    }		// End onReadOnlyClick()

    /**
     *	Handle clicks event on caret location label
     */
    void onCaretLocationClick(MouseEvent e)
    {
        // Handle double click
        if (e.getClickCount() == 2)
        {
            // Show gotoLine dialog
            EditorActions.ACTION_GotoLineDialog.actionPerformed(
                    new ActionEvent(editorPane, ActionEvent.ACTION_PERFORMED, ""));
        }
    }

    /**
     * Perform cleanup on the object
     */
    public void release()
    {
        // Call super method
        super.release();

        // Unregister the property listeners
        removePropertyListeners();
    }

    /**
     * Unregisters the property listeners
     */
    protected void removePropertyListeners()
    {
        // This mirrors addPropertyListeners. release calls it so the static settings stop holding
        // propertyHandler.
        TEXT_VIEW_STATUS_SHOW_LINE.removePropertyListener(propertyHandler);
        TEXT_VIEW_STATUS_SHOW_LOCATION.removePropertyListener(propertyHandler);
        TEXT_VIEW_STATUS_SHOW_POSITION.removePropertyListener(propertyHandler);

        if (javaFile)
        {
            TEXT_VIEW_STATUS_SHOW_CLASS_NAME.removePropertyListener(propertyHandler);
            TEXT_VIEW_STATUS_SHOW_METHOD_NAME.removePropertyListener(propertyHandler);
        }
    }

    /**
     * Ignored; this status bar does not change its font
     *
     * @param bold
     *          requested bold state
     */
    public void setBoldFont(boolean bold)
    {
    }

    /**
     * Sets the class viewer label info
     *
     * @param name
     * @param icon
     * @param toolTip
     */
    public void setClassInfo(String name, Icon icon, String toolTip)
    {

        // A null name clears the text and icon and restores the default tooltip.
        if ((name == null))
        {
            classLabel.setText(null);
            classLabel.setIcon(null);
            classLabel.setToolTipText("Double click to navigate class");
            if (!JavaTextView.inInit)
            {
                return;
            }
        }

        // toolTip is wrapped in HTML with a navigation hint. For example "Foo" becomes "<html>Foo
        // (<i>double click to navigate</i>)</html>".
        classLabel.setText(name);
        classLabel.setIcon(icon);
        classLabel.setToolTipText("<html>"
                + toolTip
                + " (<i>double click to navigate</i>)</html>");
    }

    /**
     * Set the encoding status
     *
     * @param encoding
     */
    public void setEncodingStatus(String encoding)
    {
        // While updatesEnabled is false the call is ignored entirely, including the
        // encodingVisible flag. encoding must not be null. Only the exact string "default" hides
        // the label, and the change shows at the next doLayout.
        if (updatesEnabled)
        {
            // Show the encoding
            if (encoding.equals("default"))
            {
                // Don't show the encoding
                encodingVisible = false;

                if (JavaTextView.inInit)
                {
                    encodingVisible = true;
                }
            }
            else
            {
                // Show the full encoding
                encodingVisible = true;
            }

            // The text is set even when the label is hidden, so it is current once the label is
            // shown again.
            encodingLabel.setText(encoding);
        }
    }

    /**
     * Set the file name in the label
     *
     * @param filename
     */
    public void setFilename(String filename)
    {
        // Set the filename in the label, preceded by a space.
        filenameLabel.setText(" " + filename);
    }

    /**
     * Set the insert mode state
     *
     * @param b
     */
    public void setInsertMode(boolean b)
    {
        // When updates are disabled insertMode keeps its old value. onInsertModeClick toggles from
        // this cached value.
        if (updatesEnabled)
        {
            this.insertMode = b;
            String str = (b ? InsertStatus : OverwriteStatus);
            insertModeLabel.setText(str);
        }
    }

    /**
     * Sets the member viewer label info
     *
     * @param name
     * @param icon
     * @param toolTip
     */
    public void setMemberInfo(String name, Icon icon, String toolTip)
    {
        if (name == null)
        {
            memberLabel.setText(null);
            memberLabel.setIcon(null);
            memberLabel.setToolTipText("Double click to navigate member");
            if (!JavaTextView.inInit)
            {
                return;
            }
        }

        memberLabel.setText(name);
        memberLabel.setIcon(icon);
        memberLabel.setToolTipText(
                "<html>"
                + toolTip
                + " (<i>double click to navigate</i>)</html>");
    }

    /**
     * Set the document's modification state
     *
     * @param b
     */
    public void setModified(boolean b)
    {
        if (updatesEnabled)
        {
            // Only a modified document shows text; an unmodified one leaves the label empty.
            // setReadOnly writes to the same label, so whichever runs last decides its text.
            String modString = (b ? ModifiedStatus : "");
            modifiedLabel.setText(modString);
            modifiedLabel.setToolTipText("File modification status");
        }
    }

    /**
     * Sets the caret location
     *
     * @param offset
     */
    protected void updateCaretPosition(int offset)
    {
        // Get the offset
        caretOffsetLabel.setText(Integer.toString(offset));

        // The root has one child element per line, and even an empty document has one, so the
        // count starts at 1. If the offset is not before the end of its line element, the location
        // label keeps its previous text.
        try
        {
            // Get the root element of the document
            Element root = editorPane.getDocument().getDefaultRootElement();

            // Get the number of lines
            int lineCount = root.getElementCount();

            // Set the lines count
            linesLabel.setText(Integer.toString(lineCount));

            // Set the location
            int line = root.getElementIndex(offset);

            // Get the element
            Element lineElement =
                    root.getElement(line);

            // If the offset is within the element
            if (lineElement.getEndOffset() > offset)
            {
                // Get the offset from the beginning of the line
                int columnOffset =
                        TextUtilities.getTabbedTextPosition(
                        editorPane,
                        lineElement,
                        EditorManager.getTabSize(),
                        offset - lineElement.getStartOffset());

                // Allocate a string buffer
                FastStringBuffer sb = new FastStringBuffer(" ").append(Integer.toString(line + 1));
                // Line and column are shown 1-based, with a space on each side. For example, caret
                // offset 25 on the third line starting at offset 20, with no tabs before it, gives
                // " 3:6 ".
                sb.append(":");
                sb.append(Integer.toString(columnOffset + 1));
                sb.append(" ");

                // Set the position
                caretLocationLabel.setText(sb.toString());
            }
        }
        catch (BadLocationException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sets the read-only state
     *
     * @param b
     */
    public void setReadOnly(boolean b)
    {
        boolean flag = JavaTextView.inInit;

        if (updatesEnabled)
        {
            String readOnlyStr = (b ? ReadOnlyStatus : "");
            readOnly = b;
            // First, set the modification label to enabled.
            modifiedLabel.setEnabled(true);

            // The label was re-enabled just above. A label disabled by an earlier call becomes
            // clickable again whenever the state no longer calls for disabling it.
            if (b)
            { // file is currently readonly

                // The label is disabled only for a read-only file whose state cannot be changed,
                // since double clicking could not toggle it.
                if (!isReadOnlyFile())
                { // read-only status cannot be changed
                    // Inactivate the modification label
                    modifiedLabel.setEnabled(false);

                    // Set tool tip
                    modifiedLabel.setToolTipText("File is read-only and cannot be writable");

                    if (flag)
                    {
                        modifiedLabel.setToolTipText(
                                "<html>"
                                + "File is read-only (<i>double click to clear read-only status</i>)"
                                + "</html>");
                    }

                }
                else
                { // read-only status can be changed

                    // Set tool tip
                    modifiedLabel.setToolTipText(
                            "<html>"
                            + "File is read-only (<i>double click to clear read-only status</i>)"
                            + "</html>"
                            );
                }

                if (flag)
                {
                    modifiedLabel.setToolTipText("<html>File is writable (<i>double click to make it readonly</i>)</html>");
                }
            }
            else
            { // file is currently writable

                // A writable file always leaves the label enabled.
                modifiedLabel.setToolTipText("<html>File is writable (<i>double click to make it readonly</i>)</html>");
            }

            // Set the text
            modifiedLabel.setText(readOnlyStr);
        }
    }

    /**
     * Set the tool tip text for the component.
     *
     * @param s
     *          text to set as tool tip
     */
    public void setToolTipText(String s)
    {
        // The bar's tooltip lives on the filename label, matching getToolTipText.
        filenameLabel.setToolTipText(s);
    }

    /**
     * Refreshes the layout when the visibility changes
     */
    public void setVisible(boolean b)
    {
        super.setVisible(b);
        // Relayout so label visibility reflects the current settings when the bar is shown.
        doLayout();
    }

    /**
     * Caret state change
     */
    public void stateChanged(ChangeEvent e)
    {
        // Update the caret location
        if (updatesEnabled)
        {
            // The caret is read directly because a ChangeEvent carries no position, unlike
            // caretUpdate.
            updateCaretPosition(editorPane.getCaret().getDot());
        }
    }
    /////////////////////////////////////////////////////////////////////////
    // Members
    /////////////////////////////////////////////////////////////////////////
    protected boolean encodingVisible = false;
    protected boolean readOnly = false;
    protected boolean insertMode = false;
    protected boolean javaFile = false;
    GridBagLayout layout = new GridBagLayout();
    JLabel classLabel = null;
    JLabel encodingLabel = null;
    JLabel filenameLabel = null;
    JLabel insertModeLabel = null;
    JLabel linesLabel = null;
    JLabel caretLocationLabel = null;
    JLabel memberLabel = new JLabel();
    JLabel modifiedLabel = null;
    JLabel caretOffsetLabel = null;
    TitledBorder titledBorder;
    /**
     * This is created in a field initializer, so it exists before the constructor body registers
     * it.
     */
    protected PropertyChangeHandler propertyHandler = new PropertyChangeHandler(this);
    /**
     * When false, caret, encoding, insert, modified and read-only updates are all dropped.
     */
    protected boolean updatesEnabled = true;
    /**
     * These groups are static, so every status bar shares the same groups and the same action
     * instances.
     */
    static ActionGroup textActions = new ActionGroup();
    static ActionGroup javaActions = new ActionGroup();

// Actions
    static
    {
        // Add keys specific for java files
        PropertyStateAction previousPieceAction =
                new PropertyStateAction(
                "Show current class ",
                'c',
                "Controls whether current class info should be displayed in status line",
                TEXT_VIEW_STATUS_SHOW_CLASS_NAME);
        javaActions.add(previousPieceAction);

        previousPieceAction =
                new PropertyStateAction(
                "Show current method ",
                'm',
                "Controls whether current method info should be displayed in status line",
                TEXT_VIEW_STATUS_SHOW_METHOD_NAME);
        javaActions.add(previousPieceAction);

        // Add keys for both java and text files
        previousPieceAction =
                new PropertyStateAction(
                "Show lines count ",
                'l',
                "Controls whether current lines count info should be displayed in status line",
                TEXT_VIEW_STATUS_SHOW_LINE);
        // Each shared toggle is added to both groups as one instance, so text and Java bars use
        // the same action object.
        textActions.add(previousPieceAction);
        javaActions.add(previousPieceAction);

        previousPieceAction =
                new PropertyStateAction(
                "Show cursor location ",
                'c',
                "Controls whether current cursor location count info should be displayed in status line",
                TEXT_VIEW_STATUS_SHOW_LOCATION);
        textActions.add(previousPieceAction);
        javaActions.add(previousPieceAction);

        previousPieceAction =
                new PropertyStateAction(
                "Show cursor position ",
                'c',
                "Controls whether current cursor position count info should be displayed in status line",
                TEXT_VIEW_STATUS_SHOW_POSITION);
        textActions.add(previousPieceAction);
        javaActions.add(previousPieceAction);
    }// end static
}	// End EditorStatusBar
