package opentools.filenodes.support;

import javax.swing.Icon;

/**
 * A read only status source is used as the source for
 * supplying read only information for the <code>ReadOnlyIconProvider</code>
 * class to use when generating icons.
 */
public interface ReadOnlyStatusSource {

	/**
	 * Returns true if the read only status source is read only.
	 */
	public boolean isReadOnly();
	
	/**
	 * Returns true if the read only status source is modified.
	 */
	public boolean isModified();
	
	/**
	 * Returns an icon suitable for representing the read only
	 * status source.
	 */
	public Icon getIcon();
}
