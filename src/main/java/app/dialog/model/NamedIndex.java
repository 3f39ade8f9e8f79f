/*
 * Pairs an int index with a label. toString returns just the label, so anything rendered through
 * toString shows the name.
 */
package app.dialog.model;

class NamedIndex {

	private int index = 0;

	private String name = null;

	public NamedIndex(int value, String label) {
		super();
		this.name = label;
		this.index = value;
	}

	public int getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
    }

}
