/*
 * Java editor kit that creates EditorDocumentEx documents, builds views through
 * EditorKitViewFactory, and marks each document loaded when reading ends. initOpenTool registers
 * the kit with EditorManager, and a ChangeHighlighterFactory with MarkPainterRegistry, only when
 * the feature is enabled in ProductivityActions' action registry.
 */
package opentools.ui.editor;

import com.borland.jbuilder.editor.JavaEditorKit;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;

import java.io.IOException;
import java.io.Reader;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.ViewFactory;

import opentools.config.ReadOnlyConfig;
import opentools.productivity.ProductivityActions;
import opentools.ui.gutter.MarkPainterRegistry;

public class JavaEditorKitEx extends JavaEditorKit
{

  public ViewFactory getViewFactory()
  {
    return viewFactory;
  }

  /**
   * Returns a new kit rather than a copy, so each clone gets its own view factory.
   */
  public Object clone()
  {
    return new JavaEditorKitEx();
  }

  public JavaEditorKitEx()
  {
    viewFactory = new EditorKitViewFactory(this);
  }
  
  public void read(Node node, Reader reader, Document document, int i)
    throws IOException, BadLocationException
  {
    // setLoaded runs in finally, so the document is marked loaded even when reading throws.
    try {
      super.read(node, reader, document, i);
    } finally {
      if(document instanceof EditorDocumentEx)
        ((EditorDocumentEx) document).setLoaded(true);
    }
  }

  public void read(Reader reader, Document document, int i)
    throws IOException, BadLocationException
  {
    try {
      super.read(reader, document, i);
    } finally {
      if(document instanceof EditorDocumentEx)
        ((EditorDocumentEx) document).setLoaded(true);
    }
  }

  public static void initOpenTool(byte major, byte minor)
  {
    if(ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(FEATURE_KEY, ReadOnlyConfig.secondLabel)))
    {
      EditorManager.registerEditorKit(new JavaEditorKitEx());
      MarkPainterRegistry registry = MarkPainterRegistry.getInstance();
      registry.register(new ChangeHighlighterFactory());
    }
  }
  
  /**
   * Both factories build the same document type; the one that takes a FileNode passes it on to
   * createScanner.
   */
  public Document createDefaultDocument()
  {
    EditorDocument editordocument = new EditorDocumentEx();
    editordocument.setStyleMap(getStyleMap());
    editordocument.setScanner(createScanner());
    return editordocument;
  }

  public Document createDefaultDocument(FileNode filenode)
  {
    EditorDocument editordocument = new EditorDocumentEx();
    editordocument.setStyleMap(getStyleMap());
    editordocument.setScanner(createScanner(filenode));
    return editordocument;
  }

  public static final String FEATURE_KEY = "JavaEditorKitEx";
  ViewFactory viewFactory;

}
