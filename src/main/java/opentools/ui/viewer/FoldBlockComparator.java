package opentools.ui.viewer;

import java.util.Comparator;

import com.borland.primetime.editor.folding.FoldBlock;

/**
 * Orders fold blocks by their first line.
 */
class FoldBlockComparator implements Comparator
{
    public int compare(Object a, Object b)
    {
        return ((FoldBlock) a).foldStartLineNumber - ((FoldBlock) b).foldStartLineNumber;
    }
}
