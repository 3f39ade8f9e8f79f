/*
 * Warns when a control statement's body is a lone semicolon followed by a braced block, as in if
 * (x); { ... }. For each if, for and while from SourceInfo, a body that is a Skip is passed to
 * findBodyAt, which returns the first tree PositionFilter2 finds at the Skip's position. If that
 * tree is a Block, warn adds a gutter mark on the semicolon's line and reports a
 * StructureErrorInfo at the same position.
 */
package opentools.ui.diagnostics.filter;

import com.borland.jbuilder.java.SourceInfo;
import com.sun.tools.javac.v8.tree.Tree;
import com.sun.tools.javac.v8.tree.Tree.Block;
import com.sun.tools.javac.v8.tree.Tree.ForLoop;
import com.sun.tools.javac.v8.tree.Tree.If;
import com.sun.tools.javac.v8.tree.Tree.Skip;
import com.sun.tools.javac.v8.tree.Tree.WhileLoop;
import com.sun.tools.javac.v8.util.Position;

import java.util.Collections;

import opentools.structure.StructureErrorInfo;
import opentools.ui.gutter.GutterMark2;

public class SemicolonChecker implements Processor {
  public static final String MESSAGE_KEY = "processor.warn.semicolon.hides.code.block";
  public static final String MESSAGE = "Semicolon possibly hides code block";

  /**
   * Returns null when the filter finds nothing; the callers' instanceof Block checks then treat
   * the case as no warning.
   */
  protected Tree findBodyAt(Tree tree, SourceInfo si) {
    Tree[] trees = new PositionFilter2(tree.pos, si).applyFilter();
	if(trees.length > 0)
	  return trees[0];
	return null;
  }

  public static void initOpenTool(byte b, byte b2) {
    EditorSession.addProcessorFactory(new SemicolonCheckerFactory());
  }

  /**
   * Runs three independent scans; each adds its own marks and reports.
   */
  public void process(EditorSession session) {
    checkIfs(session);
    checkForLoops(session);
    checkWhileLoops(session);
  }

  protected void checkForLoop(EditorSession session, ForLoop fl) {
    if(fl.body instanceof Skip) {
      Tree body = findBodyAt(fl.body, session.getSourceInfo());
      if(body instanceof Block) {
		this.warn(session, fl.body);
      }
    }
  }

  public void checkForLoops(EditorSession session) {
    Tree[] trees = session.getSourceInfo().findAll(10);
	boolean cont = !EditorSession.reverseLoops;
	int i = 0;
	
    while(true) {
	  if(cont) {
		if(i >= trees.length) {
		  return;
		}
		cont = false;
		continue;
	  }
      this.checkForLoop(session, (ForLoop)trees[i]);		
		i++;
		cont = true;
	}
  }

  /**
   * An empty then part is reported only when there is no else, so if (a); else { ... } draws no
   * then-warning. An empty else is checked separately, as in if (a) f(); else; { ... }.
   */
  protected void checkIf(EditorSession session, If ifn) {
    if(ifn.thenpart instanceof Skip) {
      Tree body = findBodyAt(ifn.thenpart, session.getSourceInfo());
      if(body instanceof Block) {
		if(ifn.elsepart == null) {
		  this.warn(session, ifn.thenpart);
		  if(!EditorSession.reverseLoops)
			return;
		}
      }
    }
    if(ifn.elsepart instanceof Skip) {
      Tree body = findBodyAt(ifn.elsepart, session.getSourceInfo());
      if(body instanceof Block) {
		this.warn(session, ifn.elsepart);
      }
    }
	
  }

  public void checkIfs(EditorSession session) {
    Tree[] trees = session.getSourceInfo().findAll(18);
	boolean cont = !EditorSession.reverseLoops;
	int i = 0;
	
    while(true) {
	  if(cont) {
		if(i >= trees.length) {
		  return;
		}
		cont = false;
		continue;
	  }
      this.checkIf(session, (If)trees[i]);
	  i++;
	  cont = true;
	}
  }

  protected void checkWhileLoop(EditorSession session, WhileLoop wl) {
    if(wl.body instanceof Skip) {
      Tree body = findBodyAt(wl.body, session.getSourceInfo());
      if(body instanceof Block) {
		this.warn(session, wl.body);
      }
    }
  }

  public void checkWhileLoops(EditorSession session) {
    Tree[] trees = session.getSourceInfo().findAll(9);
	boolean cont = !EditorSession.reverseLoops;
	int i = 0;
	
    while(true) {
	  if(cont) {
		if(i >= trees.length) {
		  return;
		}
		cont = false;
		continue;
	  }
      this.checkWhileLoop(session, (WhileLoop)trees[i]);
		i++;
		cont = true;
	}
  }

  /**
   * Adds a gutter mark carrying MESSAGE and reports an error with MESSAGE_KEY and no arguments;
   * both use the semicolon's position t.pos.
   */
  private void warn(EditorSession session, Tree t) {
    session.getView().getGutterDecorator().addMark(new GutterMark2(MESSAGE, 12, Collections.EMPTY_LIST, session.getView().getEditor()), Position.line(t.pos));
	session.getView().reportError(new StructureErrorInfo(t.pos, MESSAGE, MESSAGE_KEY, new String[0]));
  }
}
