package opentools.config.codec;

/**
 * Provides access to a token record.
 */
public abstract interface ConfigHolder {
	
	/**
	 * Gets the token record held by this object.
	 */
	public TokenRecord getRecord();

}
