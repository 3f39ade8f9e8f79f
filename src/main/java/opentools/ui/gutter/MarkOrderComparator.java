/*
 * Orders MarkProvider objects by ascending getPriority(), so lower values come first.
 */
package opentools.ui.gutter;

import java.util.Comparator;

class MarkOrderComparator
  implements Comparator
{
  public int compare(Object o1, Object o2)
  {
    return ((MarkProvider)o1).getPriority() - ((MarkProvider)o2).getPriority();
  }
}
