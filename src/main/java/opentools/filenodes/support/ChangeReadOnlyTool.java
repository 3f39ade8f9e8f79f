package opentools.filenodes.support;

import app.util.StringUtils;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContentManager;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.UrlNode;

import opentools.codegen.files.FileWritability;
import opentools.config.ReadOnlyConfig;
import opentools.productivity.ProductivityActions;

/**
 * Open tool that registers an action for changing the read-only
 * status of the IDE's files in the underlying file system.
 */
public class ChangeReadOnlyTool {
	
	/**
	 * Feature ID.
	 */
	public static final String FEATURE_ID = "Change.ReadOnly";
	
	/**
	 * Action used to set the read-only state of file nodes.
	 */
	protected static ReadOnlyAction readOnlyAction = new ReadOnlyAction(false);

	/**
	 * Toggles the read-only state of the underlying file of the
	 * specified file node.
	 */
	public static void toggleReadOnlyState(FileNode node) {
		// Passing the current read-only flag as the writable argument inverts it: a read-only file
		// becomes writable and a writable one becomes read-only.
		FileWritability.setWritable(node.getUrl(), node.isReadOnly());
		// Refreshes the node so its read-only state matches the file system after the change.
		node.check();
	}
	
	/**
	 * Registers the listener, the node context action and the context
	 * action provider when the feature is enabled.
	 */
	public static void initOpenTool(byte major, byte minor) {
		// Nothing is registered unless the feature is enabled; the static readOnlyAction exists
		// regardless.
		if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(FEATURE_ID, ReadOnlyConfig.secondLabel))) {
			Browser.addStaticBrowserListener(new ContentRepaintListener());
			ActionGroup actionGroup = new ActionGroup();
			actionGroup.add(new ReadOnlyAction(true));
			ContentManager.GROUP_NodeContext.add(actionGroup);
			ProjectView.registerContextActionProvider(new ReadOnlyContextActionProvider());
		}
	}
	
	/**
	 * Returns true if the read-only status of the specified node can be changed.
	 */
	public static boolean canChangeReadOnly(UrlNode node) {
		boolean shared = ReadOnlyIconProvider.sharedFlag;
		// Only nodes using the "file" protocol can change; a null protocol counts as not "file".
		if (!StringUtils.equalsNullSafe("file", node.getUrl().getProtocol()) && !shared)
			return false;
		else if (node.isModified() && !shared)
			return false;
		return true;
	}
}
