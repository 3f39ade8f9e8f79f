/*
 * Base for text-pane actions that work on a documentation element; callers supply the element and
 * a focus tracker through the setters, and subclasses read the protected fields.
 */
package app.editor.actions2;

import app.doc.tags.DocElement;
import app.editor.base.TextPaneAction;
import app.ui.focus.FocusTracker;

public abstract class DocumentAction extends TextPaneAction {
  
  protected DocElement document;
  protected FocusTracker context;
  
  public DocumentAction(String name) {
    super(name);
  }

  public FocusTracker getContext() {
    return context;
  }
  
  public void setDocument(DocElement document) {
    this.document = document;
  }
  
  public void setContext(FocusTracker context) {
    this.context = context;
  }

}
