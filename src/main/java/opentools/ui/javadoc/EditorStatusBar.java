/*
 * Shows a one-row status strip for a Java editor: file name, the current structure element with
 * its icon, modified or read-only text, and insert/overwrite mode. The constructor builds four
 * StatusField labels, lays them out, copies the current insert mode from EditorManager and then
 * listens for its changes, so dispose must be called to drop that listener. Callers push the rest
 * of the state in through setFileNode, setFileName, setStructureElement and the status setters.
 * Double clicks either toggle the file's read-only flag or run the browse-insight-editor action.
 */
package opentools.ui.javadoc;

import app.state.ActionCollection;
import app.swing.StatusField;
import app.util.StringUtils;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.java.JavaStructureElement;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.ui.LowBorder;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.viewer.TextViewStatus;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import opentools.structure.StructureNode;
import opentools.filenodes.support.ChangeReadOnlyTool;
import opentools.insight.classinsight.InsightActions;

/**
 * Panel that also acts as the EditorManager listener for insert-mode changes; it only reflects
 * state pushed in by callers and events, and holds no editor itself.
 */
public class EditorStatusBar extends JPanel implements PropertyChangeListener {

	public static final String insertStatusText =  TextViewStatus.InsertStatus;
	public static final String overwriteStatusText = TextViewStatus.OverwriteStatus;
	/**
	 * Property name passed to EditorManager when registering, and compared against incoming event
	 * names in propertyChange.
	 */
	public static final String insertModeProperty = "insertMode";
	public static final String documentChangedProperty = "document-changed-property";
	public static final String readOnlyProperty = "readonly";
	public static final String readOnlyStatusText = TextViewStatus.ReadOnlyStatus;
	public static final String modifiedStatusText = TextViewStatus.ModifiedStatus;

	LowBorder border = new LowBorder();

	/**
	 * Node whose read-only flag the double-click handler toggles; stays null until setFileNode is
	 * called.
	 */
	protected JavaFileNode fileNode;

	/**
	 * One label shows both the modified text and the read-only text, so whichever setter runs last
	 * decides what it shows.
	 */
	JLabel readOnlyLabel = null;
	JLabel fileNameLabel = null;
	JLabel insertLabel = null;
	JLabel elementLabel = null;

	/**
	 * Any exception while building the labels or layout is printed and swallowed, so the panel is
	 * still returned even if setup did not finish.
	 */
	public EditorStatusBar() {
		fileNode = null;
		try {
			fileNameLabel = new StatusField("Untitled", 2, 10, new String[0]);
			readOnlyLabel = new StatusField(modifiedStatusText, 0, 64, new String[] {modifiedStatusText, readOnlyStatusText});
			insertLabel = new StatusField(insertStatusText, 0, 64, new String[] {insertStatusText, overwriteStatusText});
			elementLabel = new StatusField("", 2, 10, new String[0]);
			buildLayout();
			// Seeds the insert label from the global mode before listening, so it is correct
			// before the first change event arrives.
			setInsertMode(EditorManager.isInsertMode());
			// Stays registered until dispose removes it.
			EditorManager.addPropertyChangeListener(insertModeProperty, this);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public JavaFileNode getFileNode() {
	    return fileNode;
    }

    protected boolean canToggleReadOnly() {
        return ChangeReadOnlyTool.canChangeReadOnly(getFileNode());
    }

    /**
     * Reads the node's actual state back after toggling, so the label shows the real result. Needs
     * setFileNode to have been called, because fileNode.isReadOnly() is called on the node
     * returned by getFileNode.
     */
    protected void toggleReadOnly() {
        FileNode fileNode = getFileNode();
        ChangeReadOnlyTool.toggleReadOnlyState(fileNode);
        setReadOnlyStatus(fileNode.isReadOnly());
    }

	/**
	 * The label texts set here are placeholders that the setters replace later. Grid columns are 0
	 * file name (weight 20), 1 element (weight 10), 2 modified/read-only and 3 insert mode, so
	 * spare width is split 2:1 between name and element and the two status fields get none.
	 */
	void buildLayout() throws Exception {
	    int i = StatusBarFlags.counter;
		setLayout(new GridBagLayout());
		setBorder(BorderFactory.createEmptyBorder(1,1,1,1));

		// filename field
		fileNameLabel.setBorder(border);
		fileNameLabel.setText("FileName.java");
        fileNameLabel.addMouseListener(new SecondaryClickListener(this));

		// read only field
		readOnlyLabel.setBorder(border);
		readOnlyLabel.setText("Read Only");
        readOnlyLabel.addMouseListener(new PrimaryClickListener(this));

		// insert label
		insertLabel.setVisible(false);
		insertLabel.setBorder(border);
		insertLabel.setToolTipText("");
		insertLabel.setText("Insert");

		// element label
		elementLabel.setText("FileName.java");
		elementLabel.setBorder(border);

		// read only field
		add(readOnlyLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 0, 0));

		// insert/overwrite field
		add(insertLabel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 0, 0));

		// filename
        add(fileNameLabel, new GridBagConstraints(0, 0, 1, 1, 20.0, 0.0
    		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 0, 0));

		// class element
		add(elementLabel, new GridBagConstraints(
			1, 0, 1, 1, 10.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
			new Insets(0, 0, 0, 0), 0, 0));

		if (ActionCollection.depth != 0) {
		    i++;
		    StatusBarFlags.counter = i;
		}
	}

	/**
	 * Acts only when the click count is exactly 2, and only if ChangeReadOnlyTool allows a change
	 * for the current node.
	 */
	void handleReadOnlyDoubleClick(MouseEvent event) {
	    if (event.getClickCount() == 2) {
	        if (canToggleReadOnly()) {
    	        toggleReadOnly();
	        }
	    }
	}

    /**
     * Runs the browse-insight-editor action as if it came from the active browser, with an empty
     * command string.
     */
    void handleInsightDoubleClick(MouseEvent event) {
	    if (event.getClickCount() == 2) {
	        ActionEvent ae = new ActionEvent(Browser.getActiveBrowser(), ActionEvent.ACTION_PERFORMED, "");
	        InsightActions.browseInsightEditor.actionPerformed(ae);        
	    }
	}
	    
	/**
	 * Only insertMode events change anything, and their new value must be a Boolean because it is
	 * cast and unboxed.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		String propertyName = e.getPropertyName();
		if(StringUtils.equalsNullSafe(propertyName, insertModeProperty)) {
			setInsertMode(((Boolean)e.getNewValue()).booleanValue());
			
			if (StatusBarFlags.counter == 0)
			    return;
		}

		if(StringUtils.equalsNullSafe(propertyName, readOnlyProperty)) {
		}

	}

	/**
	 * Pairs with the registration in the constructor; without it EditorManager keeps a reference
	 * to this panel.
	 */
	public void dispose() {
        EditorManager.removePropertyChangeListener(insertModeProperty, this);
	}

	public void setFileName(String fileName) {
		// A leading space keeps the name off the field's left border.
		fileNameLabel.setText(" " + fileName);
	}

	/**
	 * Stores the node first, then mirrors its buffer's modified flag. A null buffer leaves the
	 * label unchanged. A failing getBuffer, or a null node, is printed and ignored, and the node
	 * is still stored.
	 */
	public void setFileNode(JavaFileNode fileNode) {
		this.fileNode = fileNode;
		try {
	        Buffer buffer = fileNode.getBuffer();
		    if (buffer != null) {
			    setModifiedStatus(buffer.isModified());
			}
		} catch (Exception e) {
		    e.printStackTrace();
		}
    }

	public void setInsertMode(boolean b) {
		String insertText = b ? insertStatusText : overwriteStatusText;
		insertLabel.setText(insertText);
	}

	/**
	 * Wraps the element in a StructureNode only to get the icon for its kind, and shows that icon
	 * next to the element's name. A null element clears both the icon and the text.
	 */
	public void setStructureElement(JavaStructureElement el) {
		if (el != null) {
		    Icon icon;
		    StructureNode snode = new StructureNode(el);
		    icon = snode.getIcon();
		    
   			elementLabel.setIcon(icon);
	    	elementLabel.setText(el.name);
	    	if (StatusBarFlags.counter == 0)
		        return;
		}
		
		elementLabel.setIcon(null);
		elementLabel.setText("");
	}

	/**
	 * False blanks the shared label even if it was showing the read-only text.
	 */
	public void setModifiedStatus(boolean modified) {
        String status = modified ? modifiedStatusText : "";
		readOnlyLabel.setText(status);
	}

	/**
	 * False blanks the shared label even if it was showing the modified text.
	 */
	public void setReadOnlyStatus(boolean readOnly) {
        String status = readOnly ? readOnlyStatusText : "";
		readOnlyLabel.setText(status);
	}

	public void setFileNameToolTip(String tooltip) {
	    fileNameLabel.setToolTipText(tooltip);
	}
}
