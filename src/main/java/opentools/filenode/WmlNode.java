package opentools.filenode;

import com.borland.jbuilder.node.WMLFileNode;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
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
 * Node for .wml files that opens in the XML editor kit and keeps the inherited WML icon.
 */
public class WmlNode extends WMLFileNode implements ReadOnlyStatusSource, ProductivityNodeKeys
{
  /**
   * The custom <CODE>EditorKit</CODE> class used when viewing or editing a
   * <CODE>WmlNode</CODE>.
   *
   **/
  static Class editorKitClass;
  
  /**
   * The <CODE>IconProvider</CODE> for this <CODE>FileNode</CODE>.
   *
   **/
  protected ReadOnlyIconProvider iconProvider;

  /**
   * Construct a new <CODE>WmlNode</CODE> with the requested signature.
   *
   **/
	public WmlNode(Project project, Node node, Url url) throws DuplicateNodeException
	{
		super(project, node, url);
		// The provider is built lazily by getDisplayIcon.
		this.iconProvider = null;
	}

  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError, keeping the message, so the checked
   * exception need not be declared.
   */
  static Class loadClass(String classString)
  {
    try
    {
      return Class.forName(classString);
    } catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Return the proper <CODE>Icon</CODE> to represent this
   * <CODE>FileNode</CODE> in the various browsers, inspectors,
   * navigators, etc.
   *
   **/
	public Icon getDisplayIcon()
	{
		// Created once on first request and reused afterwards.
		if (iconProvider == null)
			iconProvider = new ReadOnlyIconProvider(this);

		return iconProvider.getIcon();
	}

  /**
   * Return the <CODE>EditorKit</CODE> to be used when viewing or editing
   * a <CODE>WmlNode</CODE>.
   *
   **/
  public Class getEditorKitClass()
  {
    // Static cache shared by every WmlNode. It stays null after a failed load, so the next call
    // retries.
    return (editorKitClass != null) ? editorKitClass : (editorKitClass = loadClass("opentools.ui.editor.XmlEditorKitEx"));
  }

	public Icon getIcon()
	{
		// Inherited icon, bypassing iconProvider.
		return super.getDisplayIcon();
	}  


/**
 * Registers this node class for WML files when the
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
      // Registration happens only when the option is enabled.
      FileNode.registerFileNodeClass("wml", // extension
                                     "WML Files",   // hint
                                     WmlNode.class,
                                     WMLFileNode.ICON);
    }
  } // End of initOpenTool method

  public synchronized void save() throws IOException, InvalidUrlException
	{
    // Repaints only after a save that returned normally.
    super.save();
		ReadOnlyIconProvider.repaintActiveBrowser();
	}
	
	public void saveAs(Url url) throws IOException, InvalidUrlException, DuplicateNodeException
	{
    // A failed saveAs skips the repaint.
    super.saveAs(url);
		ReadOnlyIconProvider.repaintActiveBrowser();
	}
	
} // End of WmlNode class
