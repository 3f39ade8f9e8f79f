/*
 * Mutable pair of name and value strings. Both stay null until their setters are called.
 */
package app.dialog.model;

public class TextPair {

	protected String name;

	protected String value;

	public TextPair() {
		super();
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setName(String target) {
		name = target;
	}

	public void setValue(String target) {
		value = target;
    }

}
