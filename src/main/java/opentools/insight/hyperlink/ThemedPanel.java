/*
 * JPanel that applies InsightStyles' member background each time its look and feel is updated,
 * including the update the JPanel constructor makes.
 */
package opentools.insight.hyperlink;

import javax.swing.JPanel;

import opentools.insight.popup.InsightStyles;

class ThemedPanel extends JPanel {
   private final ParameterPanel owner;

   ThemedPanel(ParameterPanel owner) {
      this.owner = owner;
   }

   public void updateUI() {
      super.updateUI();
      setBackground(InsightStyles.getMemberBackground());
   }
}
