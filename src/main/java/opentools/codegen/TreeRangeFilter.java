/*
 * Narrows an ObjKindFilter walk to identifier and select trees that fall inside an inclusive
 * line/column range, for use by ReferencedTypeCollector. It returns false for class, method and
 * variable definitions.
 */
package opentools.codegen;

import com.borland.jbuilder.java.SourceInfo;
import com.borland.jbuilder.java.filter.ObjKindFilter;
import com.sun.tools.javac.v8.tree.Tree;
import com.sun.tools.javac.v8.tree.TreeInfo;
import com.sun.tools.javac.v8.util.Name;

class TreeRangeFilter extends ObjKindFilter
{
  /**
   * Range bounds passed to isWithinRange, fixed at construction.
   */
  private int startLine;
  private int startColumn;
  private int endLine;
  private int endColumn;

  public TreeRangeFilter(int logicalType, SourceInfo sourceInfo, int startLine, int startColumn, int endLine, int endColumn)
  {
    super(logicalType, sourceInfo);
    this.startLine = startLine;
    this.startColumn = startColumn;
    this.endLine = endLine;
    this.endColumn = endColumn;
  }

  public boolean filterClassDef(Tree.ClassDef classDef)
  {
    return false;
  }

  public boolean filterIdent(Tree.Ident ident)
  {
    Name name = TreeInfo.name(ident);
    // Accepted only when the parent filter accepts it, it lies inside the range, and its name is
    // not the null, true or false name from the name table.
    boolean returnValue = super.filterIdent(ident) && ReferencedTypeCollector.isWithinRange(sourceInfo, ident, startLine, startColumn, endLine, endColumn) && !name.equals(name.table._null) && !name.equals(name.table._true) && !name.equals(name.table._false);
    return returnValue;
  }

  public boolean filterMethodDef(Tree.MethodDef methodDef)
  {
    return false;
  }

  public boolean filterSelect(Tree.Select select)
  {
    Name name = TreeInfo.name(select);
    // The same test as filterIdent, applied to member selections.
    boolean returnValue = super.filterSelect(select) && ReferencedTypeCollector.isWithinRange(sourceInfo, select, startLine, startColumn, endLine, endColumn) && !name.equals(name.table._null) && !name.equals(name.table._true) && !name.equals(name.table._false);
    return returnValue;
  }

  public boolean filterVarDef(Tree.VarDef varDef)
  {
    return false;
  }
}
