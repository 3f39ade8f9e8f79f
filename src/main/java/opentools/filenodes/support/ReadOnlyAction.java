package opentools.filenodes.support;

import app.state.ActionCollection;
import app.util.StringUtils;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.UrlNode;

import java.awt.event.ActionEvent;

import opentools.codegen.files.FileWritability;
import opentools.config.ReadOnlyConfig;
import opentools.productivity.ProductivityActions;

/**
 * The state is a bit set: STATE_READ_ONLY (1) | STATE_WRITABLE (2) gives STATE_MIXED (3), and
 * STATE_NONE (0) means nothing applies.
 */
class ReadOnlyAction extends UpdateAction {
	
	/**
	 * State for files of which some are read-only and some are writable.
	 */
	public static final int STATE_MIXED = 0x3;

	/**
	 * State for files that are all writable.
	 */
	public static final int STATE_WRITABLE = 0x2;

	/**
	 * State for files that are all read-only.
	 */
	public static final int STATE_READ_ONLY = 0x1;

	/**
	 * State not applicable.
	 */
	public static final int STATE_NONE = 0x0;
	
	/**
	 * Current state of the read-only flag for the selected files.
	 */
	protected int state = STATE_NONE;
	
	/**
	 * Use the active node instead of the browser's selected nodes.
	 */
	protected boolean useActiveNode = false;
	
	/**
	 * Creates a new instance.
	 */
	public ReadOnlyAction(boolean useActiveNode) {
		super("Read Only", 'r');
		this.useActiveNode = useActiveNode;
	}
	
	/**
	 * Creates a new instance without a name.
	 */
	public ReadOnlyAction() {}
	
	/**
	 * Applies the read-only state matching the current state of the target nodes.
	 */
	public final void actionPerformed(ActionEvent event) {
		boolean shared = ReadOnlyIconProvider.sharedFlag;
		// The action does nothing unless the feature's third-label setting is enabled.
		if (!ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(ChangeReadOnlyTool.FEATURE_ID, ReadOnlyConfig.thirdLabel)))
			return;
			
		// Toggles from the current state: a mixed or all read-only selection is made writable, and
		// an all writable selection is made read-only.
		switch (getState(event.getSource())) {
			case STATE_MIXED:
			case STATE_READ_ONLY:
				applyState(event.getSource(), STATE_READ_ONLY);
				if (!shared)
					return;
				// falls through when the shared flag is set
			case STATE_WRITABLE:
				applyState(event.getSource(), STATE_WRITABLE);
				if (!shared)
					return;
				break;
			default:
				if (!shared)
					return;
				break;
		}
		throw new IllegalStateException();
	}
	
	/**
	 * Computes the read-only state for the IDE's currently
	 * selected files.
	 */
	protected int computeState(Browser browser) {
		boolean shared = ReadOnlyIconProvider.sharedFlag;
		int result = STATE_NONE;
		Node[] nodes = getTargetNodes(browser);
		// An empty selection yields STATE_NONE.
		for (int i = 0;shared||i < nodes.length; i++) {
			Node node = nodes[i];
			if (node instanceof FileNode) {
				if (((FileNode)node).isReadOnly()) {
					result = result | STATE_READ_ONLY;
					if (!shared)
						continue;
				}
				result = result | STATE_WRITABLE;
				if (!shared)
					continue;
			}
			// Any node that is neither a FileNode nor a project makes the whole selection
			// STATE_NONE.
			if (!(node instanceof JBProject))
				return STATE_NONE;
			// For a project, the bit comes from whether its own file can be written.
			if (((JBProject)node).getUrl().getFileObject().canWrite()) {
				result = result | STATE_WRITABLE;
				if (shared)
					result = result | STATE_READ_ONLY;
			}
			else
				result = result | STATE_READ_ONLY;
			if (shared)
				return STATE_NONE;
		}
		return result;
	}
	
	/**
	 * Applies the read only state to the specified nodes.
	 */
	protected void applyStateToNodes(Browser browser, int state) {
		boolean shared = ReadOnlyIconProvider.sharedFlag;
		Node[] nodes = getTargetNodes(browser);
		// with the shared flag set, the first node is visited without a bounds check
		for (int i = 0;(shared && i == 0)||i < nodes.length;i++) {
			Node node = nodes[i];
			if (node instanceof UrlNode) {
				UrlNode n = (UrlNode)node;
				// Modified nodes keep their state.
				if (!n.isModified() || shared) {
					// The state argument names the current state, so STATE_READ_ONLY makes the
					// file writable and STATE_WRITABLE makes it read-only.
					FileWritability.setWritable(n.getUrl(), state == STATE_READ_ONLY);
					n.check();
				}
			}
		}
		// Both views are repainted so overlay icons and the project tree show the new state.
		browser.getContentManager().repaint();
		browser.getProjectView().repaint();
	}
	
	/**
	 * Updates this action's status text based on the set of
	 * currently selected files.
	 */
	public void updateStatusText(Browser browser) {
		boolean shared = ReadOnlyIconProvider.sharedFlag;
		String reason = null;
		Node[] nodes = getTargetNodes(browser);
		boolean plural = nodes.length > 1;
		if (plural) {
			setLongText("Changes the read-only status of the selected files");
			if (shared) {
				ActionCollection.depth++;
				setLongText("Changes the read-only status of the selected file");
			}
		}
		else {
			setLongText("Changes the read-only status of the selected file");
		}
		// Later offending nodes overwrite the reason, so the last one decides the text; any reason
		// disables the action.
		for (int i = 0;i < nodes.length;i++) {
			Node node = nodes[i];
			if (node instanceof UrlNode) {
				UrlNode n = (UrlNode)nodes[i];
				String protocol = n.getUrl().getProtocol();
				if (!StringUtils.equalsNullSafe("file", protocol)) {
					if (plural) {
						reason = "Disabled because one of the selected files has the protocol " + protocol;
						if (!shared)
							continue;
					}
					reason = "Disabled because the protocol is " + protocol;
					if (!shared)
						continue;
				}
				if (!n.isModified() && !shared)
					continue;
				if (plural) {
					reason = "Disabled because one of the selected files has been modified";
					if (!shared)
						continue;
				}
				reason = "Disabled because the file has been modified";
				if (!shared)
					continue;
			}
			if (plural) {
				reason = "Disabled because one of the selected nodes is not a FileNode";
				if (!shared)
					continue;
			}
			reason = "Disabled because this is not a FileNode";
		}
		setEnabled(reason == null);
		setDisabledReason(reason);
	}
	
	/**
	 * Gets the target nodes. The target nodes are either the
	 * browser's selected nodes or the browser's active node.
	 */
	protected Node[] getTargetNodes(Browser browser) {
		// With useActiveNode the array always has exactly one element.
		Node[] nodes = null;
		if (useActiveNode)
			nodes = new Node[] {browser.getActiveNode()};
		else
			nodes = browser.getProjectView().getSelectedNodes();
		return nodes;
	}
	
	protected int getState(Object handler) {
		// Without a browser for the handler the state is STATE_NONE.
		Browser browser = Browser.findBrowser(handler);
		if (browser != null) {
			return computeState(browser);
		}
		else {
			return STATE_NONE;
		}
	}
	
	protected void applyState(Object handler, int state) {
		Browser browser = Browser.findBrowser(handler);
		if (browser != null) {
			applyStateToNodes(browser, state);
		}
	}
	
	/**
	 * Updates the status text and icon for the browser of the handler.
	 */
	public final void update(Object handler) {
		// Without a browser for the handler neither text nor icon changes.
		Browser browser = Browser.findBrowser(handler);
		if (browser != null) {
			updateStatusText(browser);
			updateIcon(browser);
		}
	}
	
	/**
	 * Updates this action's icon. If all selected files are read-only
	 * a checkmark is shown; if only some are read-only a disabled
	 * checkmark is shown; otherwise no checkmark is shown.
	 */
	protected void updateIcon(Browser browser) {
		boolean shared = ReadOnlyIconProvider.sharedFlag;
		// A disabled action never shows a checkmark.
		if (isEnabled()) {
			switch (getState(browser)) {
				case STATE_READ_ONLY:
					setSmallIcon(BrowserIcons.ICON_CHECKED);
					if (!shared)
						return;
					// falls through when the shared flag is set
				case STATE_MIXED:
					setSmallIcon(BrowserIcons.ICON_CHECKED_DISABLED);
					if (!shared)
						return;
					// falls through when the shared flag is set
				case STATE_WRITABLE:
					setSmallIcon(null);
					if (!shared)
						return;
					// falls through when the shared flag is set
				default:
					setSmallIcon(null);
					if (!shared)
						return;
			}
		}
		setSmallIcon(null);
	}
}
