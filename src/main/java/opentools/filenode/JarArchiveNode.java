package opentools.filenode;

import com.borland.jbuilder.node.JarFileNode;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.FileType;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;

import java.io.IOException;

import javax.swing.Icon;

import opentools.config.ReadOnlyConfig;
import opentools.filenodes.support.ReadOnlyIconProvider;
import opentools.filenodes.support.ReadOnlyStatusSource;
import opentools.productivity.ProductivityActions;

/**
 * Node for archive files. Unlike the other nodes here, it keeps the inherited editor kit and has
 * no loadClass.
 */
public class JarArchiveNode extends JarFileNode implements ReadOnlyStatusSource
{
  protected ReadOnlyIconProvider iconProvider;

	/**
	 * iconProvider is filled in lazily by getDisplayIcon.
	 */
	public JarArchiveNode(Project project, Node node, Url url)
		throws DuplicateNodeException
	{
		super(project, node, url);
		this.iconProvider = null;
	}

	public Icon getDisplayIcon()
	{
		// Built once on first use and reused after that.
		if (iconProvider == null)
			iconProvider = new ReadOnlyIconProvider(this);

		return iconProvider.getIcon();
	}
	
	public Icon getIcon()
	{
		// Gives the inherited icon and bypasses iconProvider.
		return super.getDisplayIcon();
	}  


/**
 * Registers this node class for archive files when the
 * "ProductivityNode" option is enabled.
 *
 * @param major major version number of the OpenTools API
 * @param minor minor version number of the OpenTools API
 **/
  public static void initOpenTool(byte major, byte minor)
  {
    // only reg FileNode iff "ProductivityNode" is true
    if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(
        "ProductivityNode", ReadOnlyConfig.secondLabel)))
    {
      FileNode.registerFileNodeClass("jar",
                                     "Archive file", 
                                     JarArchiveNode.class,
                                     JarFileNode.ICON);
      
      // These run after the jar registration, so each of these extensions shares the jar file
      // type.
      FileType.registerFileType("zip", FileType.getFileType("jar"));
      FileType.registerFileType("war", FileType.getFileType("jar"));
      FileType.registerFileType("ear", FileType.getFileType("jar"));
      FileType.registerFileType("rar", FileType.getFileType("jar"));

    }

  } // End of initOpenTool method

  public synchronized void save() throws IOException, InvalidUrlException
	{
    // The repaint happens only if the save did not throw.
    super.save();
    ReadOnlyIconProvider.repaintActiveBrowser();
	}
	
	public void saveAs(Url url) throws IOException, InvalidUrlException, DuplicateNodeException
	{
    // Same order as save. A failed saveAs skips the repaint.
    super.saveAs(url);
		ReadOnlyIconProvider.repaintActiveBrowser();
	}

} // End of JarArchiveNode class
