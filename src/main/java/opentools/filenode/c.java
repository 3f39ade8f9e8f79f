/*
 * Registers a class-file node for the class extension whose stub source comes from the optional
 * JadClassStubSourceProvider when that class loads, and otherwise from ClassStubSource. The static
 * initializer looks up the provider's getStubSource(Url) method once. resolveStubSource tries that
 * method first and reads the stub itself when the method is absent or returns null. Like the other
 * nodes, it draws its icon through ReadOnlyIconProvider and asks the active browser to repaint
 * after saves.
 */
package opentools.filenode;

import com.borland.jbuilder.node.ClassFileNode;
import com.borland.jbuilder.node.ClassStubSource;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;

import java.io.IOException;
import java.lang.reflect.Method;

import javax.swing.Icon;

import app.state.ActionCollection;
import opentools.config.ReadOnlyConfig;
import opentools.filenodes.support.ReadOnlyIconProvider;
import opentools.filenodes.support.ReadOnlyStatusSource;
import opentools.productivity.ProductivityActions;

public class c extends ClassFileNode implements ReadOnlyStatusSource {
	
	protected ReadOnlyIconProvider iconHolder = null;
	/**
	 * Holds the provider class, not this class; ownClass holds this class for registration.
	 */
	static Class selfClass = null;
	static Class ownClass;
	/**
	 * Stays null when the provider class or its method can't be found, which sends
	 * resolveStubSource straight to readStubSource.
	 */
	static Method stubSourceMethod = null;
	static Class urlClass;
	
	static {
		// try to connect with decompiler
		try {
			// A ClassNotFoundException or NoSuchMethodException here is swallowed by the empty
			// catch below, leaving stubSourceMethod null.
			selfClass = Class.forName("opentools.jadnode.JadClassStubSourceProvider");
			stubSourceMethod = selfClass.getMethod("getStubSource", new Class[] {
					(urlClass == null) ? (urlClass = loadClass("com.borland.primetime.vfs.Url")) : urlClass
				});
		}
		catch (Exception exc) {
		}
	}
	
	public c(Project project, Node node, Url url) throws DuplicateNodeException {
		super(project, node, url);
	}
	
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	public Icon getDisplayIcon() {
		if (iconHolder == null)
			iconHolder = new ReadOnlyIconProvider(this);
		return iconHolder.getIcon();
	}
	
	/**
	 * Reads JBuilder stub source from class. Should be used in case of absence
	 * of the JadClassStubSourceProvider class
	 */
	protected static String readStubSource(Url url) {
		String stubSource = null;
		
		try {
			// On failure the exception's message becomes the returned text, so callers get a
			// string, or null when the message is null, instead of an exception.
			stubSource = new ClassStubSource(url).toString();
		}
		catch (Exception exc) {
			stubSource = exc.getMessage();
		}
		
		return stubSource;
	}
	
	/**
	 * Invokes opentools.jadnode.JadClassStubSourceProvider.getStubSource(Url). Returns stub source or null in case of any exception. 
	 */
	protected static String invokeStubSource(Url url) {
		String stubSource = null;
		
		try {
			// The target is null because getStubSource is looked up as a static method; any
			// failure, including a non-String result failing the cast, is printed and yields null.
			stubSource = (String) stubSourceMethod.invoke(null, new Object[] {url});
		}
		catch (Exception exc) {
			exc.printStackTrace();
		}
		
		return stubSource;
	}
	
	public Icon getIcon() {
		return super.getDisplayIcon();
	}
	
	/**
	 * Gets the source of provided class's url.
	 * Uses opentools.jadnode.JadClassStubSourceProvider if it is avaliable, otherwise uses ClassStubSource.
	 */
	public static String resolveStubSource(Url url) {
		String stubSource = null;
		// When the flag is set, each call also increments the shared ActionCollection.depth
		// counter.
		boolean countEnabled = StructureView.countEnabled;
		
		// invoke stub source provider
		if (stubSourceMethod == null) {
			stubSource = readStubSource(url);
		}
		else {
			stubSource = invokeStubSource(url);
			
			// Example: the provider is loaded but returns null for some url, so the stub is read
			// through ClassStubSource instead.
			if (stubSource == null)
				stubSource = readStubSource(url);
		}
				
		// update depth
		if (countEnabled)
			ActionCollection.depth++;
		
		return stubSource;
	}
	
	/**
	 * Resolves from the node's current url on every call, with no caching.
	 */
	public String getStubSource() {
		return resolveStubSource(getUrl());
	}
	
	public static void initOpenTool(byte b, byte b1) {
        // The key is written out here rather than taken from ProductivityNodeKeys, which this
        // class does not implement.
        if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig("ProductivityNode", ReadOnlyConfig.secondLabel)))
			FileNode.registerFileNodeClass("class", "Decompiled class", (ownClass == null) ? (ownClass = loadClass("opentools.filenode.c")) : ownClass, ClassFileNode.ICON);
	}
	
	public synchronized void save() throws IOException, InvalidUrlException {
		super.save();
		ReadOnlyIconProvider.repaintActiveBrowser();
	}
	
	public void saveAs(Url url) throws IOException, InvalidUrlException, DuplicateNodeException {
		super.saveAs(url);
		ReadOnlyIconProvider.repaintActiveBrowser();
	}
	
}
