/*
 * Registers an HTML file node that edits through HtmlEditorKitEx, along with a set of related web
 * extensions. initOpenTool chooses which extensions to register from its b1 argument. html, htm
 * and asp, and chtml once b1 reaches 2, map to this class. css and js map to TextFileNode, while
 * ram, asx and asf map to BinaryResourceFileNode. Nodes draw icons through ReadOnlyIconProvider
 * and repaint the active browser after saves.
 */
package opentools.filenode;

import com.borland.jbuilder.node.HTMLFileNode;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.BinaryResourceFileNode;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.html.HtmlFileNode;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;

import java.io.IOException;

import javax.swing.Icon;

import opentools.config.ReadOnlyConfig;
import opentools.filenodes.support.ReadOnlyIconProvider;
import opentools.filenodes.support.ReadOnlyStatusSource;
import opentools.productivity.ProductivityActions;

public class e extends HTMLFileNode implements ReadOnlyStatusSource, ProductivityNodeKeys {
	
	protected ReadOnlyIconProvider iconHolder = null;
	/**
	 * Caches this class for the html, htm, asp and chtml registrations.
	 */
	static Class htmlClass;
	static Class editorKitClass;
	/**
	 * Caches TextFileNode, used for css and js.
	 */
	static Class binaryClass;
	/**
	 * Caches BinaryResourceFileNode, used for ram, asx and asf.
	 */
	static Class selfClass;
	
	public e(Project project, Node node, Url url) throws DuplicateNodeException {
		super(project, node, url);
	}
	
	/**
	 * A missing class becomes NoClassDefFoundError, which passes through catch (Exception) blocks.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	public Icon getDisplayIcon() {
		// The icon provider is created on first call and reused afterwards.
		if (iconHolder == null)
			iconHolder = new ReadOnlyIconProvider(this);
		return iconHolder.getIcon();
	}
	
	public Class getEditorKitClass() {
	      return (editorKitClass == null) ? (editorKitClass = loadClass("opentools.ui.editor.HtmlEditorKitEx")) : editorKitClass;
	   }
	
	public Icon getIcon() {
		// Supplies the inherited icon, which getDisplayIcon no longer returns.
		return super.getDisplayIcon();
	}
	
	public static void initOpenTool(byte b, byte b1) {
        if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(NODE_NAME, ReadOnlyConfig.secondLabel))) {
			// b1 of 0 or below registers nothing; 1 registers html, htm and asp; 2 adds chtml,
			// css, js, ram, asx and asf; 3 or more gives that same set without js.
			if (b1 > 0) {
				FileNode.registerFileNodeClass("html", "HTML File EX", (htmlClass == null) ? (htmlClass = loadClass("opentools.filenode.e")) : htmlClass, HtmlFileNode.ICON);
				FileNode.registerFileNodeClass("htm", "HTML File", (htmlClass == null) ? (htmlClass = loadClass("opentools.filenode.e")) : htmlClass, HtmlFileNode.ICON);
				FileNode.registerFileNodeClass("asp", "HTML File", (htmlClass == null) ? (htmlClass = loadClass("opentools.filenode.e")) : htmlClass, HtmlFileNode.ICON);
			}
			
			if (b1 > 1) {
				FileNode.registerFileNodeClass("chtml", "HTML File", (htmlClass == null) ? (htmlClass = loadClass("opentools.filenode.e")) : htmlClass, HtmlFileNode.ICON);
				// css maps to TextFileNode rather than this class, so it does not use
				// HtmlEditorKitEx.
				FileNode.registerFileNodeClass("css", HTMLFileNode.WEB_SUPPORT_DESCRIPTION, (binaryClass == null) ? (binaryClass = loadClass("com.borland.primetime.node.TextFileNode")) : binaryClass, BrowserIcons.ICON_FILETEXT);
				
				// Only an exact 2 registers js; for example, b1 = 3 passes both range checks but
				// skips this line.
				if (b1 == 2)
					FileNode.registerFileNodeClass("js", HTMLFileNode.WEB_SUPPORT_DESCRIPTION, (binaryClass == null) ? (binaryClass = loadClass("com.borland.primetime.node.TextFileNode")) : binaryClass, BrowserIcons.ICON_FILETEXT);			
				FileNode.registerFileNodeClass("ram", HTMLFileNode.WEB_BINARY_DESCRIPTION, (selfClass == null) ? (selfClass = loadClass("com.borland.primetime.node.BinaryResourceFileNode")) : selfClass, BinaryResourceFileNode.ICON);
				FileNode.registerFileNodeClass("asx", HTMLFileNode.WEB_BINARY_DESCRIPTION, (selfClass == null) ? (selfClass = loadClass("com.borland.primetime.node.BinaryResourceFileNode")) : selfClass, BinaryResourceFileNode.ICON);
				FileNode.registerFileNodeClass("asf", HTMLFileNode.WEB_BINARY_DESCRIPTION, (selfClass == null) ? (selfClass = loadClass("com.borland.primetime.node.BinaryResourceFileNode")) : selfClass, BinaryResourceFileNode.ICON);
			}
        }
	}
	
	public synchronized void save() throws IOException, InvalidUrlException {
		// The repaint follows only a save that completes without throwing.
		super.save();
		ReadOnlyIconProvider.repaintActiveBrowser();
	}
	
	public void saveAs(Url url) throws IOException, InvalidUrlException, DuplicateNodeException {
		super.saveAs(url);
		ReadOnlyIconProvider.repaintActiveBrowser();
	}
	
}
