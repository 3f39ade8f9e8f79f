/*
 * Supplies an Action for one gutter line from its LineMark array; MarkOrderComparator sorts
 * providers by getPriority.
 */
package opentools.ui.gutter;

import com.borland.primetime.editor.LineMark;

import javax.swing.Action;

public abstract interface MarkProvider
{
  public abstract int getPriority();

  public abstract Action createAction(FoldGutter gutter, int line, LineMark[] marks);
}
