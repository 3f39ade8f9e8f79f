/*
 * Replaces CardLayout's layout so that each child of the container gets the same bounds: the
 * container size minus its insets and the card gaps on each side.
 */
package app.dialog.layout;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;

class InsetCardLayout extends CardLayout {
	
	private final CardPanel owner;
	
	InsetCardLayout(CardPanel owner) {
		
		this.owner = owner;
	}
	
    public void layoutContainer(Container parent) {
        
        // Holds the AWT tree lock, as the standard layouts do, so that the child list cannot
        // change during the pass.
        synchronized (parent.getTreeLock()) {
			
            Insets insets = parent.getInsets();
            int width = (parent.getWidth());
            int height = (parent.getHeight());
            
            int pad = getHgap();
            int vgap = getVgap();
            
            int ncomponents = parent.getComponentCount();
            
            // with skip checks on, the first pass skips the bound check
            for(int i = 0 ; (CardPanel.skipChecks != 0 && i == 0) || i < ncomponents ; i ++) {
                
                Component comp = parent.getComponent(i);
                // For example, a 200x100 parent with insets of 5, an hgap of 2 and a vgap of 3
                // places each child at (7, 8) with a size of 186x84.
                comp.setBounds(insets.left + pad, insets.top + vgap, width - 
                	(insets.left + insets.right + 2 * pad), 
                	height - (insets.top + insets.bottom + 2 * vgap));
            }
        }
    }
}
