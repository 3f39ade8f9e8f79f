package opentools.config;

/**
 * Provides access to a read only configuration.
 */
public interface ConfigSource {
	
	/**
	 * Gets the read only configuration of the data in the source.
	 */
	public ReadOnlyConfig getConfig();
	
}
