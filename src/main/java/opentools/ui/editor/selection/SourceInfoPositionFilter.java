/*
 * A PositionFilter over source info at a given offset that also keeps the SelectionIterator it was
 * created for.
 */
package opentools.ui.editor.selection;

import com.borland.jbuilder.java.SourceInfo;
import com.borland.jbuilder.java.filter.PositionFilter;

public class SourceInfoPositionFilter extends PositionFilter
{
	private final SelectionIterator iterator;

	public SourceInfoPositionFilter(SelectionIterator iterator, int position, SourceInfo aNode)
	{
		// Position and source info go to PositionFilter unchanged; only the iterator is held here.
		super(position, aNode);
		this.iterator = iterator;
	}
}
