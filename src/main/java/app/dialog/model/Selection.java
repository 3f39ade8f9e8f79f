/*
 * Holds a list of choices, the index chosen among them and an optional label.
 */
package app.dialog.model;

import java.util.List;

public class Selection {

	protected List items = null;

	protected int selectedIndex = 0;

	protected String label = null;

	/**
	 * The list is stored as given, not copied, and the index is not checked against its size. The
	 * label stays null until setLabel is called.
	 */
	public Selection(List items, int selectedIndex) {
		super();
		this.items = items;
		this.selectedIndex = selectedIndex;
	}

	public List getItems() {
		return items;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public String getLabel() {
		return label;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
