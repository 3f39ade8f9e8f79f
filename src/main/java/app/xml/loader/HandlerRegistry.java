/*
 * Maps numeric element ids to the ElementHandler that processes them.
 */
package app.xml.loader;

public interface HandlerRegistry {
	void setHandler(Integer anId, ElementHandler aHandler);
	ElementHandler getHandler(Integer anId);
}
