/*
 * Holds one piece of source text with its length, position and marker.
 */
package opentools.declare;

public class TextSegment {

	int	length;
	public int position;
	public Object marker = null;
	String text = null;
	
	public TextSegment() {
	}
}
