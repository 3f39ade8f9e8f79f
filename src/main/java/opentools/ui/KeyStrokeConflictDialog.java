package opentools.ui;

import app.swing.BaseDialog;
import app.swing.DialogHelper;
import app.swing.EditorPanelResizeListener;
import app.util.StringUtils;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.ui.KeyStrokeEditorPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.text.Keymap;

/**
 * Dialog for editing a keystroke that shows conflicts with the selected keymap.
 */
public class KeyStrokeConflictDialog extends BaseDialog {
  protected String actionName;
  protected String keymapName;
  protected Keymap keymap;

  JPanel panel = new JPanel();
  JPanel conflictPanel = new JPanel();
  JLabel conflictLabel = new JLabel();
  KeyStrokeEditorPanel keyStrokeEditor = new KeyStrokeEditorPanel();

  /**
   * Construct the dialog
   */
  public KeyStrokeConflictDialog(Component parent) {
    // A Frame parent becomes the owner directly; any other component has its owning frame looked
    // up through DialogHelper.
    super(parent instanceof Frame ? (Frame)parent
      : DialogHelper.getOwnerFrame(parent));
    keymapName = null;
    keymap = null;
    actionName = null;
    // A failure while building the components is printed and swallowed, so the dialog is still
    // constructed, possibly partly laid out.
    try {
      initComponents();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Construct the dialog
   */
  public KeyStrokeConflictDialog() {
    keymapName = null;
    keymap = null;
    actionName = null;
    try {
      initComponents();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * 
   * @return <code>true</code> if there were no conflicts or the user opted to make the change
   *         anyway, <code>false</code> otherwise.
   */
  public boolean confirmChange() {
    // The question is asked only when there is a conflict. Any answer other than Yes, including
    // closing the box, returns false.
    if (findConflictingAction() != null) {
      int result = JOptionPane.showConfirmDialog(JOptionPane.getFrameForComponent(this),
        describeConflict() + "\n" + "Are you sure you want to change the keystroke anyway?",
        "Productivity!", JOptionPane.YES_NO_OPTION);
      if (result == JOptionPane.YES_OPTION) {
        return true;
      } else {
        return false;
      }
    }
    return true;
  }

  /**
   * 
   * @return The conflicting <code>Action</code> or <code>null</code> if no conflict.
   */
  protected Action findConflictingAction() {
    Action result = null;
    if (keymap != null) {
      // getKeyStroke stops editing before reading, so each call reads the editor after any edit
      // has ended.
      KeyStroke ks = getKeyStroke();
      if (ks != null) {
        result = keymap.getAction(ks);
        // the keystroke already bound to the action being edited is not a conflict
        if (result != null && actionName != null && actionName.equals(result.getValue(Action.NAME))) {
          result = null;
        }
      }
    }
    return result;
  }

  /**
   * 
   * @return Describe the valid conflict (if any).
   */
  protected String describeConflict() {
    String result = "No Conflicts";
    Action conflictingAction = findConflictingAction();
    if (conflictingAction != null) {
      // The name is cast to String, so an action whose name is some other type throws
      // ClassCastException; a null name prints as null.
      result = KeyStrokeEditorPanel.getKeyStrokeText(getKeyStroke()) + " is already mapped to "
        + (String)conflictingAction.getValue(Action.NAME);
    }
    return result;
  }

  /**
   * Get the value of actionName.
   * 
   * @return value of actionName.
   */
  public String getActionName() {
    return actionName;
  }

  /**
   * Get the value of keymapName.
   * 
   * @return value of keymapName.
   */
  public String getKeymapName() {
    return keymapName;
  }

  /**
   * Get the keystroke currently being edited.
   * 
   * @return the keystroke being edited.
   */
  public KeyStroke getKeyStroke() {
    keyStrokeEditor.stopEditing();
    return keyStrokeEditor.getKeyStroke();
  }

  /**
   * Component initialization
   */
  private void initComponents() throws Exception {
    conflictLabel.setHorizontalAlignment(SwingConstants.CENTER);
    conflictLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    // Same text describeConflict returns when there is no conflict, so the label looks the same
    // before and after the first update.
    conflictLabel.setText("No Conflicts");
    conflictPanel.setLayout(new BorderLayout());
    conflictPanel.setBorder(new TitledBorder("Conflicts"));
    setModal(true);
    setResizable(false);
    getContentPane().add(panel, "Center");
    panel.setLayout(new GridBagLayout());

    panel.add(
      keyStrokeEditor,
      new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 98, 16));
    panel.add(
      conflictPanel,
      new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    conflictPanel.add(conflictLabel, BorderLayout.CENTER);
    keyStrokeEditor.setTextFieldDocumentListener(new DocumentChangeListener(this));
    addComponentListener(new EditorPanelResizeListener(keyStrokeEditor));
  }

  /**
   * Set the name of the action to apply the keystroke to.
   * 
   * @param aActionName the value of actionName
   */
  public void setActionName(String aActionName) {
    // The label is refreshed only when the name differs from the current one.
    if (!StringUtils.equalsNullSafe(actionName, aActionName)) {
      actionName = aActionName;
      updateConflictLabel();
    }
  }

  /**
   * Set the keymap to get the keymap settings for the keymap you set.
   * 
   * @param aKeymapName the value of keymapName
   */
  public void setKeymapName(String aKeymapName) {
    if (!StringUtils.equalsNullSafe(keymapName, aKeymapName)) {
      // The keymap is cleared first, so a null name leaves no stale keymap; with no keymap no
      // conflict is ever reported.
      keymap = null;
      keymapName = aKeymapName;
      if (keymapName != null) {
        keymap = EditorManager.getKeymap(keymapName);
      }
      updateConflictLabel();
    }
  }

  /**
   * Set the keystroke to edit.
   * 
   * @param keyStroke the keystroke to edit.
   */
  public void setKeyStroke(KeyStroke keyStroke) {
    keyStrokeEditor.setKeyStroke(keyStroke);
    // Unlike the name setters, this always refreshes the label, even when the same keystroke is
    // set again.
    updateConflictLabel();
  }

  /**
   * Update the conflict label
   */
  protected void updateConflictLabel() {
    conflictLabel.setText(describeConflict());
  }
}
