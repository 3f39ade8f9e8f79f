/*
 * Tracks the icon marks it places in a gutter so they can be removed one at a time or all
 * together. The marks list and the gutter are updated in step by each method.
 */
package opentools.ui.viewer;

import com.borland.primetime.editor.Gutter;
import com.borland.primetime.editor.LineMark;

import java.util.ArrayList;
import java.util.List;

import opentools.ui.gutter.GutterIconMark;

public class GutterDecorator
{
    protected Gutter gutter = null;
    protected List marks = new ArrayList();
    
    public GutterDecorator(Gutter gutter)
    {
        this.gutter = gutter;
    }
    
    public void addMark(GutterIconMark mark, int line)
    {
        marks.add(mark);
        gutter.addMark(line, mark);
    }
    
    public void clearMarks()
    {
        try { 
            // If a removal throws, the exception is printed and the clear is skipped, so the
            // remaining marks stay recorded.
            for (int i = 0; i < marks.size(); i++)
                gutter.removeMark((LineMark)marks.get(i));
            marks.clear();
        } catch (Exception ex) {ex.printStackTrace(); }
    }
    
    public void removeMark(GutterIconMark mark)
    {
        marks.remove(mark);
        gutter.removeMark(mark);
    }
  }
