/*
 * A Swing panel that wraps a JTable over a TaskTableModel, whose live row list holds the shown
 * tasks; the add, remove and lookup methods all act on that list. Nine shared columns are
 * configured once in the static block, and each column's ascending-first flag is kept equal to
 * whether it sits in the table's column model. applyView and saveView move filter masks, column
 * order, widths and sort settings between the table and a TaskTableView. Each selection change
 * notifies the host and saves the row, URL and description, so restoreSelection can reselect the
 * same task later. A corner label in the scroll pane opens a popup built from the host's field
 * actions.
 */
package opentools.tasks.ui.table;

import b.d.b.a.Images;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;

import app.ui.ScrollViewport;
import app.ui.table.SortableHeaderRenderer;
import app.ui.table.SortingTableColumn;
import app.ui.table.SortingTableHeader;
import app.util.StringUtils;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

import opentools.tasks.Task;
import opentools.tasks.ui.TaskListPanel;

/**
 * The panel holding the JTable which shows the task list
 */
public class TaskTablePanel extends JPanel implements ListSelectionListener {
  //
  // All of the columns that can be displayed in the task table
  //
  static Class class$java$lang$Boolean;
  /**
   * Each column's constructor argument is its model index, and it equals the column's position in
   * the columns array. applyView relies on this when it looks up
   * columns[descriptor.getModelIndex()].
   */
  public static final SortingTableColumn kindColumn = new SortingTableColumn(0);
  public static final SortingTableColumn priorityColumn = new SortingTableColumn(1);
  public static final SortingTableColumn completedColumn = new SortingTableColumn(2);
  public static final SortingTableColumn descriptionColumn = new SortingTableColumn(3);
  public static final SortingTableColumn urlColumn = new SortingTableColumn(4);
  public static final SortingTableColumn ownerColumn = new SortingTableColumn(5);
  public static final SortingTableColumn startDateColumn = new SortingTableColumn(6);
  public static final SortingTableColumn dueDateColumn = new SortingTableColumn(7);
  public static final SortingTableColumn reminderColumn = new SortingTableColumn(8);
  /**
   * Filled in the static block in model-index order, so columns[i] has model index i.
   */
  protected static final SortingTableColumn[] columns;
  static Class class$opentools$tasks$Task;
  protected String savedUrl = null;
  protected String savedDescription = null;
  /**
   * -1 means no row has been saved, and restoreSelection then falls back to the first row.
   */
  protected int savedRow = -1;
  protected int savedColumn = -1;
  protected TaskListPanel host = null;
  protected ActionPopupMenu popupMenu = null;
  protected JLabel chooserLabel = new JLabel();
  protected JPanel cornerPanel = new TableHeaderPanel(this);
  protected JScrollPane scrollPane = new JScrollPane();
  protected JTable table = new JTable();
  /**
   * Rows are Task objects; the Task class is loaded once through loadClass and cached in the
   * static field. The model's row list is the live task list used by every add, remove and lookup
   * method below.
   */
  protected TaskTableModel model = new TaskTableModel(columns, class$opentools$tasks$Task == null ? (class$opentools$tasks$Task = loadClass("opentools.tasks.Task")) : class$opentools$tasks$Task);
  protected SortingTableHeader header = null;
  /**
   * The default sort is by priority, descending, until applyView replaces both values.
   */
  protected String sortProperty = "priority";
  protected boolean sortAscending = false;

  /**
   * Create tasks table with given host task panel.
   */ 
  public TaskTablePanel(TaskListPanel hostTaskPanel) {
    host = hostTaskPanel;
    try {
      // The header must exist before initLayout, which registers a sort listener on it. Any
      // exception in this block is printed, and construction goes on.
      header = new SortingTableHeader(table.getColumnModel());
      table.setTableHeader(header);
      scrollPane.setViewport(new ScrollViewport());

      // initLayout turns off automatic column creation before rebuildColumns fires a structure
      // change, so that event does not replace the columns added there.
      initLayout();
      rebuildColumns();
    } catch (Exception x) {
      x.printStackTrace();
    }
  }

  /**
   * Adds the visible columns to the table's column model and
   * notifies the model's listeners that the table structure changed.
   */ 
  protected void rebuildColumns() {
    TableColumnModel cm = table.getColumnModel();
    for (int i = 0; i < columns.length; i++) {
      SortingTableColumn column = columns[i];
      // The ascending-first flag serves as the visibility mark. setColumnVisible sets it when a
      // column enters the column model and clears it when one leaves.
      if (column.isAscendingFirst())
        cm.addColumn(column);
    }
    model.fireTableStructureChanged();
  }

  /**
   * Adds the given task to the collection of all tasks in the view.
   */ 
  public void addTask(Task task) {
    getTaskList().add(task);
  }

  /**
   * Adds the given tasks to the collection of all tasks in the view.
   */ 
  public void addTasks(Collection tasks) {
    // Adds each element in iteration order straight to the model's row list, without sorting.
    boolean running[] = {
      true
    };
    Iterator i = tasks.iterator();
    do {
      if (!running[0])
        break;
      running[0] = false;
      if (!i.hasNext())
        break;
      Object t = i.next();
      getTaskList().add(t);
      running[0] = true;
    } while (true);
  }

  /**
   * Sets the columns that are visible in the table, as well as all table options
   */ 
  public void applyView(TaskTableView taskTableView) {
    model.getPriorityFilter().setPriorityMask(taskTableView.getTaskPriorityToShow());
    model.getKindFilter().setKindMask(taskTableView.getTaskKindToShow());
    // An active completed filter hides completed tasks, so it is switched on when the view asks
    // not to show them.
    model.getCompletedFilter().setActive(!taskTableView.isShowCompletedTasks());

    // Starts with all nine columns. Each column named by a descriptor is removed from this list,
    // and the ones left over are hidden below.
    List invisibleColumns = new ArrayList(Arrays.asList(columns));
    for (Iterator i = taskTableView.getColumnDescriptors().iterator(); i.hasNext(); ) {
      ColumnDescriptor columnDescriptor = (ColumnDescriptor)i.next();
      // The model index picks the column from the array, so an index outside 0 to 8 throws.
      SortingTableColumn column = columns[columnDescriptor.getModelIndex()];
      // Fixed-width icon columns are not resizable, so their 24-pixel width is kept.
      if (column.getResizable())
        column.setPreferredWidth(columnDescriptor.getPreferredWidth());
      // A column shown here lands at its model index, clamped to the end; the move pass below sets
      // its final position.
      if (!column.isAscendingFirst())
        setColumnVisible(column, true);
      invisibleColumns.remove(column);
    }

    for (int idx = 0; idx < invisibleColumns.size(); idx++) {
      SortingTableColumn column = (SortingTableColumn)invisibleColumns.get(idx);
      if (column.isAscendingFirst())
        setColumnVisible(column, false);
    }

    TableColumnModel tableColumnModel = table.getColumnModel();
    Iterator iter = taskTableView.getColumnDescriptors().iterator();
    while (iter.hasNext()) {
      ColumnDescriptor columnDescriptor = (ColumnDescriptor)iter.next();
      SortingTableColumn column = columns[columnDescriptor.getModelIndex()];
      // Descriptors are applied in list order. saveView writes them with indexes 0, 1, 2 and so
      // on, so moving each one to its index rebuilds the saved order: saved order description then
      // kind moves description to 0, then kind to 1. Indexes of -1 or beyond the current column
      // count are skipped.
      if (column.isAscendingFirst() && columnDescriptor.getIndex() != -1 && columnDescriptor.getIndex() < tableColumnModel.getColumnCount()) {
        int toIndex = columnDescriptor.getIndex();
        int fromIndex = tableColumnModel.getColumnIndex(column.getIdentifier());
        tableColumnModel.moveColumn(fromIndex, toIndex);
      }
    }

    sortProperty = taskTableView.getSortPropertyName();
    sortAscending = taskTableView.isSortAscending();

    for (int i = 0; i < tableColumnModel.getColumnCount(); i++) {
      SortingTableColumn column = (SortingTableColumn)tableColumnModel.getColumn(i);
      if (column.getHeaderRenderer() instanceof SortableHeaderRenderer) {
        SortableHeaderRenderer renderer = (SortableHeaderRenderer)column.getHeaderRenderer();
        // The column whose sort description matches the view's property gets state 1 when
        // ascending and 2 otherwise. Every other column with a SortableHeaderRenderer gets 3.
        if (column.getSortDescription().equals(sortProperty)) {
          renderer.setSortState(taskTableView.isSortAscending() ? 1 : 2);
        } else {
          renderer.setSortState(3);
        }
      }
    }
    // Repaints the header so the renderers show their new sort states.
    header.repaint();
  }

  /**
   * Loads a class from its fully-qualified name.
   */ 
  static Class loadClass(String className) {
    try {
      // The checked ClassNotFoundException is wrapped in an unchecked error, so this method can be
      // called from field initializers and the static block.
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Returns true if this task table contains the given task object, false otherwise.
   */ 
  public boolean containsTask(Task task) {
    // List.contains compares with equals, unlike indexOfTask, which compares identity.
    return getTaskList().contains(task);
  }

  /**
   * Returns the selected task element from the table, or null
   * if none are selected
   */ 
  public Task getSelectedTask() {

    int row = table.getSelectedRow();
    // The selected table row is used directly as an index into the task list. The result is null
    // when no row is selected or the list is empty.
    if (row == -1 || getTaskList().isEmpty())
      return null;
    return getTask(row);
  }

  /**
   * Get a list of the selected tasks
   */ 
  public List getSelectedTasks() {
    List tasks = new ArrayList();
    // Each selected row maps to the task at the same list index, in the order getSelectedRows
    // returns.
    int selRows[] = table.getSelectedRows();
    for (int i = 0; i < selRows.length; i++)
      tasks.add(getTask(selRows[i]));

    return tasks;
  }

  /**
   * Gets a reference to the table itself
   */ 
  public JTable getTable() {
    return table;
  }

  /**
   * Returns the task with the given description and URL, or null if there is none.
   */ 
  public Task findTask(String description, String url) {
    List taskList = getTaskList();
    int size = taskList.size();
    // A linear scan that returns the first task whose description and URL both match under
    // StringUtils.equalsNullSafe.
    for (int idx = 0; idx < size; idx++) {
      Task task = (Task)taskList.get(idx);
      if (StringUtils.equalsNullSafe(description, task.getDescription()) && StringUtils.equalsNullSafe(url, task.getURL()))
        return task;
    }

    return null;
  }

  /**
   * Returns the given task.
   */ 
  public Task getTask(int idx) {
    return (Task)getTaskList().get(idx);
  }

  /**
   * Returns the number of tasks in the tasks table.
   */ 
  public int getTaskCount() {
    return getTaskList().size();
  }

  /**
   * Returns the index of the given task
   */ 
  public int indexOfTask(Task task) {
    int idx = -1;
    List taskList = getTaskList();
    boolean running[] = {
      true
    };
    int i = 0;
    do {
      if (!running[0])
        break;
      running[0] = false;
      if (i >= taskList.size())
        break;
      // Compares by identity, so an equal but distinct task object gives -1.
      if ((Task)taskList.get(i) == task) {
        idx = i;
        break;
      }
      i++;
      running[0] = true;
    } while (true);
    return idx;
  }

  /**
   * Returns the instance TaskTableModel underlying the table
   */ 
  public TaskTableModel getModel() {
    return model;
  }

  /**
   * Returns a live reference to the list of all tasks in the view
   */ 
  private List getTaskList() {
    // The model's own row list, so changes made through it change the model directly.
    return model.getRows();
  }

  protected boolean hasColumn(SortingTableColumn column) {
    TableColumnModel columnModel = table.getColumnModel();
    boolean running[] = {
      true
    };
    int i = 0;
    boolean falseableBoolean = false;
    do {
      if (!running[0])
        break;
      running[0] = false;
      if (i >= columnModel.getColumnCount())
        break;
      SortingTableColumn c = (SortingTableColumn)columnModel.getColumn(i);
      // Identity check against each column currently in the column model.
      if (c == column) {
        falseableBoolean =  true;
        break;
      }
      i++;
      running[0] = true;
    } while (true);
    return falseableBoolean;
  }

  private void initLayout() throws Exception {
    // With automatic column creation off, the column model holds only the columns this panel adds,
    // and structure-change events leave it alone.
    table.setAutoCreateColumnsFromModel(false);
    table.setModel(model);
    // A preferred width of Integer.MAX_VALUE lets the panel take all the horizontal space its
    // parent layout offers; the height is 150 pixels.
    setPreferredSize(new Dimension(0x7fffffff, 150));
    setLayout(new BorderLayout());
    add(scrollPane, "Center");

    chooserLabel.setToolTipText("Choose Fields to View");
    chooserLabel.setIcon(Images.chooseFieldsIcon);
    chooserLabel.setCursor(Cursor.getPredefinedCursor(12));
    chooserLabel.addMouseListener(new EditorMousePressAdapter(this));
    cornerPanel.setLayout(new BorderLayout());
    cornerPanel.add(chooserLabel, "Center");

    // The header-styled corner panel holding the field chooser label sits in the scroll pane's
    // upper-right corner.
    scrollPane.setCorner("UPPER_RIGHT_CORNER", cornerPanel);
    scrollPane.getViewport().add(table, null);
    // Selection changes reach valueChanged, which notifies the host and saves the selection.
    table.getSelectionModel().addListSelectionListener(this);
    model.addTableModelListener(new ColumnChangeListener(this));
    header.addSortingTableHeaderListener(new SortListener(this));
    table.addMouseListener(new DoubleClickListener(this));
  }

  protected void showPopupMenu(MouseEvent e) {
    if (popupMenu == null)
      createPopupMenu();
    Rectangle rect = cornerPanel.getBounds();
    if (rect != null) {
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension popupSize = popupMenu.getPreferredSize();
      // Aligns the popup's right edge with the corner panel's right edge, just below it. A corner
      // at x 400 with width 20 and a popup 150 wide gives x 270. The bounds are relative to the
      // scroll pane, which is the corner's parent.
      Point popupPoint = new Point(rect.x + rect.width - popupSize.width, rect.y + rect.height);
      // Screen coordinates are needed to clamp against the left screen edge and the screen height.
      SwingUtilities.convertPointToScreen(popupPoint, scrollPane);
      if (popupPoint.x < 0)
        popupPoint.x = 0;
      if (popupPoint.y + popupSize.height > screenSize.height)
        popupPoint.y -= popupSize.height + rect.height;
      // Converted back because show takes coordinates relative to the scroll pane.
      SwingUtilities.convertPointFromScreen(popupPoint, scrollPane);
      popupMenu.show(scrollPane, popupPoint.x, popupPoint.y);
    }
  }

  /**
   * Removes all tasks from the table.
   */ 
  public void clearTasks() {
    getTaskList().clear();
  }

  /**
   * Removes the given tasks. Returns true if tasks were removed,
   * false otherwise.
   */ 
  public boolean removeTasks(Collection tasks) {
    // removeAll matches by equals and returns true if the list changed.
    return getTaskList().removeAll(tasks);
  }

  /**
   * Removes the given task. Returns true if a task was removed,
   * false otherwise.
   */ 
  public boolean removeTask(Task task) {
    return getTaskList().remove(task);
  }

  /**
   * Causes this task table to request focus.
   */ 
  public void requestFocus() {
    table.requestFocus();
  }

  /**
   * Selects the same task that was previously selected, or the
   * first row if no row was previously selected.
   */ 
  public void restoreSelection() {
    List taskList = getTaskList();
    if (!taskList.isEmpty()) {
      // Starts from the saved row, clamped to the last index; a saved row 7 in a 5-task list
      // selects row 4.
      int idx = 0;
      if (savedRow != -1) {
        idx = savedRow;
        if (idx > taskList.size() - 1)
          idx = taskList.size() - 1;
      }

      // A task with the saved URL and description takes priority over the row number, so the same
      // task is reselected after the list is re-sorted or changed. If none matches, the clamped
      // row is used.
      if (savedUrl != null) {
        int tasksToSearch = taskList.size();
        int savedIdx = -1;
        boolean running[] = {
          true
        };
        int i = 0;
        do {
          if (!running[0])
            break;
          running[0] = false;
          if (i >= tasksToSearch)
            break;
          Task task = (Task)taskList.get(i);
          if (StringUtils.equalsNullSafe(savedUrl, task.getURL()) && StringUtils.equalsNullSafe(savedDescription, task.getDescription())) {
            savedIdx = i;
            break;
          }
          i++;
          running[0] = true;
        } while (true);
        if (savedIdx != -1)
          idx = savedIdx;
      }
      // Changing the selection here can fire valueChanged, which saves it again.
      table.getSelectionModel().setSelectionInterval(idx, idx);
      table.scrollRectToVisible(table.getCellRect(idx, 0, true));
    }
  }

  /**
   * Saves the current table selection so that it can be restored later
   */ 
  private void saveSelection() {
    // With no rows or no selection, the earlier saved values stay, so a cleared selection can
    // still be restored.
    if (model.getRowCount() == 0 || table.getSelectedRow() == -1)
      return;
    savedRow = table.getSelectedRow();
    savedColumn = table.getSelectedColumn();
    // The URL and description let restoreSelection find the task even if its row number has
    // changed.
    Task selectedTask = getSelectedTask();
    if (selectedTask != null) {
      savedUrl = selectedTask.getURL();
      savedDescription = selectedTask.getDescription();
    }
  }

  /**
   * Does nothing when the column's presence already matches visible. Showing appends the column
   * and then moves it to idx, which must lie between 0 and the new last index.
   */
  public void setColumnVisible(SortingTableColumn column, boolean visible, int idx) {
    TableColumnModel columnModel = table.getColumnModel();
    boolean hasColumn = hasColumn(column);
    if (hasColumn != visible)
      if (visible) {
        // Refreshes a component header renderer so it picks up the current look and feel before it
        // is shown again.
        if (column.getHeaderRenderer() instanceof JComponent)
          ((JComponent)column.getHeaderRenderer()).updateUI();
        columnModel.addColumn(column);
        columnModel.moveColumn(columnModel.getColumnCount() - 1, idx);
        column.setAscendingFirst(true);
      } else {
        columnModel.removeColumn(column);
        column.setAscendingFirst(false);
      }
  }

  public void setColumnVisible(SortingTableColumn column, boolean visible) {
    TableColumnModel columnModel = table.getColumnModel();
    // The target position is the model index, clamped to the column count; model index 6 with 3
    // visible columns appends at position 3.
    setColumnVisible(column, visible, column.getModelIndex() >= columnModel.getColumnCount() ? columnModel.getColumnCount() : column.getModelIndex());
  }

  /**
   * Selects the given task, and scrolls if needed
   */ 
  public void selectTask(Task task) {
    // Uses identity lookup and does nothing if the task is not in the list.
    int index = indexOfTask(task);
    if (index != -1) {
      table.getSelectionModel().setSelectionInterval(index, index);
      table.scrollRectToVisible(table.getCellRect(index, 0, true));
    }
  }

  protected void createPopupMenu() {
    // Built once on first use, and the host's field actions are copied into a new group at that
    // time.
    popupMenu = new ActionPopupMenu(host, new ActionGroup());
    ActionGroup popuGroup = popupMenu.getGroup();
    ActionGroup fieldsGroup = host.getFieldsGroup();
    for (int i = 0; i < fieldsGroup.getActionCount(); i++) {
      popuGroup.add(fieldsGroup.getAction(i));
    }

  }

  public void sortTasks() {
    // Sorts with the stored property and direction, which are either set by applyView or the
    // defaults.
    model.sortTasks(sortProperty, sortAscending);
  }

  /** Re-sorts the tasks and redraws the table. */
  public void refresh() {
    sortTasks();
  }

  /**
   * Saves all relevant state information for the table into the given view object.
   */ 
  public void saveView(TaskTableView view) {
    // Mirrors applyView, and the completed flag is stored inverted. Descriptors are rebuilt in the
    // current on-screen order.
    view.setTaskPriorityToShow(model.getPriorityFilter().getPriorityMask());
    view.setTaskKindToShow(model.getKindFilter().getKindMask());
    view.setShowCompletedTasks(!model.getCompletedFilter().isActive());
    view.setSortAscending(sortAscending);
    view.setSortPropertyName(sortProperty);
    view.getColumnDescriptors().clear();
    TableColumnModel columnModel = table.getColumnModel();
    for (int i = 0; i < columnModel.getColumnCount(); i++) {
      SortingTableColumn column = (SortingTableColumn)columnModel.getColumn(i);
      ColumnDescriptor columnDescriptor = new ColumnDescriptor(column.getModelIndex());
      columnDescriptor.setIndex(i);
      // Stores the actual width, so user resizing is kept; applyView writes it back as the
      // preferred width.
      columnDescriptor.setPreferredWidth(column.getWidth());
      view.getColumnDescriptors().add(columnDescriptor);
    }
  }

  public void valueChanged(ListSelectionEvent event) {
    // The host is told first, then the new selection is saved. This runs for every selection event
    // from the selection model.
    host.openSelectedTask(true);
    saveSelection();
  }

  static {
    // The array order matches each column's model index.
    columns = (new SortingTableColumn[] {
      kindColumn, priorityColumn, completedColumn, descriptionColumn, urlColumn, ownerColumn, startDateColumn, dueDateColumn, reminderColumn
    });

    kindColumn.setIcon(Images.appIcon);
    kindColumn.setSortDescription("kind");
    kindColumn.setSortName("Icon");
    kindColumn.setShowIcon(false);
    // Icon columns are fixed at 24 pixels, with minimum, maximum and preferred widths equal and
    // resizing off.
    kindColumn.setResizable(false);
    kindColumn.setPreferredWidth(24);
    kindColumn.setMinWidth(24);
    kindColumn.setMaxWidth(24);
    kindColumn.setSortable(false);
    kindColumn.setCellRenderer(IconCellRenderer.getInstance());

    priorityColumn.setIcon(Images.priorityIcon);
    priorityColumn.setSortDescription("priority");
    priorityColumn.setSortName("Priority");
    priorityColumn.setShowIcon(false);
    priorityColumn.setResizable(false);
    priorityColumn.setPreferredWidth(24);
    priorityColumn.setMinWidth(24);
    priorityColumn.setMaxWidth(24);
    priorityColumn.setSortable(false);
    priorityColumn.setCellRenderer(PriorityIconRenderer.getInstance());
    priorityColumn.setCellEditor(new PriorityCellEditor());

    completedColumn.setIcon(Images.completeIcon);
    completedColumn.setSortDescription("completed");
    completedColumn.setSortName("Completed");
    completedColumn.setShowIcon(false);
    completedColumn.setResizable(false);
    completedColumn.setPreferredWidth(24);
    completedColumn.setMinWidth(24);
    completedColumn.setMaxWidth(24);
    completedColumn.setSortable(false);
    completedColumn.setCellRenderer(BooleanCellRenderer.getInstance());
    completedColumn.setCellEditor(new CheckBoxCellEditor());

    descriptionColumn.setSortDescription("description");
    descriptionColumn.setPreferredWidth(500);
    descriptionColumn.setSortName("Description");
    descriptionColumn.setCellRenderer(CompletedCellRenderer.getCompletedRenderer());

    urlColumn.setSortDescription("URL");
    urlColumn.setPreferredWidth(100);
    urlColumn.setSortName("URL");
    urlColumn.setCellRenderer(TaskCellRenderer.getInstance());

    ownerColumn.setIcon(Images.userIcon);
    ownerColumn.setSortDescription("owner");
    ownerColumn.setPreferredWidth(80);
    ownerColumn.setSortName("Owner");
    ownerColumn.setCellEditor(ChangeEdit.getInstance());
    ownerColumn.setCellRenderer(TaskCellRenderer.getInstance());

    startDateColumn.setSortDescription("startDate");
    startDateColumn.setPreferredWidth(80);
    startDateColumn.setSortName("Start Date");
    startDateColumn.setCellRenderer(DateCellRenderer.getDateRenderer());
    startDateColumn.setCellEditor(DateCellEditor.getInstance());

    dueDateColumn.setSortDescription("dueDate");
    dueDateColumn.setPreferredWidth(80);
    dueDateColumn.setSortName("Due Date");
    dueDateColumn.setCellRenderer(DateCellRenderer.getDateRenderer());
    dueDateColumn.setCellEditor(DateCellEditor.getInstance());

    reminderColumn.setIcon(Images.reminderIcon);
    reminderColumn.setSortDescription("reminderOn");
    reminderColumn.setSortName("Reminder");
    reminderColumn.setShowIcon(false);
    reminderColumn.setResizable(false);
    reminderColumn.setPreferredWidth(24);
    reminderColumn.setMinWidth(24);
    reminderColumn.setMaxWidth(24);
    reminderColumn.setSortable(false);
    // The Boolean class is loaded once and cached, then used as the reminder column's comparator
    // class.
    Class booleanClass = class$java$lang$Boolean == null ? (class$java$lang$Boolean = loadClass("java.lang.Boolean")) : class$java$lang$Boolean;
    reminderColumn.setComparatorClass(booleanClass);
    reminderColumn.setCellRenderer(BooleanCellRenderer.getInstance());
  }
}
