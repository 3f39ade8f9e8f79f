/*
 * Value object pairing a problem flag with a name. Objects with the same type and the same name,
 * where two null names count as equal, are equal, so a HashSet keeps each pair once.
 */
package app.doc.tags;

public class TypedName {
	protected String name;
	protected int type;

	public TypedName(int type, String name) {
		this.type = type;
		this.name = name;
	}

	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (other instanceof TypedName) {
			TypedName otherName = (TypedName) other;

			return (getType() == otherName.getType()) && ((getName() == null) ?
					(otherName.getName() == null) : getName().equals(otherName.getName()));
		}
		return false;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	/**
	 * XOR of the name's hash (0 for null) with the type, consistent with equals.
	 */
	public int hashCode() {
		int hc = ((getName() != null) ? getName().hashCode() : 0);

		return (hc ^ type);
	}
}
