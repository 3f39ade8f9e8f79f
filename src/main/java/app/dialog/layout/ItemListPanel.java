/*
 * Stacks tags vertically in a GridBag panel below a title label. Each tag not yet present in items
 * becomes a component placed one grid row below the last component added, and the panel is made
 * visible if it was hidden.
 */
package app.dialog.layout;

import app.doc.tags.DocTag;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * A panel displaying a list of tags.
 * 
 */
public class ItemListPanel extends BasePanel {
	
	private static final Insets defaultInsets = new Insets(1, 1, 1, 1);

	protected GridBagLayout layout = new GridBagLayout();
	
	public ItemListPanel() {
		
		try {
			
			initLayout();
		}
		catch(Exception e) {
			
			e.printStackTrace();
		}
	}

	public void addItem(DocTag tag) {
		
		if(!items.containsKey(tag)) {
			
			if(!isVisible())
				setVisible(true);
			
			// The next row is the last component's gridy plus one, with the component count as the
			// fallback. For example, with only the title at row 0, the first tag goes to row 1.
			int lastIndex = getComponentCount();
			
			if(getComponentCount() > 0) {
				
				Component lastComponent =
					getComponent(getComponentCount() - 1);
				
				GridBagConstraints gbc = 
					layout.getConstraints(lastComponent);
				
				if(gbc != null) lastIndex = gbc.gridy + 1;
			}
			
			add(createComponent(tag), createConstraints(lastIndex));
		}
	}
	
	/**
	 * A gridwidth of 0 (REMAINDER), together with weights of 1 and BOTH fill, lets each tag span
	 * and fill the full width, with 1-pixel insets all round.
	 */
	private GridBagConstraints createConstraints(int lastIndex) {
		
		return new GridBagConstraints(0, lastIndex, 0, 1, 
			1, 1, 
			GridBagConstraints.NORTHWEST,
			GridBagConstraints.BOTH,
			defaultInsets, 0, 0);
	}
	
	private void initLayout() throws Exception {
		
		setLayout(layout);

		label.setText("Title");
		add(label, 
			new GridBagConstraints(0, 0, 0, 1, 1, 1, 
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				defaultInsets, 0, 0));
	}
}
