/*
 * Collects the distinct type symbols referenced inside a line/column range of a parsed Java file.
 * TreeRangeFilter supplies the candidate trees, and each tree's symbol is resolved and narrowed by
 * kind and tag. Matching base types go into a set, so repeats collapse.
 */
package opentools.codegen;

import com.borland.jbuilder.java.SourceInfo;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.refactor.imports.ImportUtil;
import com.sun.tools.javac.v8.code.Symbol;
import com.sun.tools.javac.v8.tree.Tree;
import com.sun.tools.javac.v8.tree.TreeInfo;
import com.sun.tools.javac.v8.util.Position;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ReferencedTypeCollector 
{
  public ReferencedTypeCollector()
  {
  }

  public static Set collectReferencedTypes(SourceInfo sourceInfo, int startLine, int startColumn, int endLine, int endColumn)
  {
    Set types = new HashSet();
    // Logical type 2 is passed to the filter, whose ident and select checks apply isWithinRange.
    Tree trees[] = new TreeRangeFilter(2, sourceInfo, startLine, startColumn, endLine, endColumn).applyFilter();
    for (int ind = 0; ; ++ind)
    {
      if (ind >= trees.length) {
        break;
      }
      
      Tree tree = trees[ind];
      Symbol symbol = TreeInfo.symbol(tree);
      
      // Special case - if this looks like a constructor call, then
      // take the type of the owner instead of the symbol itself
      if (symbol.name.equals(TreeInfo.name(tree).table.init) && symbol.owner.kind == 2) {
        symbol = symbol.owner;
      }
      
      // Only kind-2 symbols are kept. For a tag-33 tree, which is cast to Select, the symbol
      // becomes its owner when the owner is also kind 2; otherwise the tree is skipped.
      if (symbol.kind == 2) {
        if (tree.tag == 33) {
          if (symbol.owner.kind == 2) {
            symbol = symbol.owner;
            for (Tree selected = ((Tree.Select)tree).selected; ind < trees.length && trees[ind] == selected; ++ind) {
              if (selected.tag == 33) {
                selected = ((Tree.Select)selected).selected;
              }
            }

          }
          else {
            continue;
          }
        }
        // Drops error types, types whose tag is not 10, and unnamed symbols; what is stored is the
        // base type's symbol.
        if (symbol != null && !ImportUtil.isError(symbol.type) && symbol.type.tag == 10 && symbol.name.length() > 0) {
          types.add(symbol.type.baseType().tsym);
        }
      }
    }
    return types ;
  }

  public static List listReferencedTypes(JavaFileNode fileNode, int startLine, int startColumn, int endLine, int endColumn)
  {
    SourceInfo sourceInfo = fileNode.getSourceInfo();
    // List order follows the hash set, so it is unsorted.
    return new ArrayList(collectReferencedTypes(sourceInfo, startLine, startColumn, endLine, endColumn));
  }

  protected static boolean isWithinRange(SourceInfo sourceInfo, Tree tree, int startLine, int startColumn, int endLine, int endColumn)
  {
    // Both bounds come from Position.make, so the tree must start at or after the start point and
    // end at or before the end point, inclusive.
    return Position.make(startLine, startColumn) <= sourceInfo.getStartPos(tree) && sourceInfo.getEndPos(tree) <= Position.make(endLine, endColumn);
  }
}
