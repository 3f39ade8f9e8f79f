/*
 * Describes one table column by model index, view index and preferred width, which default to -1,
 * -1 and 75; the Str setters parse text so that TaskTableView.read can fill a descriptor through
 * its name-plus-"Str" reflection.
 */
package opentools.tasks.ui.table;

public class ColumnDescriptor
{
  protected int fIndex;
  protected int fModelIndex;
  /**
   * Boxed copy of fModelIndex, kept in step by both model index setters; it is null until a model
   * index is set.
   */
  protected Integer fModelIndexAsInteger;
  protected int fPreferredWidth;

  public ColumnDescriptor(int i)
  {
    fModelIndex = -1;
    fModelIndexAsInteger = null;
    fIndex = -1;
    fPreferredWidth = 75;
    fModelIndex = i;
    fModelIndexAsInteger = new Integer(fModelIndex);
  }

  /**
   * Package-private; TaskTableView.read builds descriptors with this constructor and then fills
   * the fields through the Str setters.
   */
  ColumnDescriptor()
  {
    fModelIndex = -1;
    fModelIndexAsInteger = null;
    fIndex = -1;
    fPreferredWidth = 75;
  }

  public int getIndex()
  {
    return fIndex;
  }

  public int getModelIndex()
  {
    return fModelIndex;
  }

  public Integer getModelIndexAsInteger()
  {
    return fModelIndexAsInteger;
  }

  public int getPreferredWidth()
  {
    return fPreferredWidth;
  }

  public void setIndex(int i)
  {
    fIndex = i;
  }

  public void setIndexStr(String s)
  {
    // Non-numeric text throws NumberFormatException, and the same holds for the other Str setters.
    fIndex = Integer.parseInt(s);
  }

  public void setModelIndex(int i)
  {
    fModelIndex = i;
    fModelIndexAsInteger = new Integer(fModelIndex);
  }

  public void setModelIndexStr(String s)
  {
    fModelIndex = Integer.parseInt(s);
    fModelIndexAsInteger = new Integer(fModelIndex);
  }

  public void setPreferredWidth(int i)
  {
    fPreferredWidth = i;
  }

  public void setPreferredWidthStr(String s)
  {
    fPreferredWidth = Integer.parseInt(s);
  }
}
