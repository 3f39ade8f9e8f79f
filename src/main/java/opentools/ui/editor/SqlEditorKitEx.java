package opentools.ui.editor;

import com.borland.jbuilder.editor.SQLEditorKit;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.node.Node;

import java.io.IOException;
import java.io.Reader;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.ViewFactory;

import opentools.config.ReadOnlyConfig;
import opentools.productivity.ProductivityActions;

public class SqlEditorKitEx
  extends SQLEditorKit
{
  ViewFactory viewFactory = new EditorKitViewFactory(this);

  public Object clone() {
    return new SqlEditorKitEx();
  }
  

  public Document createDefaultDocument()
  {
    EditorDocument localEditorDocument = new EditorDocumentEx();
    localEditorDocument.setStyleMap(getStyleMap());
    localEditorDocument.setScanner(createScanner());
    return localEditorDocument;
  }
  
  public ViewFactory getViewFactory()
  {
    return this.viewFactory;
  }
  
  public static void initOpenTool(byte paramByte1, byte paramByte2) {
      if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(
              "ProductivityNode", ReadOnlyConfig.secondLabel)))
        EditorManager.registerEditorKit(new SqlEditorKitEx());
  }
  
  public void read(Node paramNode, Reader paramReader, Document paramDocument, int paramInt)
    throws IOException, BadLocationException
  {
    try {
      super.read(paramNode, paramReader, paramDocument, paramInt);
      return;
    } finally {
      if ((paramDocument instanceof EditorDocumentEx)) {
        ((EditorDocumentEx)paramDocument).setLoaded(true);
      }
    }
  }
  
  public void read(Reader paramReader, Document paramDocument, int paramInt)
    throws IOException, BadLocationException
  {
    try {
      super.read(paramReader, paramDocument, paramInt);
      return;
    } finally {
      if ((paramDocument instanceof EditorDocumentEx)) {
        ((EditorDocumentEx)paramDocument).setLoaded(true);
      }
    }
  }
}
