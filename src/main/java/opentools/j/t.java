/*
 * Registers a project file node for xsp files whose displayed icon comes from a
 * ReadOnlyIconProvider and whose editor kit is opentools.ui.editor.XmlEditorKitEx. initOpenTool
 * checks the ProductivityNode setting and, only when it is enabled, loads this class by name and
 * binds it to the xsp extension. Each save path calls the superclass first and then repaints the
 * active browser.
 */
package opentools.j;

import com.borland.jbuilder.node.XSPFileNode;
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

public class t extends XSPFileNode implements ReadOnlyStatusSource, EditorKitProvider {

    // support for on-demand class loads upon first use
    static Class nodeClass = null;
    /**
     * Class-wide cache shared by every instance; it is null until the first getEditorKitClass call
     * loads it.
     */
    static Class editorKitClass = null;

    /**
     * Created lazily by getDisplayIcon, so a node whose icon is never shown never builds a helper.
     */
    protected ReadOnlyIconProvider iconHelper = null;

    public t(Project project, Node parentNode, Url url) throws DuplicateNodeException {
        super(project, parentNode, url);
    }

    /**
     * Converts ClassNotFoundException into the unchecked NoClassDefFoundError, so callers do not
     * need to declare or catch it.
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

    public Icon getDisplayIcon() {
        if (iconHelper == null) iconHelper = new ReadOnlyIconProvider(this);
        return iconHelper.getIcon();
    }

    /**
     * The first call resolves the kit by name. Later calls return the cached Class without another
     * lookup.
     */
    public Class getEditorKitClass() {
        if (editorKitClass == null) {
            String forName = "opentools.ui.editor.XmlEditorKitEx";
            editorKitClass = loadClass(forName);
        }
        return editorKitClass;
    }

    /**
     * Returns the superclass display icon, which is no longer reachable through the overridden
     * getDisplayIcon.
     */
    public Icon getIcon() {
        return super.getDisplayIcon();
    }

    /**
     * The version bytes are ignored. Registration depends only on whether the ProductivityNode
     * setting is enabled.
     */
    public static void initOpenTool(byte major, byte minor) {
        if (ProductivityActions.actionRegistry.isEnabled(
                new ReadOnlyConfig("ProductivityNode", ReadOnlyConfig.secondLabel))) {
            if (nodeClass == null) {
                String forName = "opentools.j.t";
                nodeClass = loadClass(forName);
            }

            // Binds the xsp extension to this class, with its description and the stock XSP icon.
            FileNode.registerFileNodeClass("xsp", "XSP's are logic sheets/tag libraries for Cocoon", nodeClass, XSPFileNode.ICON);
        }
    }

    /**
     * super.save must finish before the repaint. An IOException or InvalidUrlException skips the
     * repaint.
     */
    public synchronized void save() throws IOException, InvalidUrlException {
        super.save();
        ReadOnlyIconProvider.repaintActiveBrowser();
    }

    /**
     * Repaints only after a successful saveAs to the new Url.
     */
    public void saveAs(Url url) throws IOException, InvalidUrlException, DuplicateNodeException {
        super.saveAs(url);
        ReadOnlyIconProvider.repaintActiveBrowser();
    }
}
