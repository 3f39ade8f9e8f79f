package opentools.ui.editor;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.ReadOnlyException;
import com.borland.primetime.vfs.Url;

import java.io.IOException;

import javax.swing.Icon;
import javax.swing.JOptionPane;

import opentools.config.ReadOnlyConfig;
import opentools.productivity.ProductivityActions;
import opentools.filenode.ProductivityNodeKeys;
import opentools.filenodes.support.ReadOnlyIconProvider;
import opentools.filenodes.support.ReadOnlyStatusSource;
import opentools.ui.javadoc.JavaDocViewer;

/**
 * <p>Overrides the JavaFileNode to cause Java files opened from OpenTools
 * to use the JavaEditorKitEx and associated support classes. Also refuses
 * renames while a Smart.JavaDoc viewer is active on the same file.</p>
 */
public class JavaFileNodeEx extends JavaFileNode
                implements ReadOnlyStatusSource, ProductivityNodeKeys {
  /**
   * Name used to look up the configuration flag that decides whether this node class is
   * registered.
   */
  public static final String NAME = "JavaFileNodeEx";
  
  // Classes loaded by name, cached on first use
  static Class textStructureClassCache;
  static Class editorKitClassCache;
  static Class fileNodeClassCache;
  static Class smartJavaDocViewerClass;
  
  protected ReadOnlyIconProvider displayIconProvider = null;
  
  /**
   * Flag indicating that a rename is in process
   */
  protected boolean renaming;
  
  /**
   * Flag indicating that a rename occurred
   */
  protected boolean renamed;
  
  /**
   * <p>The URL of the node before a rename occurred, set only while the
   * rename is in progress.</p>
   */
  protected Url urlBeforeRename;
  
  // Returns false if any browser shows this file in the Smart.JavaDoc viewer
  // (opentools.ui.d.d.i). In that case an error message is shown and that
  // node is activated in its browser.
  protected boolean canRename() {
    // Only open nodes of this class with an equal URL are checked, and the active viewer's class
    // must be exactly that viewer class; subclasses do not match.
    boolean canRename = true;
    Browser[] browsers = Browser.getBrowsers();
    
    Browser browser = null;
    Node node = null;
    
    Browser browserPoint;
    Node[] openNodes;
    
    // Loop through the browsers
    for (int i = 0; i < browsers.length; i++) {
      browserPoint = browsers[i];
      openNodes = browserPoint.getOpenNodes();
      
      // Loop through the open nodes in the browser
      for (int j = 0; j < openNodes.length; j++) {
        Node openNode = openNodes[j];
        
        // Check if the open node is of the same type as our node
        if (openNode instanceof JavaFileNodeEx) {
          JavaFileNodeEx jfn = (JavaFileNodeEx)openNode;
          
          // Check if the URLs of the open node and this node are equal
          if (getUrl().equals(jfn.getUrl())) {
            if (browserPoint.getActiveViewer(openNode).getClass() == (smartJavaDocViewerClass == null ? (smartJavaDocViewerClass = loadClass("opentools.ui.javadoc.JavaDocViewer")) : smartJavaDocViewerClass)) {
              canRename = false;
              browser = browserPoint;
              node = openNode;
              // We need to break out of both loops
              i = 1000000;
              break;
            }
          }
        }
      }
    }
    
    // The dialog is shown in the first browser found, and that node is activated there.
    if (!canRename) {
      JOptionPane.showMessageDialog(
        browser,
        "Unable to rename node since Smart.JavaDoc is active.\n" +
        "Please close Smart.JavaDoc viewer first.\n",
        "Productivity!",
        JOptionPane.ERROR_MESSAGE
      );
      browser.requestFocus();
      
      try {
        browser.setActiveNode(node, true);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    
    return canRename;
  }
  
  public JavaFileNodeEx(
    Project project,
    Node parentNode,
    Url url
   ) throws DuplicateNodeException {
    super(project, parentNode, url);
    
    this.renaming = false;
    this.renamed = false;
    this.urlBeforeRename = null;
  }
  
  /**
   * A missing class is rethrown as NoClassDefFoundError, which is unchecked, so the getters below
   * declare nothing.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
  
  /**
   * Returns a description of the node type
   * @return A description of the node type
   */
  static String getDescription() {
    return "Java file node";
  }
  
  /**
   * Returns a icon to use when displaying the node
   * @return An icon to use when displaying the node
   */
  public Icon getDisplayIcon() {
    try {
      // The icon provider is created on first call; any failure gives a null icon after printing
      // the stack trace.
      if (displayIconProvider == null)
        displayIconProvider = new ReadOnlyIconProvider(this);
      return displayIconProvider.getIcon();
  
    } 
    catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
  
  /**
   * Returns the EditorKit class to use when editing the node
   * @return The EditorKit class to use when editing the node
   */
  public Class getEditorKitClass() {
    return editorKitClassCache == null ? (editorKitClassCache = loadClass("opentools.ui.editor.JavaEditorKitEx")) : editorKitClassCache;
  }
  
  /**
   * <p>Returns the URL that the node had before the rename in progress.</p>
   * 
   * @return the URL before the rename, or null when no rename is in progress.
   */
  public Url getUrlBeforeRename() {
    return urlBeforeRename;
  }
  
  public Icon getIcon() {
    // Returns the inherited display icon, without going through the read-only icon provider.
    return super.getDisplayIcon();
  }
  
  public Class getTextStructureClass() {
    return textStructureClassCache == null ? (textStructureClassCache = loadClass("opentools.structure.JavaStructureEx")) : textStructureClassCache;
  }
  
  /**
   * <p>Initializes OpenTools-related functionality for Java files within the IDE.</p>
   * 
   * @param index     unused
   * @param toolSets  unused
   */
  public static void initOpenTool(byte index, byte toolSets) {
    // The "java" extension is registered to this class only when its configuration flag is
    // enabled; otherwise the existing registration stays.
    if (ProductivityActions.actionRegistry.isEnabled(
                                    new ReadOnlyConfig(
                                      JavaFileNodeEx.NAME,
                                      ReadOnlyConfig.secondLabel
                                    )
     ))
    FileNode.registerFileNodeClass(
      "java",
      getDescription(),
      fileNodeClassCache == null ? (fileNodeClassCache = loadClass("opentools.ui.editor.JavaFileNodeEx")) : fileNodeClassCache,
      JavaFileNode.ICON
    );
  }

  public boolean isRenaming() {
    return renaming;
  }
  
  public boolean isRenamed() {
    return renamed;
  }

  public void rename(Url newUrl) throws
    IOException, InvalidUrlException, 
    DuplicateNodeException, ReadOnlyException {
    
    try {
      // renaming is true during both the check and the rename itself, and the finally block clears
      // it and urlBeforeRename even if either throws.
      renaming = true;
      
      if (canRename()) {
        urlBeforeRename = getUrl();
        // If this throws, renamed keeps whatever value it had before.
        super.rename(newUrl);
        renamed = true;
      } else {
        renamed = false;
      }
    } finally {
      urlBeforeRename = null;
      renaming = false;
    }
  }
  
  public synchronized void save() throws IOException, InvalidUrlException {
    // Viewers are refreshed before the save, and the icons are repainted after it.
    closeSmartJavaDocViewers();
    super.save();
    ReadOnlyIconProvider.repaintActiveBrowser();
  }
  
  public void saveAs(Url newUrl) throws
    IOException, InvalidUrlException, DuplicateNodeException {
    
    closeSmartJavaDocViewers();
    super.saveAs(newUrl);
    ReadOnlyIconProvider.repaintActiveBrowser();
  }
  
  /**
   * Refreshes, but does not close, every JavaDocViewer that is the active viewer for this node in
   * any browser.
   */
  protected void closeSmartJavaDocViewers() {
    Browser[] browsers = Browser.getBrowsers();
    
    for (int i = 0; i < browsers.length; i++) {
      NodeViewer viewer = browsers[i].getActiveViewer(this);
      
      if (viewer instanceof JavaDocViewer) {
        JavaDocViewer jdv = (JavaDocViewer)viewer;
        jdv.refresh();
      }
    }
  }
}
