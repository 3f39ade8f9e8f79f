/*
 * Toggle action bound to the error highlighting flag of IssueHighlighter; its state is read from
 * that shared static flag rather than kept in this object.
 */
package opentools.ui.gutter;

import com.borland.primetime.actions.StateAction;

import opentools.insight.assistant.IssueHighlighter;
import opentools.insight.icons.Images;

class CodeAssistantAction
  extends StateAction
{
  private final AssistantPanel owner;

  CodeAssistantAction(AssistantPanel owner)
  {
    this.owner = owner;
    putValue("SmallIcon", Images.questionIcon);
    putValue("ShortDescription", "Code Assistant");
  }

  public boolean getState(Object key)
  {
    return IssueHighlighter.isErrorHighlightOn();
  }

  public void setState(Object key, boolean state)
  {
    IssueHighlighter.setErrorHighlightOn(state);
    // Refresh the owner's icon so it reflects the new flag.
    owner.updateIcon();
  }
}
