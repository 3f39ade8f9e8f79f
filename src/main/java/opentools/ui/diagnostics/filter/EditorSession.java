/*
 * Ties one JavaTextView to the processors that analyse its source. The constructor registers the
 * session as a property listener on the editor and hooks a DocumentChangeListener to the current
 * document. create then asks every registered ProcessorFactory for a processor for the view's
 * node. notifyProcessors runs the processors in the order they were added and then clears the
 * dirty flag that document edits set. The factory list and reverseLoops are static and shared by
 * all sessions; factories must be registered through addProcessorFactory before create runs,
 * because an existing session does not pick up later ones.
 */
package opentools.ui.diagnostics.filter;

import com.borland.jbuilder.java.SourceInfo;
import com.borland.primetime.node.Node;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import opentools.ui.viewer.JavaTextView;
import opentools.ui.viewer.StructureSyncViewer;

public class EditorSession implements PropertyChangeListener {

  protected boolean dirty = false;

  protected Document document;
  /**
   * Kept as one instance per session so that setDocument removes exactly the listener it added.
   */
  protected DocumentListener documentListener = new DocumentChangeListener(this);
  protected static List processorFactories = new ArrayList();
  protected List processors = new ArrayList();
  protected JavaTextView view;
  // when set, loops run their body once before the first bounds check
  public static boolean reverseLoops;
  
  protected EditorSession(JavaTextView view) {
    this.view = view;
    this.view.getEditor().addPropertyChangeListener(this);
	this.setDocument(this.view.getEditor().getDocument());
  }

  protected void addProcessor(Processor p) {
    this.processors.add(p);
  }

  /**
   * A factory that returns null adds nothing. If a factory throws, the stack trace is printed and
   * the session comes back with only the processors added before the failure.
   */
  public static EditorSession create(JavaTextView view) {
	EditorSession es = new EditorSession(view);
    Node n = view.getViewerComponent().getNodeViewer().getContext().getNode();
    try {
	  Iterator iter = processorFactories.iterator();
	  boolean cont = !reverseLoops;
      while(true) {
		if(cont) {
		  if(!iter.hasNext()) {
			return es;
		  }
		  cont = false;
		}
		else {
        ProcessorFactory factory = (ProcessorFactory)iter.next();
        Processor p = factory.create(n);
        if(p != null) {
		  es.addProcessor(p);
		}
		cont = true;		
		}
 	  }
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
    return es;
  }
  
  public int getSelectionStart() {
    return this.view.getStructure().getSelectionStart();
  }
  
  public SourceInfo getSourceInfo() {
    return ((StructureSyncViewer)this.view.getViewerComponent().getNodeViewer()).getSourceInfo();
  }
  
  public int getCaretOffset() {
    return this.view.getStructure().getCaretOffset();
  }
  
  public JavaTextView getView() {
    return this.view;
  }
  
  /**
   * Offset 0 counts as no selection, so a selection starting at the very beginning of the document
   * is treated as absent; hasCaret applies the same rule.
   */
  public boolean hasSelection() {
    return this.getSelectionStart() > 0;
  }
  
  public boolean hasCaret() {
    return this.getCaretOffset() > 0;
  }
  
  public boolean isDirty() {
    return this.dirty;
  }
  
  public void notifyProcessors() {
	boolean cont = !reverseLoops;
	int i = 0;
	while(true) {	  
	  if(cont) {
	    if(i >= this.processors.size()) {
		  break;
		}
	    cont = false;
	    continue;
	  }
 	  Processor p = (Processor)this.processors.get(i);
      p.process(this);
	  i++;
	  cont = true;
	}
    this.setDirty(false);
  }
  
  /**
   * Follows a document swap on the editor so that dirty tracking stays attached to the live
   * document.
   */
  public void propertyChange(PropertyChangeEvent event) {
    if("document".equals(event.getPropertyName())) 
	  this.setDocument((Document)event.getNewValue());
  }
  
  public static void addProcessorFactory(ProcessorFactory factory) {
    processorFactories.add(factory);
  }
	
  public void setDirty(boolean dirty) {
    this.dirty = dirty;
  }
	
  /**
   * Detaches from the old document first so its edits stop marking this session dirty; either
   * document may be null.
   */
  protected void setDocument(Document doc) {
    if(this.document != null)
      this.document.removeDocumentListener(this.documentListener);
    this.document = doc;
    if(this.document != null) {
      this.document.addDocumentListener(this.documentListener);
	}
  }

}
