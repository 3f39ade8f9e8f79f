package opentools.filenode;

import com.borland.jbuilder.node.SQLFileNode;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;

import java.io.IOException;
import java.lang.reflect.Field;

import javax.swing.Icon;

import opentools.config.ReadOnlyConfig;
import opentools.filenodes.support.ReadOnlyIconProvider;
import opentools.filenodes.support.ReadOnlyStatusSource;
import opentools.productivity.ProductivityActions;

/**
 * Node for .sql files. Its registered icon is chosen at startup from the minor API version in p2.
 */
public class SqlNode extends SQLFileNode implements ReadOnlyStatusSource, ProductivityNodeKeys 
{
  /**
   * The BrowserIcons class that holds the various icons used by the browser.
   *
   **/
  static Class browserIconsClass;

  /**
   * The custom <CODE>EditorKit</CODE> class used when viewing or editing a
   * <CODE>SqlNode</CODE>.
   *
   **/
  static Class editorKitClass;

  /**
   * The <CODE>IconProvider</CODE> for this <CODE>FileNode</CODE>.
   *
   **/
  protected ReadOnlyIconProvider iconProvider;

  /**
   * Construct a new <CODE>SqlNode</CODE> with the requested signature.
   *
   **/
	public SqlNode(Project project, Node node, Url url)
		throws DuplicateNodeException
	{
		super(project, node, url);
		// iconProvider is created lazily by getDisplayIcon.
		this.iconProvider = null;
	}
	
	/**
	 * Rethrows ClassNotFoundException as NoClassDefFoundError with the same message.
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
		// One provider per node, built on first call.
		if (iconProvider == null)
			iconProvider = new ReadOnlyIconProvider(this);

		return iconProvider.getIcon();
	}
	
  /**
   * Return the <CODE>EditorKit</CODE> to be used when viewing or editing
   * a <CODE>SqlNode</CODE>.
   *
   **/
  public Class getEditorKitClass()
  {
    // Static cache shared across instances. It stays null after a failed load and is retried.
    return (editorKitClass != null) ? editorKitClass : (editorKitClass = loadClass("opentools.ui.editor.SqlEditorKitEx"));
  }

	public Icon getIcon()
	{
		// Inherited icon, bypassing iconProvider.
		return super.getDisplayIcon();
	}  


/**
 * Registers this node class for SQL files when the
 * "ProductivityNode" option is enabled.
 *
 * @param p1 major version number of the OpenTools API
 * @param p2 minor version number of the OpenTools API
 **/
  public static void initOpenTool(byte p1, byte p2)
  {
    if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(
        "ProductivityNode", ReadOnlyConfig.secondLabel)))
    {
		// Fallback icon, kept when p2 is below 4 or every lookup below fails.
		Icon imgIcon = TextFileNode.ICON;
		// the SQL icon is looked up by reflection; its holder class depends on the version
    iconLookup:
    {
    // For p2 of 6 or more, the icon is read from the static ICON_SQL field. Any Throwable is
    // printed and the previous icon kept.
    if (p2 >= 6)
    {
	    try {
	      Class fileTypeIconsClass = Class.forName("com.borland.primetime.node.ui.FileTypeIcons");
	      Field iconSQLField = fileTypeIconsClass.getField("ICON_SQL");
	      imgIcon = (Icon) iconSQLField.get(null);
	    } catch (Throwable e) {
	      e.printStackTrace();
	    }
    // the older lookup only runs as well when the shared flag is set
    if (!ConfigFlags.active)
    {
      break iconLookup;
    }
    }
    // Reached for p2 of 4 or 5, and for higher values unless the block above broke out. A
    // successful read here replaces the earlier icon.
    if (p2 >= 4)
		{
	    try {
	      // browserIconsClass is loaded once and then cached, like editorKitClass.
	      imgIcon = (Icon) 
                (browserIconsClass != null ? browserIconsClass : (browserIconsClass = loadClass("com.borland.primetime.ide.BrowserIcons")))
                .getField("ICON_FILE_SQL").get(null);
	    } catch (Throwable e) {
	      e.printStackTrace();
	    }
		}
    }
	    // Registration still happens when every lookup failed, using the text icon.
	    FileNode.registerFileNodeClass("sql",            // extension
	                                   "SQL file",       // hint
	                                   SqlNode.class,
	                                    imgIcon);
		}

  } // End of initOpenTool method

  public synchronized void save() throws IOException, InvalidUrlException
	{
    super.save();
		ReadOnlyIconProvider.repaintActiveBrowser();
	}
	
	public void saveAs(Url url) throws IOException, InvalidUrlException, DuplicateNodeException
	{
    super.saveAs(url);
		ReadOnlyIconProvider.repaintActiveBrowser();
	}

} // End of SqlNode class
