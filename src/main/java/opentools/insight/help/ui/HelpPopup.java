/*
 * Hosts a help popup with a toolbar on top and a viewer in the center, but the viewer and the
 * viewer type live in HelpViewerFactory's static state, so every popup works with the same viewer.
 * Each show method sets the viewer's project and shows a busy cursor. It then resolves a topic
 * against this popup's TopicManager and passes the result to showResult, which loads the viewer
 * only for a non-empty topic. The constructor wires the toolbar buttons to listener classes, which
 * call back through the static accessors. On hide the viewer is closed, and under the simple cache
 * type the topic manager is emptied.
 */
package opentools.insight.help.ui;

import com.borland.jbuilder.insight.java.MemberItem;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.KeyListener;

import javax.swing.KeyStroke;
import javax.swing.event.PopupMenuEvent;

import app.state.ActionCollection;
import opentools.help.DefaultTopicManager;
import opentools.help.HelpDocs;
import opentools.help.HelpProcessor;
import opentools.help.HelpProcessor2;
import opentools.help.HelpTopic2;
import opentools.help.HelpTopic3;
import opentools.help.TopicManager;
import opentools.insight.help.HelpInsight;
import opentools.insight.popup.ActionBinding;
import opentools.insight.popup.HelpPanel;
import opentools.insight.popup.InsightPopup;
import opentools.insight.popup.PopupView;

public class HelpPopup extends HelpPanel
{
	public static final int CACHE_TYPE_SIMPLE = 1;
	public static final int CACHE_TYPE_FULL   = 2;

	public static final int MIN_CACHE_TYPE     = CACHE_TYPE_SIMPLE;
	public static final int DEFAULT_CACHE_TYPE = CACHE_TYPE_FULL;

	public static final int PREFERRED_WIDTH    = 220;
	public static final int DEFAULT_WIDTH      = 450;

	private static boolean initialized         = false;

	/**
	 * Runs once when the class loads, so popups start with the default viewer type until
	 * setViewerType changes the shared factory setting.
	 */
	static
	{
		HelpViewerFactory.setType(HelpViewerFactory.TYPE_DEFAULT);
	}

	/**
	 * Under CACHE_TYPE_FULL the topic manager keeps its contents between showings. Under
	 * CACHE_TYPE_SIMPLE it is cleared each time the popup hides.
	 */
	private int cacheType                    = DEFAULT_CACHE_TYPE;
	private boolean pending                  = false;
	private int width                        = DEFAULT_WIDTH;
	private TopicManager context		     = new DefaultTopicManager();
	private HelpNavigationPanel state        = new HelpNavigationPanel();

	protected Dimension preferredSize        = null;

	/**
	 * The constructor increments this only while ActionCollection.depth is non-zero, and
	 * HelpToolBar reads it to decide whether to raise that depth.
	 */
	public static int instanceCount          = 0;

	public HelpPopup()
	{
		super();
		int count = instanceCount;

		setLayout(new BorderLayout());

		add(getToolBar(), BorderLayout.NORTH);

		HelpViewer2 viewer = getViewer();
		viewer.setVisible(false);
		viewer.setContext(getContext());
		viewer.setToolbar(getState());

		// getViewer returns one shared instance, and an AWT component has at most one parent, so
		// adding it here moves it out of any earlier popup.
		add(viewer.getComponent(), BorderLayout.CENTER);
		
		setStateMode(HelpPanelHost.MODE_CONTENTS);
		bindListeners();

		// When instanceCount and depth are both zero this branch is skipped. HelpToolBar only
		// raises depth when the count is non-zero, so on their own the two checks keep each other
		// at zero.
		if (ActionCollection.depth != 0)
		{
			count++;
			instanceCount = count;
		}
	}
	
	static boolean isInitialized()
	{
		return initialized;
	}

	/**
	 * These static accessors let the package's listener classes reach a given popup's private
	 * getters.
	 */
	static InsightPopup helpModelOf(HelpPopup popup)
	{
		return popup.getHelpModel();
	}

	static HelpToolBar toolBarOf(HelpPopup popup)
	{
		return popup.getToolBar();
	}

	static HelpViewer2 viewerOf(HelpPopup popup)
	{
		return popup.getViewer();
	}

	static HelpNavigationPanel stateOf(HelpPopup popup)
	{
		return popup.getState();
	}

	/**
	 * Listeners are also added to the shared viewer, so keystrokes made while the viewer has focus
	 * reach them. removeKeyListener mirrors this.
	 */
	public void addKeyListener(KeyListener listener)
	{
		super.addKeyListener(listener);
		getViewer().addKeyListener(listener);
	}

	/**
	 * Toolbar shortcuts (Alt+Left and Alt+Right) come first. The superclass lookup runs only when
	 * the toolbar returns null, for example for a hidden or disabled button.
	 */
	protected ActionBinding findKeyAction(KeyStroke stroke)
	{
		ActionBinding binding = getState().getContent().findItemForKey(stroke);

		if (binding == null)
			binding = super.findKeyAction(stroke);

		return binding;
	}

	public int getCacheType()
	{
		return cacheType;
	}

	public int getViewWidth()
	{
		return width;
	}

	public TopicManager getContext()
	{
		return context;
	}

    private HelpViewer2 getViewer()
    {
    	return HelpViewerFactory.getViewer();
    }
	
	public int getViewerType()
	{
		return HelpViewerFactory.getType();
	}

	private InsightPopup getHelpModel()
	{
		return HelpInsight.getInstance();
	}

	private HelpNavigationPanel getState()
	{
		return state;
	}

	private HelpToolBar getToolBar()
	{
		return getState().getContent();
	}

	/**
	 * A non-null size set through applyPreferredSize overrides the computed one, and setting null
	 * brings back the layout's own size.
	 */
	public Dimension getPreferredSize()
	{
		return preferredSize == null ? super.getPreferredSize() : preferredSize;
	}

	protected void applyPreferredSize(Dimension size)
	{
		this.preferredSize = size;
	}

	public boolean isPending()
	{
		return pending;
	}

	/**
	 * The viewer is closed on every hide. The topic manager is cleared only for CACHE_TYPE_SIMPLE,
	 * so under CACHE_TYPE_FULL its contents last until the next showing.
	 */
	public void popupMenuWillBecomeInvisible(PopupMenuEvent event)
	{
		super.popupMenuWillBecomeInvisible(event);

		getViewer().close();

		if (getCacheType() == CACHE_TYPE_SIMPLE)
		{
			getContext().clear();
		}
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent event)
	{
		super.popupMenuWillBecomeVisible(event);

		setDismissible(true);
		// The help button is enabled only when a help delegate is set and reports itself open;
		// otherwise it stays disabled for this showing.
		getToolBar().getHelpButton().setEnabled(helpDelegate != null && helpDelegate.isOpen());
	}

	public void removeKeyListener(KeyListener listener)
	{
		super.removeKeyListener(listener);
		getViewer().removeKeyListener(listener);
	}

	/**
	 * Accepts only 1 and 2. A value such as 0 or 3 throws IllegalArgumentException and leaves the
	 * current type as it was.
	 */
	public void setCacheType(int type)
	{
		if (type < MIN_CACHE_TYPE || type > CACHE_TYPE_FULL)
		{
			throw new IllegalArgumentException("Cache type");
		}
		else
		{
			cacheType = type;
		}
	}

	protected void setPending(boolean pending)
	{
		this.pending = pending;
	}

 	public void setHelpDelegate(PopupView delegate)
 	{
  		super.setHelpDelegate(delegate);
  	}

	/**
	 * Non-positive widths are silently ignored, so the width keeps its last positive value, which
	 * is 450 by default.
	 */
	public void setViewWidth(int width)
	{
		if (width > 0)
		{
			this.width = width;
		}
	}

	/**
	 * Changes the shared factory setting, so the change applies to the next getViewer call from
	 * every popup, not just this one.
	 */
	public void setViewerType(int type)
	{
		HelpViewerFactory.setType(type);
	}

	public void setStateMode(int mode)
	{
		getState().setMode(mode);
	}

	/**
	 * The constructor calls this, and each call registers new listener instances with the toolbar
	 * buttons and the shared viewer.
	 */
	public void bindListeners()
	{
		getViewer().setTopic(new ViewRevalidator(this));
		getToolBar().getCloseButton().addClickListener(new RefreshActionListener(this));
		getToolBar().getOpenButton().addClickListener(new DeferredRefreshActionListener(this));
		getToolBar().getBackButton().addClickListener(new BackActionListener(this));
		getToolBar().getForwardButton().addClickListener(new ViewerToggleListener(this));
		getToolBar().getHelpButton().addClickListener(new ReloadListener(this));
	}

	public boolean showInBrowser(Browser browser, EditorPane pane, FileNode node)
	{
		// Passes -1 for both line and position, and showNodeAt hands these to HelpProcessor2
		// unchanged.
		return showNodeAt(browser, pane, node, -1, -1);
	}
	
	public boolean showProjectTopic(JBProject project, String topic)
	{
		return showProjectTopicWithArgs(project, topic, null, null);
	}

    public boolean showProjectTopicWithArgs(JBProject project, String topic,
    	String journal, String[] arguments)
    {
    	// The cursor is restored in the finally block, so a failed lookup doesn't leave the wait
    	// cursor showing. The exception still propagates, and showResult is skipped.
    	BusyCursor busy = new BusyCursor();
        busy.showWaitCursor();

		getViewer().setProject(project);

		HelpTopic2 result = HelpTopic3.EMPTY;

		try
		{
			result = HelpDocs.resolveTopicFull(getContext(), project,
				topic, journal, arguments);
		}
		finally
		{
			busy.restoreCursors();
		}

		return showResult(result);
	}

	public boolean showNodeAt(Browser browser, EditorPane pane, FileNode node, int line, int position)
	{
		BusyCursor busy = new BusyCursor(browser, pane);
		busy.showWaitCursor();

		// Clears any project that an earlier project or member lookup left on the shared viewer.
		getViewer().setProject((JBProject) null);

		HelpTopic2 result = HelpTopic3.EMPTY;

		try
		{
			HelpProcessor2 processor
				= new HelpProcessor2();
			result = processor.getHelpTopic(getContext(),
				browser, pane, node, line, position);
			
			// Records whether the processor still reports itself active after the lookup, which
			// isPending then exposes.
			setPending(processor.isActive());
		}
		finally
		{
			busy.restoreCursors();
		}

		return showResult(result);
	}

	public boolean showMemberItem(MemberItem target, JBProject project, EditorPane pane, Window win, int offset)
	{
		// Follows the same pattern as the other show methods, but the busy cursor covers the
		// editor pane and the given window.
		BusyCursor busy = new BusyCursor(null, pane, win);
		busy.showWaitCursor();

		getViewer().setProject(project);

		HelpTopic2 result = HelpTopic3.EMPTY;

		try
		{
			result = HelpProcessor.resolveHelpTopic(getContext(),
				target, project, pane, offset);
		}
		finally
		{
			busy.restoreCursors();
		}

		return showResult(result);
	}

	/**
	 * For an empty topic this returns false and leaves the viewer untouched. Otherwise the viewer
	 * gets a preferred size of view width by PREFERRED_WIDTH (450 by 220 with the defaults), then
	 * the result, and then init.
	 */
	public boolean showResult(HelpTopic2 result)
	{
		boolean shown = false;

		if (!result.isEmpty())
		{
			HelpViewer2 viewer = getViewer();
			viewer.setPreferredSize(new Dimension(getViewWidth(),
				PREFERRED_WIDTH));
			viewer.setResult(result);
			viewer.init();

			shown = true;
		}

		return shown;
	}
}
