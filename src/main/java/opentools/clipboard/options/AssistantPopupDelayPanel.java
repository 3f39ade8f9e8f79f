/*
 * Options panel that holds one bounded delay field for the assistant popup inside a titled etched
 * border. showHelp loads the field from the stored delay setting, and hideHelp writes the field's
 * value back to that setting. The edited value therefore lives only in the field between those two
 * calls.
 */
package opentools.clipboard.options;

import com.borland.primetime.help.HelpTopic;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import opentools.productivity.ProductivitySettings;
import opentools.ui.HelpAware;
import opentools.ui.TimeoutPanel;

public class AssistantPopupDelayPanel
  extends JPanel
  implements HelpAware
{
  Border border;
  TitledBorder titledBorder;
  JPanel content;
  BorderLayout layout = new BorderLayout();
  TimeoutPanel delayField = new TimeoutPanel();
  
  public AssistantPopupDelayPanel()
  {
    this.content = new JPanel();
    // An exception from buildUi is printed and swallowed instead of reaching the caller, which can
    // leave the panel partly built.
    try
    {
      buildUi();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  public HelpTopic getHelpTopic2()
  {
    throw new UnsupportedOperationException("Method getHelpTopic() not yet implemented.");
  }
  
  void buildUi()
    throws Exception
  {
    this.border = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
    this.titledBorder = new TitledBorder(this.border, "Assistant Popup Delay");
    setLayout(this.layout);
    this.delayField.setText("");
    this.delayField.setPromptText("Delay");
    this.delayField.setMaximum(5000);
    setBorder(this.titledBorder);
    // The field sits at the top at its preferred height, and the empty content panel fills the
    // remaining centre space.
    add(this.delayField, "North");
    add(this.content, "Center");
  }
  
  public void showHelp()
  {
    this.delayField.setValue(ProductivitySettings.ASSISTANT_DISPLAYING_DELAY.getInteger());
  }
  
  public void hideHelp()
  {
    ProductivitySettings.ASSISTANT_DISPLAYING_DELAY.setInteger(this.delayField.getValue());
  }
}
