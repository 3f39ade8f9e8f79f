/*
 * Draws scope lines beside multi-line statement blocks by attaching one FoldState to each editor
 * line a block covers. process first checks the SHOW_SCOPE_LINES setting. It then calls
 * collectMarkers, which moves every FoldState already attached to a TrackedElement line into the
 * shared pendingMarkers pool. Next markBlocks walks the trees from StatementFilter and calls
 * markLines on each block's line span. markLines takes its markers from the pool through
 * takeMarker before allocating new ones, so collectMarkers has to run before markBlocks in each
 * pass. The pool is static, so every BlockLineMarker instance shares it.
 */
package opentools.ui.diagnostics.filter;

import com.borland.jbuilder.java.SourceInfo;
import com.borland.primetime.editor.EditorDocument;
import com.sun.tools.javac.v8.code.Symbol.PackageSymbol;
import com.sun.tools.javac.v8.tree.Tree;
import com.sun.tools.javac.v8.tree.Tree.Block;
import com.sun.tools.javac.v8.tree.Tree.ClassDef;
import com.sun.tools.javac.v8.tree.Tree.If;
import com.sun.tools.javac.v8.tree.Tree.Try;
import com.sun.tools.javac.v8.util.Position;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.Element;

import opentools.productivity.ProductivitySettings;
import opentools.ui.editor.FoldState;
import opentools.ui.editor.TrackedElement;

public class BlockLineMarker implements Processor {
  /**
   * Recycled FoldState objects: collectMarkers fills this pool and takeMarker drains it from the
   * front.
   */
  protected static List pendingMarkers = new ArrayList();
  
  protected void collectMarkers(EditorDocument doc) {
    Element root = doc.getDefaultRootElement();
	boolean cont = !EditorSession.reverseLoops;
	int i = 0;
    while(true) {
	  if(cont) {
		if(i >= root.getElementCount()) {
		  return;
		}
		cont = false;
		continue;
	  }
		Element e = root.getElement(i);
		if(e instanceof TrackedElement) {
		  TrackedElement e2 = (TrackedElement) e;
		  if (e2.getChanges() != null) {
			// collect markers that were already created so we can reuse them
			pendingMarkers.addAll(e2.getChanges());
			// Emptying the line's list after copying it means markLines rebuilds each line from
			// zero, so the state numbering on that line starts again at 1.
			e2.getChanges().clear();			
		  }
		}
		i++;
		cont = true;
	}  
  }
    
  /**
   * Returns a pooled marker if any are left, otherwise a new one; removing index 0 hands markers
   * out in the order collectMarkers gathered them.
   */
  protected static FoldState takeMarker() {
    if(pendingMarkers.isEmpty()) {
	  return new FoldState();
	}
	else {
	  return (FoldState) pendingMarkers.remove(0);
	}
  }
  
  public static void initOpenTool(byte b, byte b2) {
    EditorSession.addProcessorFactory(new BlockLineMarkerFactory());
  }

  protected boolean isBlockMarkingEnabled() {
    return ProductivitySettings.SHOW_SCOPE_LINES.getBoolean();
  }

  protected void markBlocks(EditorDocument doc, SourceInfo si) {
    Element root = doc.getDefaultRootElement();
    Tree[] trees = new StatementFilter(si).applyFilter();
    for(int i = 0; i < trees.length; i++) {
      Tree t = trees[i];
      // For an if, the span runs from the if keyword to the end of the then part. The else gets
      // its own span, but only when it is a braced Block; an else that is another if is not marked
      // by this branch.
      if (t instanceof If) {
		  If ifn = (If)t;
		  if(ifn.thenpart != null) {
			markLines(si, root, ifn, ifn.thenpart);
		  }
		  if(ifn.elsepart != null && ifn.elsepart instanceof Block) {
			markLines(si, root, ifn.elsepart, null);
		  }
		}
		else if(t instanceof Try) {
		  // For a try, the span ends at the end of the try body, so catch clauses fall outside it;
		  // a finally block is marked as a span of its own.
		  Try tryn = (Try)t;
		  markLines(si, root, t, tryn.body);
		  if(tryn.finalizer != null) {
			markLines(si, root, tryn.finalizer, null);
		  }
		}
		else {
		  markLines(si, root, t, null);
		}
	}
  }

  public void process(EditorSession session) {
    if(!isBlockMarkingEnabled()) 
	  return;
	
    EditorDocument doc = (EditorDocument)session.getView().getEditor().getDocument();
    this.collectMarkers(doc);
    this.markBlocks(doc, session.getSourceInfo());
  }
  
  protected void markLines(SourceInfo si, Element root, Tree t, Tree t2) {
	  boolean reverseLoops = EditorSession.reverseLoops;
    // Position.line is 1-based while element indexes are 0-based, hence the -1. When t2 is given,
    // the span ends where t2 ends rather than where t ends.
    int line1x = Position.line(t.pos) - 1;
    int line2x = Position.line(si.getEndPos(t2 != null ? t2 : t)) - 1;
    // A block that starts and ends on the same line gets no marker.
    if(line1x != line2x) {
	  int line = line1x;
	  boolean cont = !reverseLoops;
      while(true) {
		if(cont) {
		  if(line > line2x) {
			return;
		  }
		  cont = false;
		}
		else {
		  Element lineElement = root.getElement(line);
          if (lineElement instanceof TrackedElement) {
			boolean trailing = false;
			TrackedElement e = (TrackedElement) lineElement;
			List l = e.getChanges();
			if(l == null) {
			  l = new ArrayList();
			  e.setChanges(l);
			}
			
			if(t instanceof ClassDef) {
			  ClassDef cd = (ClassDef)t;
			  // For a top-level class, whose owner is a PackageSymbol, the method returns with
			  // reverseLoops unset before marking any line, so no scope line is drawn for it.
			  if(cd.sym != null && cd.sym.owner instanceof PackageSymbol) {
				if(!reverseLoops) return;
			  }
			}
			FoldState fc = takeMarker();
			// 1 marks the first line, 3 the last line, 2 a line in between
			setState: {
			  if(line == line1x) {
			    fc.defaultState = 1;	  
			    if(!reverseLoops) break setState;
			  }
			  if(line == line2x) {
			    fc.defaultState = 3;
			    if(reverseLoops)fc.defaultState = 2;  
			  }
			  else {
			    fc.defaultState = 2;
			  }
			}
			// fc.state is the marker's column on the line: the number of markers already there
			// plus one, unless the last one closes a block (state 3), in which case the new marker
			// takes that column. For example, one existing marker in state 2 gives the new marker
			// 2; if that marker were in state 3, the new one would get 1.
			if(!l.isEmpty() && ((FoldState) l.get(l.size() - 1)).defaultState == 3) trailing = true;
			fc.state = (short) (l.size() + (trailing ? 0 : 1));
			l.add(fc);
		  }	  
		  line++;
		  cont = true;
		}
	  }
    }
  }
}
