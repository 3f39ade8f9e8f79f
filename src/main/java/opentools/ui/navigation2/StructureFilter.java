/*
 * Tree filter whose answers for class and method definitions come from the mode given at
 * construction. Class definitions test the bit mask 2 and method definitions test 1, both through
 * BitFlags.hasAllBits; other tree kinds keep TreeFilter's behaviour.
 */
package opentools.ui.navigation2;

import app.flags.BitFlags;

import com.borland.jbuilder.java.SourceInfo;
import com.borland.jbuilder.java.TreeFilter;
import com.sun.tools.javac.v8.tree.Tree;
import com.sun.tools.javac.v8.tree.Tree;

class StructureFilter extends TreeFilter {
  
  protected int mode;
  
  public StructureFilter(SourceInfo sourceInfo, int anInt) {
    super(sourceInfo);
    mode = anInt;
  }
  
  public boolean filterClassDef(Tree.ClassDef classDef) {
    boolean result = BitFlags.hasAllBits(mode, 2);
    return result;
  }
  
  
  public boolean filterMethodDef(Tree.MethodDef methodDef) {
    boolean result = BitFlags.hasAllBits(mode, 1);
    return result;
  }
  
}
