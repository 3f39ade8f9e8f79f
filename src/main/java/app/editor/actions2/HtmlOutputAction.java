/*
 * Debug action that prints the whole text of the event's text component to standard output.
 */
package app.editor.actions2;

import app.editor.base.TextPaneAction;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;

public class HtmlOutputAction extends TextPaneAction {

  public HtmlOutputAction() {
    super("utility-html-output");
  }
  
  public void actionPerformed(ActionEvent e) {
    JTextComponent textComp = getTextComponent(e);
    if (textComp != null) {
      System.out.println(textComp.getText());
    }
  }

}
