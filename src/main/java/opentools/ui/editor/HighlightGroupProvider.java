package opentools.ui.editor;

import com.borland.primetime.node.Node;

import javax.swing.JEditorPane;

/**
 * Represents somebody that can create a HighlightGroup for a given
 * JEditorPane/node combination. Returns null when no HighlightGroup
 * should be created.
 */
public interface HighlightGroupProvider {
  /**
   * A null return makes the registry skip this provider for that pane.
   */
  public HighlightGroup createGroup(JEditorPane editorPane, Node node);
}
