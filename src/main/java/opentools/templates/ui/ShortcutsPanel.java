/*
 * Shows one keystroke per keymap for the current template and lets the user change or clear them.
 * setTemplate loads the template's keystroke map into shortcutModel, where all edits stay until
 * saveShortcuts copies them back into the template's map. The Change and Remove buttons and a
 * double click on the table call changeShortcut or removeShortcut for the selected row.
 */
package opentools.templates.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

import opentools.templates.TemplateDefinition;
import opentools.templates.TemplateExpandAction;

public class ShortcutsPanel extends JPanel {
  BorderLayout borderLayout;
  JButton changeButton;
  protected TemplateDefinition template = null;

  JScrollPane tableScrollPane;
  KeymapTableModel shortcutModel;
  JButton removeButton;

  FlowLayout buttonLayout;

  public ShortcutsPanel() {
    tableScrollPane = new JScrollPane();
    table = new JTable();
    buttonPanel = new JPanel();
    changeButton = new JButton();
    buttonLayout = new FlowLayout();
    shortcutModel = new KeymapTableModel();
    borderLayout = new BorderLayout();
    removeButton = new JButton();
    try {
      initComponents();
    } catch (Exception e) {
        e.printStackTrace();
    }
  }

  void onChangeClicked(ActionEvent e) {
      changeShortcut();
  }

  void onRemoveClicked(ActionEvent e) {
      removeShortcut();
  }

  public boolean isEditable() {
      return true;
  }

  /**
   * Opens the keystroke dialog with the row's keymap name, its current keystroke and a description
   * of the template; a null result means the dialog was cancelled and the row is left unchanged.
   */
  protected void changeShortcut() {
      int index = table.getSelectedRow();

      if (index != -1) {
            KeyStroke keyStroke =
              KeyStrokeDialog.showKeyStrokeDialog(this,
                    shortcutModel.getKeymapName(index),
                    shortcutModel.getKeyStroke(index),
                    TemplateExpandAction.describeTemplate(this.template)
              );

            if (keyStroke != null) {
                shortcutModel.setKeyStroke(index, keyStroke);
            }
      }
  }

  /**
   * Clears the selected row's keystroke in the model only; nothing happens without a selection.
   */
  protected void removeShortcut() {
      int index = table.getSelectedRow();

      if (index != -1) {
          shortcutModel.clearKeyStroke(index);
      }
  }

  /**
   * Writes back only when the edited map differs by equals; the map returned by getKeyStrokes is
   * cleared and refilled in place rather than replaced, then the template is set visible. A
   * template must be set.
   */
  public void saveShortcuts() {
    HashMap oldKeyStrokes = template.getKeyStrokes();
    HashMap newKeyStrokes = shortcutModel.getKeystrokes();

    if (!newKeyStrokes.equals(oldKeyStrokes)) {
        oldKeyStrokes.clear();
        oldKeyStrokes.putAll(newKeyStrokes);
        template.setVisible(true);
    }
  }

  public TemplateDefinition getTemplate() {
      return template;
  }

  private void initComponents() throws Exception {
    table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    label.setHorizontalTextPosition(JLabel.LEADING);
    this.setLayout(borderLayout);

    tablePanel.setLayout(new GridBagLayout());
    label.setDisplayedMnemonic('S');
    label.setLabelFor(table);
    label.setText("Shortcuts:");
    changeButton.setMnemonic('C');
    changeButton.setText("Change...");
    changeButton.addActionListener(new ShortcutChangeListener(this));
    buttonPanel.setLayout(buttonLayout);
    buttonLayout.setAlignment(FlowLayout.LEFT);
    removeButton.setMnemonic('R');
    removeButton.setText("Remove");
    removeButton.addActionListener(new ShortcutRemoveListener(this));
    tableScrollPane.setPreferredSize(new Dimension(150, 100));
    table.addMouseListener(new ListMouseClickListener(this));
    this.add(tablePanel, BorderLayout.CENTER);
    tablePanel.add(label,
    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
    GridBagConstraints.WEST, GridBagConstraints.NONE,
    new Insets(5, 5, 0, 5), 0, 0));
    tablePanel.add(tableScrollPane,
    new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
    new Insets(5, 5, 0, 5), 0, 0));
    this.add(buttonPanel,  BorderLayout.SOUTH);
    buttonPanel.add(changeButton, null);
    buttonPanel.add(removeButton, null);

    tableScrollPane.getViewport().add(table, null);
    table.setModel(shortcutModel);
    table.getSelectionModel().addListSelectionListener(new ShortcutSelectionListener(this));
    tableScrollPane.getViewport().setBackground(UIManager.getColor("Table.background"));
  }

  /**
   * Declared after initComponents but initialized during construction before the constructor body
   * runs, so they exist when initComponents uses them.
   */
  JPanel tablePanel = new JPanel();
  JPanel buttonPanel;
  JTable table;
  JLabel label = new JLabel();

  void onMouseChange(MouseEvent e) {
    if (e.getClickCount() == 2) {
      changeShortcut();
    }
  }
  /**
   * Change needs only a selection; Remove also needs a keystroke on the selected row, so a row
   * without one can't be cleared.
   */
  void updateButtons() {
    if (table.getSelectionModel().isSelectionEmpty()) {
      changeButton.setEnabled(false);
      removeButton.setEnabled(false);

      return;
    }

    changeButton.setEnabled(true);
    removeButton.setEnabled(
        (shortcutModel.getKeyStroke(table.getSelectedRow()) != null)
    );
  }

  /**
   * Identity check: the same template does not reload, so unsaved model edits survive; null keeps
   * the previous rows.
   */
  public void setTemplate(TemplateDefinition template) {
    if (this.template != template) {
      this.template = template;

      if (this.template != null) {
          reloadShortcuts();
      }
    }
  }

  /**
   * Replaces the model's rows with the template's stored keystrokes, dropping unsaved edits, and
   * selects row 0 when there are rows so the buttons have something to act on.
   */
  public void reloadShortcuts() {
      shortcutModel.setKeymaps(
          template.getKeyStrokes()
      );

      if (shortcutModel.getRowCount() > 0) {
          table.getSelectionModel().setSelectionInterval(0, 0);
      }
  }
}
