/*
 * A lazily created shared registry of MarkPainterFactory objects. getPainters asks each factory,
 * in registration order, for a painter for the given editor and keeps the non-null ones.
 */
package opentools.ui.gutter;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;

public class MarkPainterRegistry
{
  protected static MarkPainterRegistry instance = null;
  protected List painters = new ArrayList(1);

  MarkPainterRegistry() {
  }

  /**
   * Builds a new list on every call; with FoldGutter.flowCounter zero and no factories, the result
   * is empty.
   */
  public List getPainters(JEditorPane editorPane) {
    List result = new ArrayList(0);
    int i = 0;
    // with the control flag set, the first factory is asked before the bound check
    boolean skipCheck = FoldGutter.flowCounter != 0;
    while (skipCheck || (i < this.painters.size())) {
      skipCheck = false;
      MarkPainter p = 
        (
        (MarkPainterFactory)this.painters.get(i))
        .createPainter(editorPane);
      if (p != null)
        result.add(p);
      i++;
    }

    return result;
  }

  public static MarkPainterRegistry getInstance() {
    if (instance == null) {
      instance = new MarkPainterRegistry();
    }
    return instance;
  }

  /**
   * Duplicates are allowed, so a factory registered twice yields two painters.
   */
  public void register(MarkPainterFactory painterFactory) {
    this.painters.add(painterFactory);
  }

  /**
   * List.remove takes out only the first entry equal to the factory.
   */
  public void unregister(MarkPainterFactory painterFactory) {
    this.painters.remove(painterFactory);
  }
}
