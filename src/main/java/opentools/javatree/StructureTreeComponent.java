/*
 * Structure tree used inside StructureViewPanel, with its Ctrl+A key binding removed.
 */
package opentools.javatree;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

class StructureTreeComponent extends StructureTree
{
   private final StructureViewPanel owner;

   StructureTreeComponent(StructureViewPanel owner)
   {
      super();
      this.owner = owner;
   }

   public void updateUI()
   {
      // Putting the removal after super.updateUI repeats it on every look-and-feel change, after
      // the new UI has installed its bindings.
      super.updateUI();
      // Drop the tree's Ctrl+A binding
      this.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
   }
}
