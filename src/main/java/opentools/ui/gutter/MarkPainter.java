/*
 * Contract for painters attached to an editor pane, drawing through Graphics and refreshed against
 * a FoldGutter.
 */
package opentools.ui.gutter;

import java.awt.Graphics;

import javax.swing.JEditorPane;

public abstract interface MarkPainter
{
  public abstract void attachTo(JEditorPane editorPane);

  public abstract void paint(Graphics g);

  public abstract void refresh(FoldGutter gutter);
}
