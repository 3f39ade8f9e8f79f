/*
 * Keeps the arguments of a pending template expansion (owner action, editor pane, template and
 * overwrite flag) until a class names cache refresh finishes. On a successful refresh it queues an
 * ExpandCallbackRunnable on the Swing event thread. That runnable reads the four values back
 * through the static accessors and calls expandInto on the owner, so the expansion always runs on
 * the event thread.
 */
package opentools.insight.smarttemplates;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

import opentools.insight.classinsight.ProjectClassNamesCache;
import opentools.insight.classinsight.CacheRefreshListener;
import opentools.templates.TemplateDefinition;

/**
 * <p>
 * Defers template expansion until the project class names cache has been
 * refreshed.
 * <p>
 * 
 */
class ExpandCallbackListener implements CacheRefreshListener {

	private final SmartTemplateAction owner;
	private final JEditorPane pane;
	private final TemplateDefinition template;
	private final boolean overwrite;

	ExpandCallbackListener(SmartTemplateAction smarttemplateaction,
			JEditorPane jeditorpane, TemplateDefinition templatedefinition,
			boolean flag) {
		owner = smarttemplateaction;
		pane = jeditorpane;
		template = templatedefinition;
		overwrite = flag;
	}

	/**
	 * Returns the editor pane captured at construction, not the owner action.
	 */
	static JEditorPane getOwner(ExpandCallbackListener expandcallbacklistener) {
		return expandcallbacklistener.pane;
	}

	static TemplateDefinition getTemplate(
			ExpandCallbackListener expandcallbacklistener) {
		return expandcallbacklistener.template;
	}

	static boolean isOverwrite(ExpandCallbackListener expandcallbacklistener) {
		return expandcallbacklistener.overwrite;
	}

	static SmartTemplateAction getPane(
			ExpandCallbackListener expandcallbacklistener) {
		return expandcallbacklistener.owner;
	}

	/**
	 * A false result drops the pending expansion; nothing is kept for a later refresh.
	 */
	public void onRefreshed(boolean flag) {
		if (flag)
			SwingUtilities.invokeLater(new ExpandCallbackRunnable(this));
	}

	public void onRefreshStarted() {
	}
}
