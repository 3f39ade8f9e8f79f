/*
 * Action that duplicates the selected template into the template group of another scope, picked by
 * its position among the scope combo's items other than the current selection. Its tooltip text is
 * that scope item's description, and it is enabled only while the template table has a selected
 * row.
 */
package opentools.templates.ui;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import opentools.templates.TemplateGroup;
import opentools.templates.TemplateManager2;

class InsertFunctionAction extends UpdateAction
{
  /**
   * Position counted among non-selected combo items, not a raw combo index.
   */
  int index;
  private final SmartTemplatesPage owner;

  public InsertFunctionAction(SmartTemplatesPage smartTemplatesPage, int index)
  {
    owner = smartTemplatesPage;
    this.index = 0;
    this.index = index;
  }

  public void actionPerformed(ActionEvent e)
  {
    TemplateGroup group = TemplateManager2.getInstance().getDefinitionSetFor(getInsertFunction().getScope());
    owner.templateChooser.duplicateTemplate(group);
  }

  // Returns the index-th combo item, skipping the currently selected one.
  protected ScopeItem getInsertFunction()
  {
    ScopeItem f = null;
    int counter = 0;
    // Example: items A, B, C with B selected and index 1 gives C; an index past the end gives
    // null.
    for (int i = 0; i < owner.scopeCombo.getItemCount(); i++)
    {
      ScopeItem function = (ScopeItem)owner.scopeCombo.getItemAt(i);
      if (owner.scopeCombo.getSelectedItem() != function)
      {
        if (counter == index)
        {
          f = function;
          break;
        }
        counter++;
      }
    }
    return f;
  }

  public Object getValue(String s)
  {
    if (s.equals("ShortDescription"))
    {
      ScopeItem f = getInsertFunction();
      return f.getDescription();
    }
    return super.getValue(s);
  }

  public void update(Object inContext)
  {
    setEnabled(owner.templateTable.getSelectedRowCount() > 0);
  }
}
