/*
 * Pairs an int with a label, exposed through getIndex and getLabel. toString returns the label
 * alone.
 */
package app.dialog.model;

class NamedValue {

	private String labelStr = null;

	private int value = 0;

	public NamedValue(int value, String label) {
		super();
		this.labelStr = label;
		this.value = value;
	}

    public String getLabel() {
        return labelStr ;
    }

	public int getIndex() {
		return value ;
	}

	public String toString() {
		return this.labelStr ;
    }

}
