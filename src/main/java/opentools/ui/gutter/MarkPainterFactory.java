/*
 * Creates a MarkPainter for an editor pane; the registry drops null results.
 */
package opentools.ui.gutter;

import javax.swing.JEditorPane;

public abstract interface MarkPainterFactory
{
  public abstract MarkPainter createPainter(JEditorPane editorPane);
}
