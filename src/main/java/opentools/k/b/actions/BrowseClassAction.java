/*
 * Editor action wrapper whose enabled state requires three things: legacy insight support, the
 * wrapped action's own enabled state and, for actions that carry a config, the action registry's
 * approval of that config.
 */
package opentools.k.b.actions;

import app.state.ActionCollection;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.ide.Browser;

import javax.swing.Action;

import opentools.config.ConfigSource;
import opentools.config.ReadOnlyConfig;
import opentools.productivity.InsightSettings;
import opentools.productivity.ProductivityActions;
import opentools.ui.action.EditorActionWrapper;

public class BrowseClassAction
  extends EditorActionWrapper
{

  public BrowseClassAction(EditorAction paramEditorAction)
  {
    super(paramEditorAction);
  }
  
  public boolean isEnabled(Browser paramBrowser)
  {
    // With legacy insight off, the action is disabled while controlFlag is zero; otherwise
    // ActionCollection.depth is raised and the remaining checks still run.
    int i = controlFlag;
    boolean bool;
    if (!InsightSettings.isLegacyEnabled())
    {
      bool = false;
      if (i == 0) {
        return bool;
      }
      ActionCollection.depth++;
    }
    bool = super.isEnabled(paramBrowser);
    if (bool) {
      bool = isImportable(this.wrappedAction);
    }
    return bool;
  }
  
  // While non-zero, the checks go on even where they would otherwise stop early
  public static int controlFlag = 0;
  /**
   * Returns true for any action that is not a ConfigSource. For a ConfigSource, the registry
   * decides from its config, and a null config yields false while controlFlag is zero. For
   * example, a plain Action gives true.
   */
  public static boolean isImportable(Action paramAction)
  {
    int i = controlFlag;
    boolean bool = true;
    if ((paramAction instanceof ConfigSource))
    {
      ReadOnlyConfig localReadOnlyConfig = ((ConfigSource)paramAction).getConfig();
      if (localReadOnlyConfig != null)
      {
        bool = ProductivityActions.actionRegistry.isEnabled(localReadOnlyConfig);
      }
      else
      {
        bool = false;
        if (i != 0) {
          bool = ProductivityActions.actionRegistry.isEnabled(localReadOnlyConfig);
        }
      }
    }
    // Each call made while ActionCollection.depth is non-zero sets controlFlag to one more than
    // the value read on entry.
    if (ActionCollection.depth != 0) {
      controlFlag = ++i;
    }
    return bool;
  }
  
}
