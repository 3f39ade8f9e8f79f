/*
 * Highlights declaration names for the rename assistant. initOpenTool registers a factory for this
 * processor and a provider that gives each Java editor pane a RenameHighlightGroup. process looks
 * up that group for the session's editor and passes it to highlight. highlight flushes pending
 * ranges, and when the assistant is enabled and hasCaret is false, it gathers class, method and
 * variable declarations from SourceInfo according to the option bits. For each declaration it
 * reads the ident field by reflection, adds the name's text range to the group, and then sorts the
 * ranges. The reflected Field objects are resolved once, in the static initializer.
 */
package opentools.ui.diagnostics.filter;

import app.flags.BitFlags;

import com.borland.jbuilder.java.SourceInfo;
import com.borland.primetime.editor.EditorPane;
import com.sun.tools.javac.v8.code.Symbol.ClassSymbol;
import com.sun.tools.javac.v8.code.Symbol.MethodSymbol;
import com.sun.tools.javac.v8.tree.Tree;
import com.sun.tools.javac.v8.tree.Tree.Ident;
import com.sun.tools.javac.v8.tree.Tree.VarDef;
import com.sun.tools.javac.v8.util.Position;

import java.lang.reflect.Field;
import java.util.List;

import javax.swing.text.BadLocationException;

import opentools.productivity.ProductivitySettings;
import opentools.ui.editor.EditorHighlightRegistry;
import opentools.ui.editor.HighlightGroup;
import opentools.ui.editor.HighlightGroupProvider;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.node.Node;
import javax.swing.JEditorPane;

public class IdentHighlighter implements Processor {
   /**
    * Reflected ident fields of the javac tree classes; the static block sets them, and any field
    * whose lookup fails stays null.
    */
   static Field classIdentField, methodIdentField, varIdentField;
   static Class classDefType, methodDefType, varDefType, editorActionType;

   static {
   try {
   // If any of these lookups throws an Exception, the trace is printed and the later fields stay
   // null. A null field then makes highlightAll throw, and highlight catches that.
   methodIdentField = (methodDefType == null ? (methodDefType = loadClass("com.sun.tools.javac.v8.tree.Tree$MethodDef")) : methodDefType).getDeclaredField("ident");
   classIdentField = (classDefType == null ? (classDefType = loadClass("com.sun.tools.javac.v8.tree.Tree$ClassDef")) : classDefType).getDeclaredField("ident");
   varIdentField = (varDefType == null ? (varDefType = loadClass("com.sun.tools.javac.v8.tree.Tree$VarDef")) : varDefType).getDeclaredField("ident");
   } catch (Exception e) {
     e.printStackTrace();
    }
   }
  
   /**
    * Trees other than VarDef always pass. A variable passes only if its owner is a method and the
    * local bit is on, or its owner is a class and the field bit is on; a variable with no resolved
    * symbol is skipped.
    */
   private boolean shouldHighlight(SourceInfo srcInfo, Tree var) {
   boolean ret = true;
   if (var instanceof Tree.VarDef) {
   ret = false;
   VarDef vd = (VarDef) var;
   if (vd.sym != null) {
   if (vd.sym.owner instanceof MethodSymbol) {
   ret = isLocalOptionOn();
 if(!EditorSession.reverseLoops)
     return ret;
   } 
   if (vd.sym.owner instanceof ClassSymbol) {
   ret = isFieldOptionOn();
   }
   }
   }
   return ret;
   }
  
   /**
    * Rethrows a missing class as NoClassDefFoundError, which is an Error, so the static block's
    * catch of Exception does not absorb it.
    */
   static Class loadClass(String s) {
   try {
   return Class.forName(s);
   } catch (ClassNotFoundException e) {
     throw new NoClassDefFoundError(e.getMessage());
   }
   }
  
   public static void initOpenTool(byte b, byte b2) {
   EditorSession.addProcessorFactory(new IdentHighlighterFactory());
   EditorHighlightRegistry.getInstance().addGroupProvider(new HighlightGroupProvider() {
     public HighlightGroup createGroup(JEditorPane pane, Node node) {
       return node instanceof JavaFileNode ? new RenameHighlightGroup(pane) : null;
     }
   });
   }
  
   /**
    * Option bits: 1 enables the assistant, 2 covers classes, 4 methods, 8 fields and 16 locals.
    * For example, an options value of 11 (1+2+8) highlights class names and fields but not methods
    * or locals.
    */
   public boolean isClassOptionOn() {
    return BitFlags.hasAllBits(ProductivitySettings.getRenameAssistantOptions(), 2);
}

   public boolean isFieldOptionOn() {
    return BitFlags.hasAllBits(ProductivitySettings.getRenameAssistantOptions(), 8);
}

   public boolean isMethodOptionOn() {
    return BitFlags.hasAllBits(ProductivitySettings.getRenameAssistantOptions(), 4);
}

   public boolean isEnabled() {
    return BitFlags.hasAllBits(ProductivitySettings.getRenameAssistantOptions(), 1);
}

   /**
    * Either variable bit lets variable declarations be scanned; shouldHighlight then filters each
    * one by its owner.
    */
   public boolean isVariableOptionOn() {
   int vars = ProductivitySettings.getRenameAssistantOptions();
   return BitFlags.hasAllBits(vars, 8) || BitFlags.hasAllBits(vars, 16);
}

   public boolean isLocalOptionOn() {
    return BitFlags.hasAllBits(ProductivitySettings.getRenameAssistantOptions(), 16);
}

   protected void highlight(EditorSession session, RenameHighlightGroup hl) {
    try {
   EditorPane editor = (EditorPane) hl.getComponent();
   // Called before any option check, so it runs even when the assistant is disabled.
   hl.flushPending();
   if (this.isEnabled()) {
	 // Ranges are added only when getCaretOffset returns 0 or less.
	 if(!session.hasCaret()) {
	   SourceInfo sourceInfo = session.getSourceInfo(); 
	   if (this.isClassOptionOn()) {
	     // The kind passed to findAll matches the tree class whose ident field is read in each
	     // call.
	     highlightAll(sourceInfo, hl, editor, sourceInfo.findAll(3), classIdentField);
	   }
	   if (this.isMethodOptionOn()) {
	     highlightAll(sourceInfo, hl, editor, sourceInfo.findAll(4), methodIdentField);
	   }
	   if (this.isVariableOptionOn()) {
	     highlightAll(sourceInfo, hl, editor, sourceInfo.findAll(5), varIdentField);
	   }
	   
	   // Ranges are added kind by kind rather than in document order, so they are sorted once
	   // after all three scans.
	   hl.sortRanges();
	 }
   }
    }catch(Exception ex) {
	 ex.printStackTrace();
    }
    
    }
  
   public void process(EditorSession es) {
   // The RenameHighlightGroup class is loaded once and cached; only the first group of that type
   // is used, and no group means nothing is highlighted.
   List l = EditorHighlightRegistry.getInstance().getGroupsOfType(es.getView().getEditor(),(editorActionType == null ? (editorActionType = loadClass("opentools.ui.diagnostics.filter.RenameHighlightGroup")) : editorActionType));
   if (!l.isEmpty()) {
     highlight(es, (RenameHighlightGroup) l.get(0));
   }
   }

   private void highlightAll(SourceInfo info, RenameHighlightGroup h, EditorPane editorPane, Tree[] trees, Field f) throws BadLocationException, IllegalAccessException, IllegalArgumentException {
   boolean cont =  !EditorSession.reverseLoops;
   int i = 0;
   while (true) {
   if (cont) {
     if (i >= trees.length) {
       return;
     }
	 cont = false;
	 continue;
   }
     Tree t = trees[i];
     // Declarations with no ident node are skipped.
     Ident identNode = (Ident) f.get(t);
     if (identNode != null) {
     if (shouldHighlight(info, t)) {highlightIdent(info, h, editorPane, identNode);}
     }
     i++;cont = true;
   }
 }
  
    private void highlightIdent(SourceInfo info, RenameHighlightGroup h,
                              EditorPane editorPane, Ident identNode)
                       throws BadLocationException {
    // Converts javac line and column positions to editor offsets for both ends of the name; the
    // end comes from SourceInfo.getEndPos.
    int startPos = editorPane.calcCaretPosition(Position.line(identNode.pos),
                                              Position.column(identNode.pos));
    int toEndPos = info.getEndPos(identNode);
    int endPos = editorPane.calcCaretPosition(Position.line(toEndPos),
                                                          Position.
                                                          column(toEndPos));
    h.addRange(startPos,
               endPos);
  }
}
