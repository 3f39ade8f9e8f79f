/*
 * An editor pane that, when constructed, passes its inherited toolTipProvider, if one is set, to
 * the given dispatcher.
 */
package opentools.ui.editor;

import com.borland.primetime.editor.EditorPane;

class ToolTipEditorPane
  extends EditorPane
{
  private final ToolTipDispatcher owner;
  
  ToolTipEditorPane(ToolTipDispatcher paramToolTipDispatcher)
  {
    this.owner = paramToolTipDispatcher;
    if (toolTipProvider != null) {
      this.owner.addToolTipProvider(toolTipProvider);
    }
  }
}
