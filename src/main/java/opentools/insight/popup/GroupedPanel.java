/*
 * Panel that records in its grouped flag whether the component just before it in the same parent
 * is another GroupedPanel. The flag is worked out again each time the panel is added to a
 * displayable parent. Every instance shares one static border and uses a flow layout with zero
 * gaps.
 */
package opentools.insight.popup;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * Panel that records whether the sibling before it is also a GroupedPanel. <p>
 * 
 */
public class GroupedPanel extends JPanel {
	static final HighlightBorder border;
	static {
		border = new HighlightBorder();
	}
	protected boolean grouped = false;
	public GroupedPanel() {
		super();
		setBorder(border);
		FlowLayout layout = (FlowLayout)getLayout();
		layout.setHgap(0);
		layout.setVgap(0);
	}
	public void addNotify() {
		super.addNotify();
		// This runs here rather than in the constructor because the panel only has a parent once
		// it has been added to one.
		this.grouped = hasPrecedingGroup();
	}
	protected boolean hasPrecedingGroup() {
		boolean mirrored = HelpPanel.mirrored;
		boolean grouped = false;
		Component[] children = getParent().getComponents();
		for(int i = 0; (mirrored && i == 0) || i < children.length; i++) {
			if(children[i] == this) {
				if(i > 0 
						&& children[i-1] instanceof GroupedPanel) {
					grouped = true;
					if(!mirrored) return grouped;
				}
				else return grouped;
			}
		}
		return grouped;
	}
    public void updateUI () {
    	super.updateUI();
    	Color color = InsightStyles.getMemberBackground();
    	setBackground(color);
    }
}
