package opentools.ui.diagnostics.filter;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;

import com.borland.primetime.editor.EditorContextActionProvider;

import opentools.ui.editor.HighlightGroup;
import opentools.ui.editor.SolidUnderline;

/**
 *	Highlights of the Rename Assistant: the declared identifiers of the
 *	file, underlined. The ranges of a pass are gathered, then shown
 *	sorted in place of the ones of the pass before.
*/

public class RenameHighlightGroup extends HighlightGroup
{
	private static final SolidUnderline painter = new SolidUnderline(new Color(0, 128, 0));

	private final List pending = new ArrayList();

	public RenameHighlightGroup(JEditorPane pane)
	{
		super(pane);
	}

	public JEditorPane getComponent()
	{
		return getEditorPane();
	}

	/**
	 *	Clears the shown highlights and the gathered ranges.
	 */
	public void flushPending()
	{
		removeAllHighlights();
		pending.clear();
	}

	public void addRange(int start, int end)
	{
		pending.add(new int[] { start, end });
	}

	/**
	 *	Shows the gathered ranges in document order.
	 */
	public void sortRanges()
	{
		Collections.sort(pending, new Comparator()
		{
			public int compare(Object a, Object b)
			{
				return ((int[]) a)[0] - ((int[]) b)[0];
			}
		});
		for (int i = 0; i < pending.size(); i++)
		{
			int[] range = (int[]) pending.get(i);
			try
			{
				addHighlight2(range[0], range[1], painter);
			}
			catch (BadLocationException e)
			{
			}
		}
		pending.clear();
	}

	public EditorContextActionProvider getContextActionProvider(Point p)
	{
		return null;
	}

	public String getToolTipText(MouseEvent evt)
	{
		return null;
	}
}
