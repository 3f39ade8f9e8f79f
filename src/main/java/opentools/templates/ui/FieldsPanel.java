/*
 * Lists the fields of one template in a table and lets the user add, copy, edit, remove or inline
 * them. Field rows live in cache, a transactional list that setTemplate builds from the template's
 * container. Every change goes through cache.getObservableList(), which fieldModel displays, and
 * is kept by commit (reload, saveFields, commit) or dropped by rollback (onHide). setTemplate must
 * run before any method that touches cache. syncFields keeps rows in step with a text: each marker
 * name found there gets a definition if none exists, and the found names are passed to the model
 * as used names.
 */
package opentools.templates.ui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.table.TableColumn;

import app.collect.index.HashedObservableList;
import app.collect.index.TransactionalList;
import opentools.templates.TemplateDefinition;
import opentools.templates.TemplateFieldDefinition;
import opentools.templates.TemplateTokens;

public class FieldsPanel extends JPanel {
  JButton removeButton = new JButton();
  JButton editButton = new JButton();
  JButton copyButton = new JButton();
  JButton newButton = new JButton();
  JLabel fieldsLabel = new JLabel();
  JScrollPane fieldsScrollPane = new JScrollPane();
  JTable fieldsTable = new JTable();
  TableColumn indexColumn = new TableColumn();
  TableColumn nameColumn = new TableColumn();
  TableColumn flagColumn = new TableColumn();

  protected TemplateDefinition template = null;
  protected TemplateEditorPanel owner;

  /**
   * Table model behind fieldsTable; the table has no row sorter, so a selected table row is also
   * an index into fieldModel.getRows().
   */
  protected FieldsTableModel fieldModel = new FieldsTableModel();
  /**
   * Null until setTemplate receives a non-null template; commit, rollback and every list edit go
   * through it.
   */
  protected TransactionalList cache = null;

  JButton inlineButton = new JButton();
  JPanel fillPanel = new JPanel();

  JPanel buttonPanel = new JPanel();

  public FieldsPanel() {
    try {
      initComponents();
    } catch (Exception e) {
        e.printStackTrace();
    }
  }

  /**
   * Builds the components first through this(), then records the owner whose code editor refresh,
   * editField and inlineField read.
   */
  public FieldsPanel(TemplateEditorPanel owner) {
      this();
      this.owner = owner;
  }

  /**
   * Re-reads the markers in the code editor first, so newly typed names already have rows before
   * the selection is checked.
   */
  protected void refresh() {
      JEditorPane codeArea = owner.getCodeEditor().getEditorPane();
      syncFields(codeArea.getText());

      // With rows but no selection, row 0 is selected and the selection listener takes over;
      // otherwise the buttons are set here from the current selection.
      if (fieldModel.getRowCount() > 0
          && fieldsTable.getSelectedRowCount() == 0) {
        fieldsTable.getSelectionModel().
          setSelectionInterval(0, 0);
      } else {
        updateButtons();
      }
  }

  void onInline(ActionEvent e) {
    inlineField();
  }

  public boolean isEditable() {
    return true;
  }

  /**
   * Builds rows from the template description rather than the editor text, then commits so rows
   * added by syncFields belong to the committed state.
   */
  public void reload() {
      syncFields(template.getDescription());
      cache.commit();
  }

  /**
   * The clone starts with an empty name and is added to the list before the dialog opens; on
   * cancel or on any exception it is removed again, leaving the list as before.
   */
  public void copyField() {
    TemplateFieldDefinition field = getSelectedField();
    TemplateFieldDefinition copy = null;

    try {
      copy = (TemplateFieldDefinition) field.clone();
      copy.setName("");
      cache.getObservableList().add(copy);

      if (TemplateFieldDialog.showDialog(TemplateFieldDialog.getDialogOwner(this),
                                         copy, true)) {
        fieldModel.sortRows();
        selectField(copy);
      } else {
          cache.getObservableList().remove(copy);
      }
    } catch (Exception e) {
        e.printStackTrace();
        cache.getObservableList().remove(copy);
    }

  }

  public void addField() {
    TemplateFieldDefinition field = new TemplateFieldDefinition();

    try {
      // The new definition joins the list and the insert is reported before the dialog opens.
      cache.getObservableList().add(field);
      int index = fieldModel.getRowCount();
      fieldModel.fireTableRowsInserted(index, index);

      field.setName("");

      // A confirmed dialog keeps the field: rows are re-sorted and the field is selected where it
      // now sits; otherwise it is taken out of the list again.
      if (TemplateFieldDialog.showDialog(TemplateFieldDialog.getDialogOwner(this),
                                         field, true)) {
        fieldModel.sortRows();
        selectField(field);
      } else {
        cache.getObservableList().remove(field);

        index = fieldModel.getRowCount() + 1;
        fieldModel.fireTableRowsDeleted(index, index);
      }
    } catch (Exception e) {
        e.printStackTrace();
        cache.getObservableList().remove(field);
    }
  }

  /**
   * Edits the working copy that cache returns for the selected field, not the row object itself.
   */
  public void editField() {
    TemplateFieldDefinition field = getSelectedField();

    if (field != null) {
      int index = fieldsTable.getSelectedRow();
      TemplateFieldDefinition workingCopy = (TemplateFieldDefinition)
        cache.getWorkingCopy(field);

      // reposition object in table
      fieldModel.sortRows();
      fieldsTable.getSelectionModel().setSelectionInterval(index, index);

      // Read before the dialog so a rename can be detected afterwards.
      String name = workingCopy.getName();

      if (TemplateFieldDialog.showDialog(TemplateFieldDialog.getDialogOwner(this),
                                         workingCopy, false)) {
        fieldModel.sortRows();
        selectField(workingCopy);

        // On a rename each marker of the old name in the editor text becomes the new name, and
        // syncFields then adds rows for any marker names in the new text that still have none.
        if (!name.equals(workingCopy.getName())) {
          JEditorPane codeArea = owner.getCodeEditor().getEditorPane();
          String result = TemplateTokens.replaceMarker(codeArea.getText(),
            name, workingCopy.getName());
          codeArea.setText(result);
          syncFields(result);
        }
      }
    }
  }

  /**
   * Rewrites the selected field's markers in the editor text with TemplateTokens.replaceField,
   * then removes the row; the text must be changed first, while the field is still selected.
   */
  public void inlineField() {
    JEditorPane codeArea = owner.getCodeEditor().getEditorPane();
    TemplateFieldDefinition field = getSelectedField();
    codeArea.setText(
        TemplateTokens.replaceField(codeArea.getText(),
        field)
    );
    removeField();
  }

  protected void removeField() {
    TemplateFieldDefinition field = getSelectedField();

    if (field != null) {
      int index = fieldsTable.getSelectedRow();

      // When the only row is about to go, the selection is cleared first so no selection remains
      // on a row that no longer exists.
      if (fieldModel.getRows().size() == 1) {
        fieldsTable.getSelectionModel().clearSelection();
      }

      cache.getObservableList().remove(field);
      fieldModel.fireTableRowsDeleted(index, index);

      int size = fieldModel.getRows().size();

      // The same index stays selected so the next row takes over; if the removed row was last, the
      // one above is chosen, e.g. removing row 2 of 3 leaves size 2 and index 1.
      if (size > 0) {
          if (index > size - 1) {
            index--;
          }

          fieldsTable.getSelectionModel().setSelectionInterval(index, index);
      }
    }
  }

  public void onShow() {
    refresh();
  }

  /**
   * Returns null when nothing is selected (row -1).
   */
  public TemplateFieldDefinition getSelectedField() {
    TemplateFieldDefinition field = null;

    int index = fieldsTable.getSelectedRow();

    if (index != -1) {
      field =
        (TemplateFieldDefinition) fieldModel.getRows().get(index);
    }

    return field;
  }

  public TemplateDefinition getTemplate() {
      return template;
  }

  /**
   * Returns cache's observable list, so callers see uncommitted edits; setTemplate must have
   * created cache.
   */
  public List getFieldList() {
      return cache.getObservableList();
  }

  private void initComponents() throws Exception {
    // Single selection keeps getSelectedRow and the one-row button logic consistent.
    fieldsTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    buttonPanel.setLayout(new GridBagLayout());

    removeButton.setEnabled(false);
    removeButton.setText("Remove");
    removeButton.addActionListener(new FieldsRemoveListener(this));
    editButton.setEnabled(false);
    editButton.setText("Edit...");
    editButton.addActionListener(new FieldsEditListener(this));
    copyButton.setEnabled(false);
    copyButton.setText("Copy...");
    copyButton.addActionListener(new FieldsCopyListener(this));
    newButton.setText("New...");
    newButton.addActionListener(new FieldsNewListener(this));
    this.setLayout(new GridBagLayout());
    fieldsLabel.setDisplayedMnemonic('F');
    fieldsLabel.setLabelFor(fieldsTable);
    fieldsLabel.setText("Fields:");
    // Clicks below the last row reach the scroll pane rather than the table, so each has its own
    // listener.
    fieldsScrollPane.addMouseListener(new TableMouseClickListener(this));
    fieldsTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
    // Automatic column creation is off, so only the three columns added below appear; indexColumn
    // keeps the default model index 0.
    fieldsTable.setAutoCreateColumnsFromModel(false);
    fieldsTable.setModel(fieldModel);
    fieldsTable.addMouseListener(new TableMouseSecondaryListener(this));
    indexColumn.setPreferredWidth(30);
    indexColumn.setHeaderValue(FieldsTableModel.COLUMN_NAMES[0]);
    nameColumn.setModelIndex(1);
    nameColumn.setPreferredWidth(250);
    nameColumn.setHeaderValue(FieldsTableModel.COLUMN_NAMES[1]);
    flagColumn.setHeaderValue(FieldsTableModel.COLUMN_NAMES[2]);
    flagColumn.setPreferredWidth(20);
    flagColumn.setModelIndex(2);
    fieldsTable.getColumnModel().addColumn(indexColumn);
    fieldsTable.getColumnModel().addColumn(nameColumn);
    fieldsTable.getColumnModel().addColumn(flagColumn);
    fieldsScrollPane.setPreferredSize(new Dimension(150, 100));

    inlineButton.setEnabled(false);
    inlineButton.setMnemonic('I');
    inlineButton.setText("Inline");
    inlineButton.addActionListener(
      new FieldsInlineListener(this)
    );

    // Grid columns 0 to 4 order the buttons New, Edit, Copy, Remove, Inline whatever the order of
    // the add calls; the fill panel in column 5 has weightx 1 and takes all extra width, keeping
    // the buttons at the left.
    buttonPanel.add(newButton,
        new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0,
                               GridBagConstraints.CENTER,
                               GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0,
                               0));
    buttonPanel.add(editButton,
        new GridBagConstraints(1, 0, 1, 2, 0.0, 0.0,
                               GridBagConstraints.CENTER,
                               GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0,
                               0));
    buttonPanel.add(removeButton,
        new GridBagConstraints(3, 0, 1, 2, 0.0, 0.0,
                               GridBagConstraints.CENTER,
                               GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0,
                               0));
    buttonPanel.add(copyButton,
        new GridBagConstraints(2, 0, 1, 2, 0.0, 0.0,
                               GridBagConstraints.CENTER,
                               GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0,
                               0));
    buttonPanel.add(inlineButton,
        new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
                               GridBagConstraints.WEST,
                               GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0,
                               0));
    buttonPanel.add(fillPanel,
        new GridBagConstraints(5, 0, 1, 1, 1.0, 0.0,
                               GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0,
                               0));

    this.add(fieldsLabel,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                               GridBagConstraints.WEST,
                               GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0,
                               0));
    // Weights of 100 give the scroll pane all spare space in both directions, since the label and
    // button panel have weight 0.
    this.add(fieldsScrollPane,
      new GridBagConstraints(0, 1, 1, 1, 100.0, 100.0,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH,
      new Insets(0, 5, 5, 5), 0, 0));
    this.add(buttonPanel,
        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                               GridBagConstraints.CENTER,
                               GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0,
                               0));
    fieldsScrollPane.getViewport().add(fieldsTable, null);
    fieldsTable.getSelectionModel().addListSelectionListener(new FieldsSelectionListener(this));
    fieldsScrollPane.getViewport().setBackground(UIManager.getColor("Table.background"));
  }

  void onCopy(ActionEvent e) {
    copyField();
  }

  void onEdit(ActionEvent e) {
    editField();
  }

  void onNew(ActionEvent e) {
    addField();
  }

  void onRemove(ActionEvent e) {
    removeField();
  }

  void onMouseAdd(MouseEvent e) {
    if (e.getClickCount() == 2) {
      addField();
    }
  }

  /**
   * Edit, Copy, Remove and Inline all need a selected field and share one enabled state; New is
   * never disabled here.
   */
  void updateButtons() {
    if (fieldsTable.getSelectionModel().isSelectionEmpty()) {
      editButton.setEnabled(false);
      copyButton.setEnabled(false);
      removeButton.setEnabled(false);
      inlineButton.setEnabled(false);

      return;
    }

    editButton.setEnabled(true);
    copyButton.setEnabled(true);
    removeButton.setEnabled(true);
    inlineButton.setEnabled(true);
  }

  void onMouseEdit(MouseEvent e) {
    if (e.getClickCount() == 2) {
      if (getSelectedField() != null) {
        editField();
      }
    }
  }

  /**
   * Rolls back uncommitted list changes; cache must already exist here, unlike in saveFields.
   */
  public void onHide() {
    cache.rollback();
  }

  /** Keeps the field edits of the dialog in the template. */
  public void saveFields() {
    if (cache != null) {
      cache.commit();
    }
  }

  public void commit() {
    saveFields();
  }

  public void onClose() {
  }

  /**
   * Looks the field up in fieldModel's rows, so calling it after sortRows selects the row where
   * the field now sits; a field not in the rows is ignored.
   */
  public void selectField(TemplateFieldDefinition field) {
      int index = fieldModel.getRows().indexOf(field);

      if (index != -1) {
        fieldsTable.getSelectionModel().setSelectionInterval(index, index);
        fieldsTable.scrollRectToVisible(fieldsTable.getCellRect(index, 0, true));
      }
  }

  /**
   * Compares by identity, so passing the current template again keeps the existing cache and its
   * pending edits; a null template clears the reference but leaves the old cache and rows in
   * place.
   */
  public void setTemplate(TemplateDefinition template) {
    if (this.template != template) {
      this.template = template;

      if (this.template != null) {
        // A new cache per template; pending edits of the previous cache are not committed here.
        cache = new TemplateTableModel(this, this.template.getContainer());
        fieldModel.setTemplates(cache.getObservableList());

        if (fieldModel.getRowCount() > 0) {
          fieldsTable.getSelectionModel().setSelectionInterval(0, 0);
        }
      }
    }
  }

  /**
   * Duplicate markers in the text add one row at most because keys is a set; rows whose names are
   * no longer in the text stay, only the used-name set given to the model follows the text.
   */
  void syncFields(String text) {
    boolean modified = false;

    // look for new fields and create definitions for
    // any that do not already exist

    HashSet keys = TemplateDefinition.collectKeyStrokes(text);
    // The cast gives access to getByKey, which finds an existing definition by name.
    HashedObservableList mRows  = (HashedObservableList) cache.getObservableList();
    Iterator it = keys.iterator();

    while (it.hasNext()) {
        String name = (String) it.next();

        if (mRows.getByKey(name) == null) {
          TemplateFieldDefinition field = new TemplateFieldDefinition();
          mRows.add(field);
          field.setName(name);
          modified = true;
        }
    }

    fieldModel.setUsedNames(keys);

    // Sorting only when rows were added avoids re-sorting on every refresh.
    if (modified) {
        fieldModel.sortRows();
    }
  }
}
