/*
 * Gutter help callback holding one topic id; availability checks and show requests go to the
 * shared ProductivityHelp instance.
 */
package opentools.productivity.help;

import app.state.ActionCollection;
import app.swing.GutterCallback;

import java.awt.Component;

public class HelpLink implements GutterCallback
{
  /**
   * Stays zero after the no-argument constructor, the same value as ProductivityHelp.noTopicId.
   */
  protected int topicId = 0;

  public HelpLink(int initialTopicId)
  {
    topicId = initialTopicId;

    // When ProductivityHelp.helpDispatching is set, each construction with an id adds one to
    // ActionCollection.counter.
    boolean helpPrinting = ProductivityHelp.helpDispatching;

    if(helpPrinting)
      ActionCollection.counter++;
  }

  public HelpLink()
  {
  }

  public int getTopicId()
  {
    return topicId;
  }

  public boolean isHelpAvailable()
  {
    return ProductivityHelp.getInstance().isDocsAvailable();
  }

  public void setTopicId(int newTopicId)
  {
    topicId = newTopicId;
  }

  public void showHelp(Component hostComponent)
  {
    ProductivityHelp.getInstance().showHelp(topicId, hostComponent);
  }
}
