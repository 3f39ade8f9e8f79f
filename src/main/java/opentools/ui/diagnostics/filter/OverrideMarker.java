/*
 * Adds gutter marks for method relationships when SHOW_GUTTER_MARKS is on. markOverridingMethods
 * marks each method that OverridingMethodFilter reports, attaching a ConfigFlags for the file and
 * the method's symbol. markSuperConstructors marks each constructor that has a matching
 * constructor in the direct superclass, attaching a ChangeEdit for that superclass and
 * constructor. Both put the mark on the javac line of the declaration, using a different
 * GutterMark2 kind each. Any tree that throws has its trace printed and is skipped.
 */
package opentools.ui.diagnostics.filter;

import com.borland.jbuilder.java.SourceInfo;
import com.borland.jbuilder.java.filter.OverridingMethodFilter;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.node.FileNode;
import com.sun.tools.javac.v8.code.Scope;
import com.sun.tools.javac.v8.code.Symbol;
import com.sun.tools.javac.v8.code.Type;
import com.sun.tools.javac.v8.tree.Tree;
import com.sun.tools.javac.v8.tree.Tree.MethodDef;
import com.sun.tools.javac.v8.util.Position;

import java.util.ArrayList;
import java.util.List;

import app.state.ActionCollection;
import opentools.productivity.ProductivitySettings;
import opentools.ui.viewer.JavaTextView;
import opentools.ui.gutter.GutterMark2;

public class OverrideMarker implements Processor {
  
   /**
    * Compares only argument types with Type.isSameTypes; return types are not considered.
    */
   protected boolean sameArgTypes(Symbol.MethodSymbol a, Symbol.MethodSymbol b) {
     return Type.isSameTypes(a.type.argtypes(), b.type.argtypes());
   }
  
   public static void initOpenTool(byte b, byte b2) {
   EditorSession.addProcessorFactory(new OverrideMarkerFactory());
}

   public void process(EditorSession session) {
    if (ProductivitySettings.SHOW_GUTTER_MARKS.getBoolean()) {
	 this.markOverridingMethods(session);
	 this.markSuperConstructors(session);
    }
}


   public void markSuperConstructors(EditorSession session) {
   JavaTextView view = session.getView();
   SourceInfo sourceInfo = session.getSourceInfo();
   EditorPane editor = view.getEditor();
   view.getFileNode();
   Tree[] methodDefs = sourceInfo.findAll(4);
   for (int i = 0; i < methodDefs.length; ++i) {
	 try {
        MethodDef methodDef = (MethodDef) methodDefs[i];
		// only constructors that have a position in the source
        if (methodDef.sym == null || !methodDef.sym.isConstructor() || sourceInfo.getEndPos((Tree)methodDef) <= 0) {
		  continue;
		}
        final Symbol.ClassSymbol classSymbol = (Symbol.ClassSymbol) methodDef.sym.owner;
        // Only the direct superclass is searched. For example, given class C extends B extends A,
        // a constructor of C is matched against B's constructors only.
        Symbol.ClassSymbol superClassSymbol = (Symbol.ClassSymbol) classSymbol.type.supertype().tsym;
        Symbol.MethodSymbol overridenMethod = null;
        // Walks the scope entries that share the constructor's name until entry.scope is null. The
        // first entry with the same argument types wins, and finding none leaves the constructor
        // unmarked.
        for (Scope.Entry entry = superClassSymbol.members().lookup(methodDef.sym.name); entry.scope != null; entry = entry.next()) {
		  if (this.sameArgTypes((Symbol.MethodSymbol) entry.sym, methodDef.sym)) {
			overridenMethod = (Symbol.MethodSymbol) entry.sym;
			break;
		  }
        }
        if (overridenMethod == null) {
		  continue;
		}
        int line = Position.line(methodDef.pos);
		// The mark's payload is a one-element list holding the ChangeEdit.
		ChangeEdit change = new ChangeEdit(superClassSymbol, overridenMethod);
		ArrayList list = new ArrayList(0);
		list.add(change);
        view.getGutterDecorator().addMark(new GutterMark2(null, 6, list, editor), line);
	 }
	 catch (Exception ex) {
        ex.printStackTrace();
	 }
    }
}

public void markOverridingMethods(EditorSession session) {
	boolean reverseLoops = EditorSession.reverseLoops;
JavaTextView view = session.getView();
SourceInfo sourceInfo = session.getSourceInfo();
EditorPane editor = view.getEditor();
FileNode fileNode = view.getFileNode();
OverridingMethodFilter filter = new OverridingMethodFilter(sourceInfo, true);
Tree[] overridingMethods = filter.applyFilter(sourceInfo.getTopLevel());
boolean cont = !reverseLoops;
int i = 0;
while (true) {
	 if (cont) {
	  if (i >= overridingMethods.length) {
	    if(ActionCollection.depth != 0)
	     EditorSession.reverseLoops = !reverseLoops;
	    return;
	  }
	  cont = false;
	  continue;
	 }
	 Tree overridingMethodDef = (Tree)overridingMethods[i];
	 try {
      // Only trees with tag 4, the kind that findAll(4) returns as MethodDef in
      // markSuperConstructors, are marked, and only when they have an end position in the source.
      if (overridingMethodDef.tag == 4 && sourceInfo.getEndPos((Tree)overridingMethodDef) > 0) {
      MethodDef methodDef = (MethodDef)overridingMethodDef;
      int line = Position.line(methodDef.pos);
      ConfigFlags configFlags = new ConfigFlags(fileNode, methodDef.sym);
      List configFlagsList = new ArrayList(1);
      configFlagsList.add(configFlags);
      view.getGutterDecorator().addMark(new GutterMark2(null, 1, configFlagsList, editor), line);
      }
	}
	catch (Exception ex) {
      ex.printStackTrace();
	}
	i++;
	cont = true;
}
}
}
