/*
 * Stop control; the import handler's stop makes parsing abort at the next start tag.
 */
package app.xml.loader;

public interface Stoppable {
	public boolean isStopRequested();
	public void stop();
}
