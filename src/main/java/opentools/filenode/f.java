/*
 * Registers an IDL file node for the idl extension that edits through IdlEditorKitEx and draws its
 * icon through ReadOnlyIconProvider. The class is registered only when the ProductivityNode config
 * is enabled. Each node builds its icon provider lazily and asks the active browser to repaint
 * after each completed save or save-as.
 */
package opentools.filenode;

import com.borland.jbuilder.node.IDLFileNode;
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

public class f extends IDLFileNode implements ReadOnlyStatusSource, ProductivityNodeKeys {
	
	protected ReadOnlyIconProvider iconHolder = null;
	/**
	 * Holds this class, loaded by name on the first registration.
	 */
	static Class selfClass;
	static Class editorKitClass;
	
	public f(Project project, Node node, Url url) throws DuplicateNodeException {
		super(project, node, url);
	}
	
	/**
	 * A missing class becomes NoClassDefFoundError, an Error rather than an Exception.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	public Icon getDisplayIcon() {
		// Built on first call, then reused by every later call on this node.
		if (iconHolder == null)
			iconHolder = new ReadOnlyIconProvider(this);
		return iconHolder.getIcon();
	}
	
	public Class getEditorKitClass() {
	      return (editorKitClass == null) ? (editorKitClass = loadClass("opentools.ui.editor.IdlEditorKitEx")) : editorKitClass;
	   }
	
	public Icon getIcon() {
		// Exposes the inherited icon, because getDisplayIcon is overridden.
		return super.getDisplayIcon();
	}	
		
	public static void initOpenTool(byte b, byte b1) {
		if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(NODE_NAME, ReadOnlyConfig.secondLabel)))
			FileNode.registerFileNodeClass("idl", "CORBA IDL file", (selfClass == null) ? (selfClass = loadClass("opentools.filenode.f")) : selfClass, IDLFileNode.ICON);
	}
	
	public synchronized void save() throws IOException, InvalidUrlException {
		// An exception from super.save skips the repaint.
		super.save();
		ReadOnlyIconProvider.repaintActiveBrowser();
	}
	
	public void saveAs(Url url) throws IOException, InvalidUrlException, DuplicateNodeException {
		super.saveAs(url);
		ReadOnlyIconProvider.repaintActiveBrowser();
	}
	
}
