/*
 * Node viewer for JAR file nodes that pairs a JarStructure tree with an ArchiveContentPanel. The
 * first activation loads META-INF/MANIFEST.MF. Later node changes load the structure's current
 * directory, or the manifest when there is none. loadUrl shows URLs directly on the event thread
 * and queues them with invokeLater from any other thread. showUrl updates the structure and the
 * content panel together.
 */
package opentools.ui.archive;

import com.borland.jbuilder.node.JarFileNode;
import com.borland.jbuilder.node.jar.JarStructure;
import com.borland.jbuilder.viewer.JarNodeViewer;
import com.borland.primetime.ide.Context;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ZipFilesystem;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class ArchiveNodeViewer extends JarNodeViewer {
  private ArchiveContentPanel viewer;
  private boolean firstViewing = true;
  private JarStructure structure = new JarStructure();

  public ArchiveNodeViewer(Context context) {
    super(context);
  }

  /**
   * Static entry point for ArchiveLoadTask, since showUrl is private.
   */
  static void loadOn( ArchiveNodeViewer nodeViewer, Url url )
  { nodeViewer.showUrl(url); }

  @Override
  public JComponent createStructureComponent() { return structure; }

  @Override
  public JComponent createViewerComponent()
  {
    // Only JAR nodes get a content panel; for any other node viewer stays null and showUrl and
    // setUrl do nothing.
    if( context.getNode() instanceof JarFileNode )
    {
      viewer = new ArchiveContentPanel(context);
      return viewer;
    }
    else return null;
  }

  /**
   * On the event thread the URL is shown at once, and with guard zero nothing more happens;
   * otherwise it is queued with invokeLater.
   */
  private void loadUrl( Url url )
  {
    if( SwingUtilities.isEventDispatchThread() )
    {
      showUrl(url);
      if( ArchiveContentPanel.guard == 0 ) return;
    }
    SwingUtilities.invokeLater(new ArchiveLoadTask(this, url));
  }

  private Url getNodeUrl()
  {
    return ((UrlNode)context.getNode()).getUrl();
  }

  //Builds the URL of META-INF/MANIFEST.MF inside the JAR file node
  private Url buildManifestUrl()
  {
    // Example: an archive whose file part is /lib/app.jar gives the zip path
    // [/lib/app.jar]/META-INF/MANIFEST.MF on the same host.
    Url url = getNodeUrl();
    return new Url(
      ZipFilesystem.FILESYSTEM,
      url.getHost(),
      '[' + url.getFile() + "]/META-INF/MANIFEST.MF",
      null);
  }

  @Override
  public String getViewerDescription() {
    return "Archive Content Viewer";
  }

  @Override
  public String getViewerTitle() {
    return "Content";
  }

  @Override
  public void releaseViewer()
  {
    structure = null;
    if (viewer != null) {
      viewer.release();
      viewer = null;
    }
  }

  private void showUrl(Url url) {
    // setContext clears the editor text, so it must come before setUrl fills the content panel;
    // setUrl's boolean result is ignored here.
    if( viewer != null ) {
      structure.setNode((FileNode)context.getNode());
      viewer.setContext(context);
      setUrl(url);
      structure.setUrl(url);
    }
  }

  @Override
  public boolean setUrl(Url url)
  {
    if( viewer != null )
      return viewer.showUrl(url);
    else
      return false;
  }

  @Override
  public void viewerActivated(boolean fromUser)
  {
    // The manifest is loaded only on the first activation; later activations keep what is already
    // shown.
    if( firstViewing ) {
      firstViewing = false;
      loadUrl(buildManifestUrl());
    }
  }

  @Override
  public void viewerNodeChanged() {
    Url url = structure.getDir();
    if( url == null )
      url = buildManifestUrl();
    loadUrl(url);
  }
}
