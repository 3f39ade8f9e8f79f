/*
 * Registers a project file node for sound files whose displayed icon comes from a
 * ReadOnlyIconProvider; no editor kit is supplied. initOpenTool checks the ProductivityNode
 * setting and, only when it is enabled, loads this class by name once and binds it to six audio
 * extensions. Each save path calls the superclass and then repaints the active browser.
 */
package opentools.j;

import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.SoundFileNode;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;

import java.io.IOException;

import javax.swing.Icon;

import opentools.config.ReadOnlyConfig;
import opentools.filenodes.support.ReadOnlyIconProvider;
import opentools.filenodes.support.ReadOnlyStatusSource;
import opentools.productivity.ProductivityActions;

public class y extends SoundFileNode implements ReadOnlyStatusSource {
    // support for on-demand class loads upon first use
    static Class nodeClass = null;

    /**
     * Lazily built by getDisplayIcon and reused for the node's later icon requests.
     */
    protected ReadOnlyIconProvider iconHelper = null;

    public y(Project project, Node parentNode, Url url) throws DuplicateNodeException {
        super(project, parentNode, url);
    }

    /**
     * Any lookup failure is rethrown as the unchecked NoClassDefFoundError, which stops
     * initOpenTool before any extension is registered.
     */
    static Class loadClass(String forName) {
        Class clazz;
        try {
            clazz = Class.forName(forName);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
        return clazz;
    }

    /**
     * The icon is chosen by a helper constructed with this node.
     */
    public Icon getDisplayIcon() {
        if (iconHelper == null) iconHelper = new ReadOnlyIconProvider(this);
        return iconHelper.getIcon();
    }

    /**
     * The inherited icon stays reachable here, because getDisplayIcon now goes through the helper.
     */
    public Icon getIcon() {
        return super.getDisplayIcon();
    }

    /**
     * The major and minor bytes are unused. With the setting disabled, none of the six extensions
     * is registered here.
     */
    public static void initOpenTool(byte major, byte minor) {
        if (ProductivityActions.actionRegistry.isEnabled(
                new ReadOnlyConfig("ProductivityNode", ReadOnlyConfig.secondLabel))) {
            if (nodeClass == null) {
                String forName = "opentools.j.y";
                nodeClass = loadClass(forName);
            }
            // All six extensions share this class, the description "Sound File" and the stock
            // sound icon. Both midi and mid are listed, so either spelling maps here.
            FileNode.registerFileNodeClass("au", "Sound File", nodeClass, SoundFileNode.ICON);
            FileNode.registerFileNodeClass("wav", "Sound File", nodeClass, SoundFileNode.ICON);
            FileNode.registerFileNodeClass("aiff", "Sound File", nodeClass, SoundFileNode.ICON);
            FileNode.registerFileNodeClass("midi", "Sound File", nodeClass, SoundFileNode.ICON);
            FileNode.registerFileNodeClass("mid", "Sound File", nodeClass, SoundFileNode.ICON);
            FileNode.registerFileNodeClass("rmf", "Sound File", nodeClass, SoundFileNode.ICON);
        }
    }

    /**
     * Repaint only after super.save completes; an exception skips it.
     */
    public synchronized void save() throws IOException, InvalidUrlException {
        super.save();
        ReadOnlyIconProvider.repaintActiveBrowser();
    }

    /**
     * The repaint follows a completed saveAs to the new Url.
     */
    public void saveAs(Url url) throws IOException, InvalidUrlException, DuplicateNodeException {
        super.saveAs(url);
        ReadOnlyIconProvider.repaintActiveBrowser();
    }
}
