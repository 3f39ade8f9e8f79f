/*
 * Holds a task table's view settings (task kind and priority filters, whether completed tasks
 * show, sort property and direction, and per-column descriptors) and turns them into one string
 * and back. write emits name=value pairs joined by "#", then, when columns exist, a final
 * columnDescriptors section with one brace-enclosed group per ColumnDescriptor. read splits the
 * string on "#" and hands each pair to readProperty, which calls the target's name-plus-"Str"
 * setter by reflection through PropertyAccessor. Everything after the columnDescriptors token is
 * parsed into new descriptors that are appended to the list.
 */
package opentools.tasks.ui.table;

import java.util.ArrayList;
import java.util.StringTokenizer;

import app.beans.PropertyAccessor;
import app.collect.index.HashedObservableList;

public class TaskTableView
{
  public static final String DELIMITER_COLUMN_END = "}";
  public static final String DELIMITER_COLUMN_START = "{";
  public static final String DELIMITER_NAME_VALUE = "=";
  public static final String DELIMITER_PROPERTY = "#";
  public static final String PROPERTY_COLUMN_DESCRIPTORS = "columnDescriptors";

  protected HashedObservableList fColumnDescriptors;
  protected boolean fShowCompletedTasks;
  protected boolean fSortAscending;
  protected int fTaskKindToShow;
  protected int fTaskPriorityToShow;
  protected String fSortPropertyName;

  public TaskTableView()
  {
    fTaskKindToShow = 7;
    fTaskPriorityToShow = 15;
    fShowCompletedTasks = false;
    // Column descriptors live in a HashedObservableList whose index function is a
    // ColumnIndexFunction bound to this view.
    fColumnDescriptors = new HashedObservableList(new ArrayList(), new ColumnIndexFunction(this));
    fSortPropertyName = "priority";
    fSortAscending = false;
  }

  public HashedObservableList getColumnDescriptors()
  {
    return fColumnDescriptors;
  }

  public String getSortPropertyName()
  {
    return fSortPropertyName;
  }

  public int getTaskKindToShow()
  {
    return fTaskKindToShow;
  }

  public int getTaskPriorityToShow()
  {
    return fTaskPriorityToShow;
  }

  public boolean isShowCompletedTasks()
  {
    return fShowCompletedTasks;
  }

  public boolean isSortAscending()
  {
    return fSortAscending;
  }

  public void read(String s, Object obj)
  {
    // Each pass of the outer loop takes one "#" token: an ordinary pair is applied and the loop
    // repeats, while the columnDescriptors token ends parsing once the descriptors are read;
    // running out of tokens leaves flag false and exits.
    StringTokenizer stringtokenizer = new StringTokenizer(s, "#");
    boolean flag = true;

    do
    {
      if (!flag)
        break;
      flag = false;
      while (stringtokenizer.hasMoreTokens()) 
      {
        String s1 = stringtokenizer.nextToken();
        if (!s1.startsWith("columnDescriptors"))
        {
          readProperty(s1, obj);
          flag = true;
          break;
        }
        // The column descriptors take up the rest of the string, each one enclosed in braces
        StringTokenizer stringtokenizer1 = new StringTokenizer(s.substring(s.indexOf("columnDescriptors") + "columnDescriptors".length() + 1, s.length()), "{}");
        boolean flag1 = true;
        do
        {
          if (!flag1)
            break;
          flag1 = false;
          while (stringtokenizer1.hasMoreTokens()) 
          {
            String s2 = stringtokenizer1.nextToken();
            ColumnDescriptor columndescriptor = new ColumnDescriptor();
            // Recursing with the descriptor as target sends its pairs to setModelIndexStr,
            // setIndexStr and setPreferredWidthStr.
            read(s2, columndescriptor);
            // Existing descriptors are not cleared, so reading into a view that already has
            // columns appends to them.
            fColumnDescriptors.add(columndescriptor);
            flag1 = true;
            break;
          }
        }
        while (true);
        break;
      }
    }
    while (true);
  }

  public void read(String s)
  {
    read(s, this);
  }

  protected void readProperty(String s, Object obj)
  {
    // "name=value" is passed to the target's "nameStr" setter
    int i = s.indexOf("=");
    if (i != -1)
      PropertyAccessor.setProperty(obj, (new StringBuffer()).append(s.substring(0, i)).append("Str").toString(), s.substring(i + 1, s.length()));
  }

  public void setShowCompletedTasks(boolean flag)
  {
    fShowCompletedTasks = flag;
  }

  public void setShowCompletedTasksStr(String s)
  {
    // Only the exact text "true" gives true; any other value, including "TRUE", gives false.
    fShowCompletedTasks = Boolean.TRUE.toString().equals(s);
  }

  public void setSortAscending(boolean flag)
  {
    fSortAscending = flag;
  }

  public void setSortAscendingStr(String s)
  {
    fSortAscending = Boolean.TRUE.toString().equals(s);
  }

  public void setSortPropertyName(String s)
  {
    fSortPropertyName = s;
  }

  public void setSortPropertyNameStr(String s)
  {
    fSortPropertyName = s;
  }

  public void setTaskKindToShow(int i)
  {
    fTaskKindToShow = i;
  }

  public void setTaskKindToShowStr(String s)
  {
    fTaskKindToShow = Integer.parseInt(s);
  }

  public void setTaskPriorityToShow(int i)
  {
    fTaskPriorityToShow = i;
  }

  public void setTaskPriorityToShowStr(String s)
  {
    fTaskPriorityToShow = Integer.parseInt(s);
  }

  public void write(StringBuffer stringbuffer)
  {
    // The column section is written last because read treats everything after its name as
    // descriptors.
    writeProperty(stringbuffer, "taskKindToShow");
    stringbuffer.append("#");
    writeProperty(stringbuffer, "taskPriorityToShow");
    stringbuffer.append("#");
    writeProperty(stringbuffer, "sortPropertyName");
    stringbuffer.append("#");
    writeProperty(stringbuffer, "sortAscending");
    stringbuffer.append("#");
    writeProperty(stringbuffer, "showCompletedTasks");
    // With no descriptors the section is left out, and read then leaves the list untouched.
    if (!fColumnDescriptors.isEmpty())
    {
      stringbuffer.append("#");
      stringbuffer.append("columnDescriptors");
      stringbuffer.append("=");
      for (int i = 0; i < fColumnDescriptors.size(); i++)
      {
        ColumnDescriptor columndescriptor = (ColumnDescriptor)fColumnDescriptors.get(i);
        stringbuffer.append("{");
        writeProperty(stringbuffer, columndescriptor, "modelIndex");
        stringbuffer.append("#");
        writeProperty(stringbuffer, columndescriptor, "index");
        stringbuffer.append("#");
        writeProperty(stringbuffer, columndescriptor, "preferredWidth");
        stringbuffer.append("}");
      }
    }
  }

  protected void writeProperty(StringBuffer stringbuffer, Object obj, String s)
  {
    stringbuffer.append(s);
    stringbuffer.append("=");
    stringbuffer.append(PropertyAccessor.getProperty(obj, s));
  }

  protected void writeProperty(StringBuffer stringbuffer, String s)
  {
    writeProperty(stringbuffer, this, s);
  }
}
