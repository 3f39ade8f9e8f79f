/*
 * Finds, for a caret offset, the source range of a tree together with the range of a related
 * enclosing tree. It converts between editor caret offsets and javac's packed line/column
 * positions in both directions, and returns an OffsetRange or null.
 */
package opentools.codegen;

import com.borland.jbuilder.java.SourceInfo;
import com.borland.jbuilder.java.filter.PositionFilter;
import com.borland.primetime.editor.EditorPane;
import com.sun.tools.javac.v8.tree.Tree;
import com.sun.tools.javac.v8.util.Position;

public class CaretRangeFinder 
{
  
  protected static OffsetRange createRange(EditorPane ed, SourceInfo sourceInfo, Tree statement, Tree block) 
  {
    OffsetRange range = new OffsetRange();
    range.startOffset      = toCaretOffset(ed, sourceInfo.getStartPos(statement));
    range.endOffset        = toCaretOffset(ed, sourceInfo.getEndPos(statement));
    range.blockStartOffset = toCaretOffset(ed, sourceInfo.getStartPos(block));
    range.blockEndOffset   = toCaretOffset(ed, sourceInfo.getEndPos(block));

    // A block start at caret offset 0 or below counts as no range, so null is returned.
    return range.blockStartOffset > 0 ? range : null;
  }

  protected static int toCaretOffset(EditorPane ed, int javaOffset) 
  {
    return ed.calcCaretPosition(Position.line(javaOffset), Position.column(javaOffset));
  }

  public static OffsetRange findRangeAt(EditorPane ed, SourceInfo sourceInfo, int offset)
  {
    OffsetRange result = null;
    
    // Packs the caret's line and column with Position.make so PositionFilter can match trees at
    // that spot; toCaretOffset performs the reverse conversion.
    int javaOffset = Position.make(ed.getLineNumber(offset), ed.getColumnNumber(offset));
 
    Tree trees[] = new PositionFilter(javaOffset, sourceInfo).applyFilter();
    
    // Only the last tree from the filter is examined. Trees with tag 20 or 21 are cast to Break or
    // Continue and paired with their target.
    Tree tree = trees.length > 0 ? trees[trees.length-1] : null;

    if (tree != null) {
      switch (tree.tag) {
        case 20:
          result = createRange(ed, sourceInfo, tree, ((Tree.Break)tree).target);
          break;
        case 21:
          result = createRange(ed, sourceInfo, tree, ((Tree.Continue)tree).target);
          break;
        default:
          Tree forTree = null;
          Tree blockTree = null;
          
          // Walks from the last tree toward the first, remembering each tag-22 tree and stopping
          // at the first tag-4 tree. A range is built only if a tag-22 tree was seen before that
          // stop, using the one nearest the front of the array.
          for (int ind = trees.length-1; ind >= 0; --ind) {
            if (trees[ind].tag == 22) {
              forTree = trees[ind];
            }
            if (trees[ind].tag == 4) {
              if (forTree != null) {
                blockTree = trees[ind];
              }
              break;
            }
          }
          
          if (blockTree != null) {
            result = createRange(ed, sourceInfo, forTree, blockTree);
          }    
          break;
      }
    }
    
    return result;
  }
 
}
