package app.state;

/**
 * A simple key for use in comparing names strings in maps
 * 
 * @see Map
 */
class KeyPair {
	/**
	 * The second string
	 */
	protected String second;

	/**
	 * The first string
	 */
	protected String first;

	/**
	 * Constructs a new instances from two strings
	 * 
	 * @param string1
	 *            The first string
	 * @param string2
	 *            The second string
	 */
	public KeyPair(String string1, String string2) {
		first = string1;
		second = string2;
	}

	/**
	 * Returns true if, and only if, the supplied object is a KeyPair instance
	 * and its first and second strings equal the receiver. The method returns
	 * <code>false</code> in all other cases, or if the supplied object is
	 * <code>null</code>.
	 * 
	 * @return <code>true</code> if the supplied object is a KeyPair instances
	 *         and its state equals the receiver's state, <code>false</code>
	 *         otherwise.
	 * @param object
	 *            a KeyPair instance to compare
	 */
	public boolean equals(Object object) {
		if (!(object instanceof KeyPair))
			return false;

		final KeyPair other = (KeyPair) object;

		// Both strings must be non-null. A null first string throws NullPointerException here and
		// in hashCode.
		return first.equals(other.first) && second.equals(other.second);
	}

	/**
	 * Compute a hash code based on the state values
	 * 
	 * @see #equals
	 */
	public int hashCode() {
		// The sum is symmetric, so ("a","b") and ("b","a") share a hash code without being equal.
		return first.hashCode() + second.hashCode();
	}
}
