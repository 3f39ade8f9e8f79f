/*
 * Toggle action covering both kinds of issue highlighting: it reads as on only when warnings and
 * errors are both highlighted, and setting it switches both together.
 */
package opentools.ui.gutter;

import com.borland.primetime.actions.StateAction;

import opentools.insight.assistant.IssueHighlighter;

class AllAssistantAction
  extends StateAction
{
  private final AssistantPanel owner;

  AllAssistantAction(AssistantPanel owner)
  {
    this.owner = owner;
    putValue("ShortDescription", "All");
  }

  public boolean getState(Object key)
  {
    return IssueHighlighter.isWarningHighlightOn() && IssueHighlighter.isErrorHighlightOn();
  }

  public void setState(Object key, boolean state)
  {
    IssueHighlighter.setWarningHighlightOn(state);
    IssueHighlighter.setErrorHighlightOn(state);
    // Refresh the panel icon only after both flags have changed.
    owner.updateIcon();
  }
}
