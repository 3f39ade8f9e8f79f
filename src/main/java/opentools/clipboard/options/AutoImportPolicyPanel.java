/*
 * Editable table of a project's auto import policies, one AutoImportPolicy per row, with columns
 * for short name, import policy and full class name. loadPolicies fills the rows from the
 * project's policy map, sorted by policyComparator. The Add and Remove buttons edit that row list
 * in place. checkPolicies validates the rows, and savePolicies rebuilds the map keyed by short
 * class name and persists it. A row named "*" cannot be removed through the button and is not
 * offered the Particular choice.
 */
package opentools.clipboard.options;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableColumnModel;

import app.swing.SharedEditorHelper;
import app.ui.table.SortSettings;
import app.ui.table.SortingTableColumn;
import opentools.insight.assistant.AutoImportPolicy;
import opentools.insight.assistant.AutoImportPolicyStore;

public class AutoImportPolicyPanel
  extends JPanel
{
  /**
   * Zero-based positions within policyNames; of these, only ACTION_PARTICULAR is read, by
   * ImportCellEditor.
   */
  public static final int ACTION_NEVER = 0;
  public static final int ACTION_ANY = 1;
  public static final int ACTION_PARTICULAR = 2;
  /**
   * Display names in combo order; "Unique" at index 3 has no ACTION constant.
   */
  protected static final String[] policyNames = { "Never", "Any", "Particular", "Unique" };
  /**
   * Shared static field that BrowseClassCellEditor hands to its DefaultCellEditor superclass and
   * then replaces as the editing component.
   */
  static final JTextField sizingField = new JTextField();
  protected SortingTableColumn nameColumn;
  protected SortingTableColumn importColumn;
  protected SortingTableColumn fullNameColumn;
  protected SortingTableColumn[] columns;
  /**
   * Orders the policies that loadPolicies reads from the project map before they become rows.
   */
  static final Comparator policyComparator = new PolicyComparator();
  JTable table = new JTable();
  protected SortSettings tableModel;
  JButton addButton = new JButton();
  JButton removeButton = new JButton();
  GridBagLayout layout = new GridBagLayout();
  JScrollPane scrollPane = new JScrollPane();
  protected ListSelectionModel selectionModel;
  protected JComboBox policyCombo = new JComboBox(policyNames);
  /**
   * Policy class cached on first construction and passed to the table model, so later panels skip
   * the lookup.
   */
  static Class policyClass;
  
  public AutoImportPolicyPanel()
  {
    this.nameColumn = new SortingTableColumn(0, 50);
    this.importColumn = new SortingTableColumn(1, 50);
    this.fullNameColumn = new SortingTableColumn(2, 200);
    this.columns = new SortingTableColumn[] { this.nameColumn, this.importColumn, this.fullNameColumn };
    // A missing class surfaces here as the NoClassDefFoundError thrown by loadClass.
    this.tableModel = new PolicyTableModel(this, this.columns, policyClass == null ? (policyClass = loadClass("opentools.insight.assistant.AutoImportPolicy")) : policyClass);
    try
    {
      buildUi();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  /**
   * Appends a blank policy and notifies the table of exactly that row. It then scrolls to the row,
   * selects it and opens its name cell for editing. For example, with 4 existing rows the new row
   * has index 4.
   */
  void onAdd(ActionEvent paramActionEvent)
  {
    this.tableModel.getRows().add(new AutoImportPolicy());
    int i = this.tableModel.getRowCount() - 1;
    this.tableModel.fireTableRowsInserted(i, i);
    this.table.requestFocus();
    this.table.scrollRectToVisible(this.table.getCellRect(i, 0, true));
    this.selectionModel.setSelectionInterval(i, i);
    this.table.editCellAt(i, 0);
  }
  
  /**
   * Removes the selected row and then re-selects. Normally the row that slid into the same index
   * is selected; if the last row was removed, selection moves up one. For example, removing row 2
   * of 3 leaves 2 rows and selects index 1, and removing the only row leaves i at -1.
   */
  void onRemove(ActionEvent paramActionEvent)
  {
    int i = this.table.getSelectedRow();
    // -1 means nothing is selected, so nothing is removed.
    if (i > -1)
    {
      this.tableModel.getRows().remove(i);
      this.tableModel.fireTableRowsDeleted(i, i);
      if (i == this.tableModel.getRowCount()) {
        i--;
      }
      this.selectionModel.setSelectionInterval(i, i);
    }
  }
  
  /**
   * Converts ClassNotFoundException into the unchecked NoClassDefFoundError, keeping the message,
   * so the caching expression in the constructor can call it inline.
   */
  static Class loadClass(String paramString)
  {
    try
    {
      return Class.forName(paramString);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
  
  /**
   * Message type 0 is JOptionPane.ERROR_MESSAGE.
   */
  protected void showError(String paramString)
  {
    JOptionPane.showMessageDialog(this, paramString, "Productivity!", 0);
  }
  
  /**
   * Remove is enabled only when a row is selected and that row's name column is not "*", which
   * keeps the wildcard row from being removed with the button.
   */
  void onSelectionChanged(ListSelectionEvent paramListSelectionEvent)
  {
    boolean bool = false;
    int i = this.table.getSelectedRow();
    if (i > -1) {
      bool = !"*".equals(this.tableModel.getValueAt(i, 0));
    }
    this.removeButton.setEnabled(bool);
  }
  
  public HelpTopic getHelpTopic()
  {
    return null;
  }
  
  /**
   * Returns the one-based position of the name in policyNames; for example, "Particular" at index
   * 2 gives 3. An unknown name falls back to 1, the position of "Never".
   */
  protected int indexOfPolicy(String paramString)
  {
    boolean verbose = RefreshSettingsPanel.verboseMode;
    int k = 1;
    int i = 0;
    // With verboseMode set, the first element is read before the bounds check
    // and the loop runs to the end instead of returning at the first match
    boolean checkBounds = !verbose;
    for (;;)
    {
      if (checkBounds)
      {
        if (i >= policyNames.length) {
          return k;
        }
        checkBounds = false;
        continue;
      }
      if (paramString.equals(policyNames[i]))
      {
        k = i + 1;
        if (!verbose) {
          return k;
        }
      }
      i++;
      checkBounds = true;
    }
  }
  
  /**
   * Validates rows in table order. Every row needs a non-empty short class name, and a row whose
   * policy value is 3 also needs a full class name. On a failure it shows an error, selects the
   * offending cell and opens it for editing; without verboseMode it returns false at that first
   * failure. True means every row passed.
   */
  public boolean checkPolicies()
  {
    boolean verbose = RefreshSettingsPanel.verboseMode;
    boolean bool = true;
    int i = 0;
    boolean checkBounds = !verbose;
    for (;;)
    {
      if (checkBounds)
      {
        if (i >= this.tableModel.getRows().size()) {
          return bool;
        }
        checkBounds = false;
        continue;
      }
      AutoImportPolicy localAutoImportPolicy = (AutoImportPolicy)this.tableModel.getRows().get(i);
      if ((localAutoImportPolicy.getShortClassName() == null) || (localAutoImportPolicy.getShortClassName().equals("")))
      {
        showError("Short class name shouldn't be empty");
        this.table.requestFocus();
        this.table.addRowSelectionInterval(i, i);
        this.table.addColumnSelectionInterval(0, 0);
        this.table.editCellAt(i, 0);
        bool = false;
        if (!verbose) {
          return bool;
        }
      }
      if ((localAutoImportPolicy.getPolicy() == 3) && ((localAutoImportPolicy.getFullClassName() == null) || (localAutoImportPolicy.getFullClassName().equals(""))))
      {
        showError("Full class name shouldn't be empty");
        this.table.requestFocus();
        this.table.addRowSelectionInterval(i, i);
        this.table.addColumnSelectionInterval(2, 2);
        this.table.editCellAt(i, 2);
        bool = false;
        if (!verbose) {
          return bool;
        }
      }
      i++;
      checkBounds = true;
    }
  }
  
  private void buildUi()
    throws Exception
  {
    this.selectionModel = this.table.getSelectionModel();
    Border localBorder = BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151));
    TitledBorder localTitledBorder = new TitledBorder(localBorder, "Auto Import Policy");
    setBorder(localTitledBorder);
    setLayout(this.layout);
    this.addButton.setMnemonic('A');
    this.addButton.setText("Add...");
    this.addButton.addActionListener(new AddPolicyListener(this));
    this.removeButton.setEnabled(false);
    this.removeButton.setMnemonic('R');
    this.removeButton.setText("Remove");
    this.removeButton.addActionListener(new RemovePolicyListener(this));
    this.selectionModel.addListSelectionListener(new PolicySelectionListener(this));
    this.selectionModel.setSelectionMode(2);
    // The scroll pane spans both columns of row 0 and takes all extra space; Add and Remove sit
    // side by side beneath it.
    add(this.scrollPane, new GridBagConstraints(0, 0, 2, 1, 1.0D, 1.0D, 10, 1, new Insets(0, 5, 5, 5), 0, 0));
    
    add(this.addButton, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 5, 0, 0), 0, 0));
    
    add(this.removeButton, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 5, 5, 0), 0, 0));
    
    this.scrollPane.setViewport(new SharedEditorHelper());
    this.scrollPane.getViewport().add(this.table, null);
    // Mode 0 is single selection and replaces the mode set earlier, so onRemove and the error
    // handling in checkPolicies deal with one selected row.
    this.selectionModel.setSelectionMode(0);
    // Columns come only from the three SortingTableColumns added below, so the later setModel call
    // does not rebuild them from the model.
    this.table.setAutoCreateColumnsFromModel(false);
    TableColumnModel localTableColumnModel = this.table.getColumnModel();
    this.nameColumn.setSortName("Name");
    this.nameColumn.setSortDescription("shortClassName");
    localTableColumnModel.addColumn(this.nameColumn);
    this.importColumn.setSortName("Import");
    this.importColumn.setSortDescription("policy");
    this.importColumn.setCellEditor(new ImportCellEditor(this));
    localTableColumnModel.addColumn(this.importColumn);
    this.fullNameColumn.setSortName("Full Class Name");
    this.fullNameColumn.setSortDescription("fullClassName");
    this.fullNameColumn.setCellRenderer(new PolicyCellRenderer(this));
    this.fullNameColumn.setCellEditor(new BrowseClassCellEditor(this));
    localTableColumnModel.addColumn(this.fullNameColumn);
    this.table.setModel(this.tableModel);
    // This JTable property ends a pending cell edit when focus moves elsewhere, so a typed value
    // is not left uncommitted.
    this.table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
  }
  
  /**
   * Copies the values of the project's policy map into a list, sorts the list and appends it to
   * the current rows. The rows are not cleared first, so the table should be empty beforehand.
   * Selecting row 0 fires onSelectionChanged, which sets the Remove button's state.
   */
  public void loadPolicies(JBProject paramJBProject)
  {
    Map localMap = AutoImportPolicyStore.getPolicyMap(paramJBProject);
    ArrayList localArrayList = new ArrayList();
    Iterator localIterator = localMap.entrySet().iterator();
    boolean checkNext = !RefreshSettingsPanel.verboseMode;
    for (;;)
    {
      if (checkNext)
      {
        if (!localIterator.hasNext())
        {
          Collections.sort(localArrayList, policyComparator);
          this.tableModel.getRows().addAll(localArrayList);
          if (this.tableModel.getRowCount() > 0) {
            this.selectionModel.setSelectionInterval(0, 0);
          }
          return;
        }
        checkNext = false;
        continue;
      }
      Map.Entry localEntry = (Map.Entry)localIterator.next();
      localArrayList.add(localEntry.getValue());
      checkNext = true;
    }
  }
  
  /**
   * Rebuilds the project's policy map from the table rows, keyed by short class name, and then
   * asks the store to persist it. Rows that share a short name collapse to the last one in table
   * order; for example, two rows named "List" leave a single entry.
   */
  public void savePolicies(JBProject paramJBProject)
  {
    Map localMap = AutoImportPolicyStore.getPolicyMap(paramJBProject);
    // The map is cleared first so that policies deleted from the table also disappear from the
    // store.
    localMap.clear();
    int i = 0;
    boolean checkBounds = !RefreshSettingsPanel.verboseMode;
    for (;;)
    {
      if (checkBounds)
      {
        if (i >= this.tableModel.getRows().size())
        {
          AutoImportPolicyStore.savePolicies(paramJBProject);
          return;
        }
        checkBounds = false;
        continue;
      }
      AutoImportPolicy localAutoImportPolicy = (AutoImportPolicy)this.tableModel.getRows().get(i);
      localMap.put(localAutoImportPolicy.getShortClassName(), localAutoImportPolicy);
      i++;
      checkBounds = true;
    }
  }
}
