/*
 * Toggle action bound to the warning highlighting flag; changing it also changes what the All
 * action reports, since both read the same static flags.
 */
package opentools.ui.gutter;

import com.borland.primetime.actions.StateAction;

import opentools.insight.assistant.IssueHighlighter;
import opentools.insight.icons.Images;

class InfoAssistantAction
  extends StateAction
{
  private final AssistantPanel owner;

  InfoAssistantAction(AssistantPanel owner)
  {
    this.owner = owner;
    putValue("SmallIcon", Images.errorIcon);
    putValue("ShortDescription", "Info Assistant");
  }

  public boolean getState(Object key)
  {
    return IssueHighlighter.isWarningHighlightOn();
  }

  public void setState(Object key, boolean state)
  {
    IssueHighlighter.setWarningHighlightOn(state);
    // Keep the panel icon in step.
    owner.updateIcon();
  }
}
