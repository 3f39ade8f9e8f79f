/*
 * Displays one entry of an archive in a read-only panel. showUrl reads the entry's bytes through
 * VFS, updates the FileInfoPanel bar at the bottom, and then shows one of three cards: blank, a
 * syntax-highlighted editor, or an image viewer. To pick the editor card, it maps the entry's
 * extension to a file node class, walks that class's superclasses until a known node type matches,
 * and chooses an editor kit class. That kit class is passed through readWithEncoding or readText
 * into readDocument. Node and kit classes are loaded by name on first use and cached in static
 * fields, and the static guard counter is shared with ArchiveNodeViewer, ArchiveViewerFactory and
 * FileInfoPanel.
 */
package opentools.ui.archive;

import app.state.ActionCollection;

import com.borland.jbuilder.enterprise.ejb.DeploymentDescriptor;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.ide.Context;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.FileType;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.viewer.ImageViewerComponent;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import opentools.filenode.c;
import opentools.productivity.InsightSettings;

public class ArchiveContentPanel extends JPanel {
  private JPanel cardPanel = new JPanel();
  private CardLayout cardLayout = new CardLayout();
  private EditorPane editor;
  private JPanel editorPanel = new JPanel();
  /**
   * The info bar gets this panel as its owner so it can read the context node's URL for directory
   * dates. It is built in a field initializer, before the constructor sets the context, which
   * works because its constructor passes a null URL.
   */
  private FileInfoPanel infoBar = new FileInfoPanel(this);
  private Context context;
  private JScrollPane scrollPane = new JScrollPane();
  private ImageViewerComponent imagePanel = new ImageViewerComponent();
  private JPanel blankPanel = new JPanel();
  /**
   * Static counter that several methods here and in FileInfoPanel copy into a local prevGuard;
   * ArchiveNodeViewer and ArchiveViewerFactory read it directly, and release increments it when
   * ActionCollection.depth is non-zero.
   */
  public static int guard;

  /**
   * layoutComponents must run before setContext, because setContext clears the editor that
   * layoutComponents creates; any exception is only printed, leaving the panel as far as it was
   * built.
   */
  public ArchiveContentPanel(Context context)
  {
    try {
      layoutComponents();
      setContext(context);
    } catch( Exception exception ) {
      exception.printStackTrace();
    }
  }

  /**
   * Class cache: each use site tests its field for null, loads the class once through classForName
   * and reuses it afterwards. xmlEditorKitClass is shared by readWithEncoding and showUrl, so both
   * compare against the same Class object.
   */
  static Class javaEditorKitClass;
  static Class classFileNodeClass;
  static Class xmlFileNodeClass;
  static Class textFileNodeClass;
  static Class dNodeClass;
  static Class baNodeClass;
  static Class eNodeClass;
  static Class fNodeClass;
  static Class imageNodeClass;
  static Class hNodeClass;
  static Class xNodeClass;
  static Class mNodeClass;
  static Class dEditorKitClass;
  static Class lEditorKitClass;
  static Class nEditorKitClass;
  static Class eEditorKitClass;
  static Class fEditorKitClass;
  static Class javaEditorKitExClass;
  static Class javaFileNodeExClass;
  static Class oEditorKitClass;
  static Class gEditorKitClass;
  static Class kEditorKitClass;
  static Class xmlEditorKitClass;

  /**
   * Turns a missing class into NoClassDefFoundError, an Error, so it escapes the IOException
   * handler in showUrl and reaches the caller instead of producing the blank card.
   */
  static Class classForName(String name)
  {
    try {
      return Class.forName(name);
    } catch( ClassNotFoundException classnotfoundexception ) {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }

  /**
   * Read by FileInfoPanel to find the archive's own URL when a directory entry is shown.
   */
  Context getContext() { return context; }

  /**
   * The card names passed to add are the keys that every cardLayout.show call uses, so renaming
   * one means changing all matching show calls.
   */
  private void layoutComponents() throws Exception {
    setLayout( new BorderLayout() );
    // One editor instance, read-only and with no caret, is reused for every entry this panel
    // shows.
    editor = EditorManager.createEditor(null);
    editor.setEditable(false);
    editor.setCaret(null);
    editor.setBorder( new EmptyBorder( 8, 8, 8, 8 ) );
    scrollPane.getViewport().add(editor);
    editorPanel.setLayout( new BorderLayout() );
    editorPanel.add(scrollPane, BorderLayout.CENTER);
    cardPanel.setLayout(cardLayout);
    cardPanel.add(blankPanel, "Blank Panel");
    cardPanel.add(editorPanel, "Editor Panel");
    cardPanel.add(imagePanel, "Image Panel");
    cardLayout.show(cardPanel, "Blank Panel");
    add(cardPanel, BorderLayout.CENTER);
    add(infoBar, BorderLayout.SOUTH);
  }

  /**
   * Decodes an entry's raw bytes, with a special case for the XML kit only. For XML,
   * DeploymentDescriptor parses the buffer to get its declared encoding and the reader is rebuilt
   * with it. The first reader has read nothing yet, so the new one still starts at byte 0. If the
   * lookup or charset throws, the trace is printed and the platform-default reader is kept.
   */
  private void readWithEncoding( byte[] buffer, Class editorKitClass )
  {
    ByteArrayInputStream byteArrayInputStream =
      new ByteArrayInputStream( buffer );
    Reader reader = new InputStreamReader(byteArrayInputStream);

    //By default InputStreamReader uses the default encoding, but an XML
    //document may declare its own encoding. The declared encoding is used
    //when it can be determined, otherwise the default is kept.
    Class _DC = (xmlEditorKitClass == null?
      (xmlEditorKitClass = classForName("opentools.ui.editor.XmlEditorKitEx")):
      xmlEditorKitClass);

    if( editorKitClass == _DC )
    {
      DeploymentDescriptor _DD;
      String _name = "";
      long _i = -1L;
      // Only the buffer matters here; the descriptor is used solely for getEncoding.
      _DD = new DeploymentDescriptor(_name, _i, buffer);
      try{
          reader = new InputStreamReader(byteArrayInputStream,
                                         _DD.getEncoding());
      }catch(Exception _Exception){
          _Exception.printStackTrace();
      }
    }
    readDocument(reader, editorKitClass);
  }

  /**
   * For text that is already a String, such as the class file source, so no byte decoding is
   * involved.
   */
  private void readText(String text, Class editorKitClass)
  {
    readDocument(new StringReader(text), editorKitClass);
  }

  /**
   * The style map and scanner are swapped onto the shared document before reading, so the new text
   * is scanned with the chosen kit's rules rather than those of the previous entry. The document
   * is emptied and read at offset 0; any failure shows "Read Error!" instead. The caret moves to
   * row 1, column 1 only when there is text, and the editor card is shown in every case.
   */
  private void readDocument(Reader reader, Class editorKitClass) {
    EditorDocument editorDocument = (EditorDocument)editor.getDocument();
    TextEditorKit textEditorKit = EditorManager.getEditorKit(editorKitClass);
    editorDocument.setStyleMap(textEditorKit.getStyleMap());
    editorDocument.setScanner(textEditorKit.createScanner());
    try {
      editorDocument.remove(0, editorDocument.getLength());
      textEditorKit.read(reader, editorDocument, 0);
    } catch( Exception exception ) {
      editor.setText("Read Error!");
    }
    if( editor.getText().length() > 0 )
      editor.gotoPosition(1, 1);
    cardLayout.show(cardPanel, "Editor Panel");
  }

  /**
   * After this, the editor, scroll pane and info bar are null, so showUrl and setContext must not
   * be called again. The editor is also unhooked from EditorManager's property-change
   * notifications.
   */
  void release()
  {
    int prevGuard = ArchiveContentPanel.guard;
    cardPanel.setLayout( new BorderLayout() );
    cardPanel.removeAll();
    editor.removeAll();
    infoBar = null;
    scrollPane = null;
    if( editor != null )
    {
      EditorManager.removePropertyChangeListener(editor);
      editor = null;
    }
    // guard is incremented only while ActionCollection.depth is non-zero.
    if( ActionCollection.depth != 0 ) {
      prevGuard++;
      ArchiveContentPanel.guard = prevGuard;
    }
  }

  /**
   * ArchiveNodeViewer.showUrl calls this before each setUrl, so the previous entry's text is
   * cleared before the next one is read.
   */
  void setContext(Context context) {
    this.context = context;
    editor.setText("");
  }

  /**
   * Returns true when an editor or image card was filled and false when the blank card ends up
   * showing. Traced with guard zero: an extension "MF" with no registered FileType is read with
   * the text kit and returns true. An extension with no registered type and no special name breaks
   * out to the blank card and returns false.
   */
  public boolean showUrl(Url url) {
    int prevGuard = ArchiveContentPanel.guard;
    byte content[];
    String fileExt = url.getFileExtension();

// Breaking out of loadContent, finishing the superclass walk without a match, or an IOException
// all land on the blank card after this block.
loadContent:
    try {
      // The length of this buffer is the size the info bar reports.
      content = VFS.getBuffer(url).getContent();
      infoBar.showInfo(url, content.length);
      // Default plain-text kit, used for manifests and for text nodes whose class matches none of
      // the specific kits below.
      Class editorKitClass = (kEditorKitClass == null?
        (kEditorKitClass = classForName("opentools.ui.editor.TextEditorKitEx")):
         kEditorKitClass);
      FileType fileType = FileType.getFileType(fileExt);
      // Project file extensions skip the whole lookup and end on the blank card.
      if( ! Project.isProjectExtension(fileExt) )
      {
        if( fileType == null )
        {
          if( fileExt.equalsIgnoreCase("MF") )
          {
            readWithEncoding(content, editorKitClass);
            return true;
          }
          // The name is matched without regard to case.
          if( url.getName().equalsIgnoreCase("_WL_GENERATED") )
          {
            readWithEncoding(content, editorKitClass);
            return true;
          }
          if( prevGuard == 0 )
            break loadContent;
        }
        Class fileNodeClass =
          FileNode.findFileNodeClass(fileExt, false);
        Class tryNodeClass  = fileNodeClass;
        // Walk up the node class hierarchy until a known node type is found
        boolean skipNullCheck = prevGuard != 0;
        // The walk climbs from the extension's node class through getSuperclass until it reaches
        // null. Because of this, a subclass of a node type tested with == below is still matched
        // one or more steps later.
        while( skipNullCheck || tryNodeClass != null )
        {
          skipNullCheck = false;
          // A non-empty class file is shown as the string c.resolveStubSource returns for its URL,
          // highlighted with JavaEditorKit; an empty one gets an empty Java editor.
          if( tryNodeClass == (classFileNodeClass == null?
            (classFileNodeClass = classForName("com.borland.jbuilder.node.ClassFileNode")):
            classFileNodeClass) )
          {
            if(content.length > 0)
            {
              ByteArrayInputStream bytearrayinputstream =
                new ByteArrayInputStream(content);
              editorKitClass = javaEditorKitClass == null?
                (javaEditorKitClass = classForName("com.borland.jbuilder.editor.JavaEditorKit")):
                javaEditorKitClass;
              String source = c.resolveStubSource(url);
              readText(source, editorKitClass);
              if(prevGuard == 0)
                return true;
            }
            String empty = "";
            editorKitClass = javaEditorKitClass == null?
              (javaEditorKitClass = classForName("com.borland.jbuilder.editor.JavaEditorKit")):
              javaEditorKitClass;
            readText(empty, editorKitClass);
            return true;
          }
          // Image nodes go to the image card instead of the editor.
          if( tryNodeClass == (imageNodeClass == null?
            (imageNodeClass = classForName("opentools.j.w")):
            imageNodeClass) )
          {
            showImage(content);
            return true;
          }
          // TextFileNode is matched with isAssignableFrom, so any subclass is taken on the first
          // step. The specific kits below compare the original fileNodeClass exactly, not
          // tryNodeClass, so only the extension's own node class selects them.
          if( (textFileNodeClass == null? (textFileNodeClass =
            classForName("com.borland.primetime.node.TextFileNode")): textFileNodeClass).
            isAssignableFrom(tryNodeClass) )
          {
            boolean kitFound = false;
// With guard zero, the first exact match breaks out of this block, so later tests, including the
// XML one, are skipped.
selectKit:
            {
              if(fileNodeClass == (javaFileNodeExClass == null?
                (javaFileNodeExClass = classForName("opentools.ui.editor.JavaFileNodeEx")):
                javaFileNodeExClass))
              {
                editorKitClass = javaEditorKitExClass == null?
                  (javaEditorKitExClass = classForName("opentools.ui.editor.JavaEditorKitEx")):
                  javaEditorKitExClass;
                kitFound = true;
                if(prevGuard == 0)
                  break selectKit;
              }
              if(fileNodeClass == (dNodeClass == null?
                (dNodeClass = classForName("opentools.filenode.d")):
                dNodeClass))
              {
                editorKitClass = dEditorKitClass == null?
                  (dEditorKitClass = classForName("opentools.ui.editor.CppEditorKitEx")):
                  dEditorKitClass;
                kitFound = true;
                if(prevGuard == 0)
                  break selectKit;
              }
              if(fileNodeClass == (fNodeClass == null?
                (fNodeClass = classForName("opentools.filenode.f")):
                fNodeClass))
              {
                editorKitClass = eEditorKitClass == null?
                  (eEditorKitClass = classForName("opentools.ui.editor.IdlEditorKitEx")):
                  eEditorKitClass;
                kitFound = true;
                if(prevGuard == 0)
                  break selectKit;
              }
              if(fileNodeClass == (eNodeClass == null?
                (eNodeClass = classForName("opentools.filenode.e")):
                eNodeClass))
              {
                editorKitClass = nEditorKitClass == null?
                  (nEditorKitClass = classForName("opentools.ui.editor.HtmlEditorKitEx")):
                  nEditorKitClass;
                kitFound = true;
                if(prevGuard == 0)
                  break selectKit;
              }
              if(fileNodeClass == (hNodeClass == null?
                (hNodeClass = classForName("opentools.filenode.JspNode")):
                hNodeClass))
              {
                editorKitClass = fEditorKitClass == null?
                  (fEditorKitClass = classForName("opentools.ui.editor.JspEditorKitEx")):
                  fEditorKitClass;
                kitFound = true;
                if(prevGuard == 0)
                  break selectKit;
              }
              if(fileNodeClass == (mNodeClass == null?
                (mNodeClass = classForName("opentools.filenode.SqlNode")):
                mNodeClass))
              {
                editorKitClass = gEditorKitClass == null?
                  (gEditorKitClass = classForName("opentools.ui.editor.SqlEditorKitEx")):
                  gEditorKitClass;
                kitFound = true;
                if(prevGuard == 0)
                  break selectKit;
              }
              // XML is matched as a subtype of XMLFileNode on tryNodeClass. readWithEncoding then
              // applies the document's declared encoding because this kit is XmlEditorKitEx.
              if((xmlFileNodeClass == null? (xmlFileNodeClass =
                classForName("com.borland.jbuilder.node.XMLFileNode")): xmlFileNodeClass).
                isAssignableFrom(tryNodeClass))
              {
                editorKitClass = xmlEditorKitClass == null?
                  (xmlEditorKitClass = classForName("opentools.ui.editor.XmlEditorKitEx")):
                  xmlEditorKitClass;
                kitFound = true;
              }
            }
            // These last two kits apply only when no earlier kit matched and
            // InsightSettings.edition exceeds 1 or 2 respectively. Otherwise the default text kit
            // chosen above stays.
            if(!kitFound && (InsightSettings.edition > 1 && tryNodeClass ==
              (baNodeClass == null? (baNodeClass =
                classForName("opentools.filenode.ba")): baNodeClass)))
            {
              editorKitClass = lEditorKitClass == null?
                (lEditorKitClass = classForName("opentools.ui.editor.PlainTextEditorKit")):
                lEditorKitClass;
              kitFound = true;
            }
            if(!kitFound && (InsightSettings.edition > 2 && tryNodeClass ==
              (xNodeClass == null? (xNodeClass =
                classForName("opentools.j.x")): xNodeClass)))
            {
              editorKitClass = oEditorKitClass == null?
                (oEditorKitClass = classForName("opentools.ui.editor.JavaScriptEditorKitEx")):
                oEditorKitClass;
            }
            // Every text node case ends here and returns true, even when no specific kit was
            // found.
            readWithEncoding(content, editorKitClass);
            return true;
          }
          tryNodeClass = tryNodeClass.getSuperclass();
        }
      }
    } catch( IOException ioexception ) {
    }
    // The buffer is read again because content is not definitely assigned on the paths that reach
    // here. The info bar then still reports the entry, or is cleared with a null URL if the second
    // read fails too.
    cardLayout.show(cardPanel, "Blank Panel");
    try {
      content = VFS.getBuffer(url).getContent();
      infoBar.showInfo(url, content.length);
    } catch( Exception exception ) {
      infoBar.showInfo(null, 0);
    }
    return false;
  }

  /**
   * Toolkit.createImage decodes asynchronously, so the viewer may receive an Image that is still
   * loading.
   */
  private void showImage(byte imageBytes[]) {
    Image image = Toolkit.getDefaultToolkit().createImage(imageBytes);
    imagePanel.setImage(image);
    cardLayout.show(cardPanel, "Image Panel");
  }
}
