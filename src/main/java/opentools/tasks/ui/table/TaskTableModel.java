package opentools.tasks.ui.table;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import app.ui.table.SortSettings;
import app.ui.table.SortingTableColumn;
import opentools.tasks.PersistentTask;
import opentools.tasks.Task;

/**
 * Model for the table which displays the tasks. Rows are filtered
 * by kind, priority and completion, and by an optional user filter.
 */ 
public class TaskTableModel extends SortSettings {
  /**
   * 15 has the low four bits set, so it includes both MASK_PRIORITY (4) and MASK_KIND (8).
   */
  public static final int MASK_ALL = 15;
  public static final int MASK_PRIORITY = 4;
  public static final int MASK_KIND = 8;
  /**
   * The same values 1 and 2 are passed to SortableHeaderRenderer.setSortState in
   * TaskTablePanel.applyView.
   */
  public static final int SORT_ASCENDING = 1;
  public static final int SORT_DESCENDING = 2;
  protected TaskFilter userFilter;
  protected KindFilter kindFilter;
  protected IncompleteFilter completedFilter;
  protected PriorityFilter priorityFilter;
  protected CompositeFilter compositeFilter;

  /**
   * Create new task table model.
   */ 
  public TaskTableModel(SortingTableColumn[] columns, Class rowClass) {
    super(columns, rowClass);
    kindFilter = new KindFilter();
    priorityFilter = new PriorityFilter();
    completedFilter = new IncompleteFilter();
    // The composite holds the kind, priority and completed filters. The user filter stays separate
    // and is null until setUserFilter is called.
    compositeFilter = new CompositeFilter();
    userFilter = null;
    compositeFilter.getFilters().add(kindFilter);
    compositeFilter.getFilters().add(priorityFilter);
    compositeFilter.getFilters().add(completedFilter);
  }

  /**
   * Check if the given row, a task, is accepted.
   */ 
  protected boolean matches(Object obj) {
    // Every row must be a Task, or this throws ClassCastException.
    return matches((Task)obj);
  }

  /**
   * Returns true only if every row matches, and stops at the first row that does not. An empty
   * collection gives true.
   */
  protected boolean matchesAll(Collection rows) {
    Iterator i = rows.iterator();
    boolean running[] = {
      true
    };
    boolean falseableBoolean = true;
    do {
      if (!running[0])
        break;
      running[0] = false;
      if (!i.hasNext())
        break;
      if (!(falseableBoolean = matches((Task)i.next())))
        break;
      running[0] = true;
    } while (true);
    return falseableBoolean;
  }

  /**
   * Check if task is accepted.
   */ 
  protected boolean matches(Task task) {
    boolean falseableBoolean = true;
    // A null user filter accepts everything. The composite filter is asked only if the user filter
    // accepts.
    if (userFilter != null)
      falseableBoolean = userFilter.accepts(task);
    if (falseableBoolean)
      falseableBoolean = compositeFilter.accepts(task);
    return falseableBoolean;
  }

  /**
   * Get user filter.
   */ 
  public TaskFilter getUserFilter() {
    return userFilter;
  }

  /**
   * Get kind filter.
   */ 
  public KindFilter getKindFilter() {
    return kindFilter;
  }

  /**
   * Get completed filter.
   */ 
  public IncompleteFilter getCompletedFilter() {
    return completedFilter;
  }

  /**
   * Get priority filter.
   */ 
  public PriorityFilter getPriorityFilter() {
    return priorityFilter;
  }

  public boolean isCellEditable(int row, int col) {

    // get the column
    String colName = getColumnProperty(col);

    // the task shown in this row
    Task task = (Task)rows.get(row);

    // the URL and kind columns are never edited in the table
    if (colName.equals("URL") || colName.equals("kind"))
      return false;

    // a persistent task decides for itself; any other task can only be edited in the completed column
    boolean bln = (task instanceof PersistentTask) ? ((PersistentTask)task).isEditable() : true;

    // For a non-persistent task, the result so far is replaced by whether this is the completed
    // column.
    bln = (task instanceof PersistentTask) ? (bln) : colName.equals("completed");

    // the completed column also needs a task that can be completed, the others a task not yet completed
    bln = (colName.equals("completed")) ? bln && task.canBeCompleted() : bln && !task.isCompleted();
    return bln;
  }

  /**
   * Set user filter.
   */ 
  public void setUserFilter(TaskFilter taskFilter) {
    // This only stores the filter. Nothing is filtered again or redrawn here.
    userFilter = taskFilter;
  }

  public void sortTasks(String sortProperty, boolean sortAscending) {
    // Sorts the live row list in place, then tells the table that all row data may have changed.
    Collections.sort(rows.getList(), new PositionComparator(this, sortProperty, sortAscending));
    fireTableDataChanged();
  }
}
