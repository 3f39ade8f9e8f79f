package opentools.javatree;

import com.borland.jbuilder.node.java.JavaStructureElement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The action used to notify the editor when the tree selection changes. */
class SelectionActionListener implements ActionListener
{

  private final StructureTreeController owner;

  SelectionActionListener(StructureTreeController owner)
  {
    this.owner = owner;
  }

  /**
   * Fires once the delay has passed. Only element payloads reach the editor, and anything else is
   * dropped.
   */
  public void actionPerformed(ActionEvent ev)
  {
    Object subject = owner.delayedAction.getPayload();

    if (subject instanceof JavaStructureElement)
    {
      // We will now refresh the editor.
      JavaStructureElement currentElement = (JavaStructureElement) subject;
      // The last scheduled payload wins, so quick selection changes produce one refresh.
      owner.owner.refreshElement(currentElement);
    }
  }

}
