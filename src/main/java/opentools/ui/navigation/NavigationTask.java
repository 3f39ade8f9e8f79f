/*
 * Base for runnables that act on an opened source file; Navigator fills in the editor and source
 * info through the setters before run when the viewer is a StructureSyncViewer.
 */
package opentools.ui.navigation;

import com.borland.jbuilder.java.SourceInfo;
import com.borland.primetime.editor.EditorPane;

/**
 * Generic class for any navigation task
 */
public abstract class NavigationTask implements Runnable {
  protected EditorPane editor;
  protected SourceInfo sourceInfo;

  public EditorPane getEditor() {
    return editor;
  }

  public SourceInfo getSourceInfo() {
    return sourceInfo;
  }

  public void setEditor(EditorPane editorPane) {
    editor = editorPane;
  }


  public void setSourceInfo(SourceInfo sourceInfo) {
    this.sourceInfo = sourceInfo;
  }
}
