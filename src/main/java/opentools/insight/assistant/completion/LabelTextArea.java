package opentools.insight.assistant.completion;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Text area styled like a label: not opaque, with the label font.
 */
class LabelTextArea extends JTextArea
{
  /**
   * The completion list this text area is associated with.
   */
  private final CompletionPanel list;

  LabelTextArea(CompletionPanel list)
  {
    super();
    this.list = list;
  }//constructor

  public void updateUI()
  {
    super.updateUI();
    // Set again on each look-and-feel change, which would otherwise reset these.
    setOpaque(false);
    setFont(UIManager.getFont("Label.font"));
  }//method: updateUI
}//class: LabelTextArea
