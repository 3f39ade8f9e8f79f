// Stand-in for the JBuilder OpenTools API (com.borland.primetime.ide.Browser), written from the plug-in's calls.
package com.borland.primetime.ide;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.jbuilder.JBuilderToolBar;
import com.borland.jbuilder.editor.JavaEditorKit;
import com.borland.jbuilder.node.ClassFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.viewer.JavaNodeSourceViewer;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.actions.ActionToolBarPane;
import com.borland.primetime.actions.UpdateableAction;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.viewer.AbstractNodeViewer;
import com.borland.primetime.viewer.AbstractTextNodeViewer;
import com.borland.primetime.viewer.TextNodeViewer;

/**
 * The IDE's main window: a menu bar built from the registered menu groups, tool bars, a project
 * pane, a structure pane, the content area (a tab an open node, each with its viewers), a message
 * pane and a status bar. Browser listeners hear of windows, projects, nodes and viewers.
 */
public class Browser extends JFrame {

    private static final ArrayList browsers = new ArrayList();
    private static final ArrayList staticListeners = new ArrayList();
    private static final ArrayList viewerFactories = new ArrayList();
    private static final ArrayList menuGroups = new ArrayList();
    private static final ArrayList toolBarGroups = new ArrayList();
    private static Browser activeBrowser;

    private static final int EVENT_OPENED = 0;
    private static final int EVENT_ACTIVATED = 1;
    private static final int EVENT_DEACTIVATED = 2;
    private static final int EVENT_CLOSING = 3;
    private static final int EVENT_CLOSED = 4;
    private static final int EVENT_PROJECT_ACTIVATED = 5;
    private static final int EVENT_PROJECT_CLOSED = 6;
    private static final int EVENT_NODE_ACTIVATED = 7;
    private static final int EVENT_NODE_CLOSED = 8;
    private static final int EVENT_VIEWER_ACTIVATED = 9;
    private static final int EVENT_VIEWER_DEACTIVATING = 10;

    static {
        // the host's own menus and tool bar come first
        ActionGroup[] groups = JBuilderMenu.getMenuBarGroups();
        for (int i = 0; i < groups.length; i++) {
            menuGroups.add(groups[i]);
        }
        toolBarGroups.add(JBuilderToolBar.GROUP_SearchBar);
    }

    private final ProjectView projectView = new ProjectView(this);
    private final ContentManager contentManager = new ContentManager(this);
    private final MessageView messageView = new MessageView(this);
    private final StatusView statusView = new StatusView();
    private final JPanel structurePane = new JPanel(new BorderLayout());
    private final ActionToolBarPane toolBar = new ActionToolBarPane(this);
    private final JSplitPane contentSplit;
    private final ArrayList waitTimers = new ArrayList();
    private final ArrayList waitDialogs = new ArrayList();
    private String waitText;
    private Project activeProject;
    private Node activeNode;
    private NodeViewer activeViewer;
    private boolean closing;
    private int messageDivider = 450;

    public Browser() {
        super("JBuilder");
        JSplitPane left = new JSplitPane(JSplitPane.VERTICAL_SPLIT, projectView, structurePane);
        left.setDividerLocation(300);
        contentSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, contentManager, null);
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, contentSplit);
        split.setDividerLocation(220);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(toolBar, BorderLayout.NORTH);
        getContentPane().add(split, BorderLayout.CENTER);
        getContentPane().add(statusView, BorderLayout.SOUTH);
        setSize(new Dimension(1000, 700));
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        buildMenuBar();
        buildToolBar();
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent e) {
                fire(EVENT_OPENED, null, null);
            }
            public void windowActivated(WindowEvent e) {
                activeBrowser = Browser.this;
                fire(EVENT_ACTIVATED, null, null);
                if (activeViewer != null) {
                    activeViewer.browserActivated();
                }
            }
            public void windowDeactivated(WindowEvent e) {
                fire(EVENT_DEACTIVATED, null, null);
                if (activeViewer != null) {
                    activeViewer.browserDeactivated();
                }
            }
            public void windowClosing(WindowEvent e) {
                closeBrowser();
            }
        });
        browsers.add(this);
        activeBrowser = this;
    }

    // ---- the browsers

    public static Browser getActiveBrowser() {
        return activeBrowser;
    }

    public static Browser[] getBrowsers() {
        return (Browser[]) browsers.toArray(new Browser[browsers.size()]);
    }

    /** The browser an action source belongs to: the source itself, the window holding it, else the active browser. */
    public static Browser findBrowser(Object source) {
        if (source instanceof Browser) {
            return (Browser) source;
        }
        if (source instanceof Component) {
            Component c = (Component) source;
            while (c != null) {
                if (c instanceof Browser) {
                    return (Browser) c;
                }
                if (c instanceof javax.swing.JPopupMenu) {
                    c = ((javax.swing.JPopupMenu) c).getInvoker();
                } else {
                    c = c.getParent();
                }
            }
        }
        return activeBrowser;
    }

    /** Asks the listeners, then closes every node and the window; false when a listener vetoed. */
    public boolean closeBrowser() {
        closing = true;
        try {
            fireVetoable(EVENT_CLOSING, null, null);
        } catch (VetoException e) {
            closing = false;
            return false;
        }
        Node[] nodes = getOpenNodes();
        for (int i = 0; i < nodes.length; i++) {
            closeNode(nodes[i]);
        }
        fire(EVENT_CLOSED, null, null);
        dispose();
        return true;
    }

    public boolean isBrowserClosing() {
        return closing;
    }

    public void dispose() {
        browsers.remove(this);
        if (activeBrowser == this) {
            activeBrowser = browsers.isEmpty() ? null : (Browser) browsers.get(browsers.size() - 1);
        }
        clearWaitMessages();
        super.dispose();
    }

    // ---- listeners

    public static void addStaticBrowserListener(BrowserListener listener) {
        staticListeners.add(listener);
    }

    public static void removeStaticBrowserListener(BrowserListener listener) {
        staticListeners.remove(listener);
    }

    private BrowserListener[] getListeners() {
        return (BrowserListener[]) staticListeners.toArray(new BrowserListener[staticListeners.size()]);
    }

    private void fire(int event, Object what, NodeViewer viewer) {
        try {
            fireVetoable(event, what, viewer);
        } catch (VetoException e) {
            // only the vetoable events throw
        }
    }

    private void fireVetoable(int event, Object what, NodeViewer viewer) throws VetoException {
        BrowserListener[] list = getListeners();
        for (int i = 0; i < list.length; i++) {
            BrowserListener l = list[i];
            if (event == EVENT_OPENED) {
                l.browserOpened(this);
            } else if (event == EVENT_ACTIVATED) {
                l.browserActivated(this);
            } else if (event == EVENT_DEACTIVATED) {
                l.browserDeactivated(this);
            } else if (event == EVENT_CLOSING) {
                l.browserClosing(this);
            } else if (event == EVENT_CLOSED) {
                l.browserClosed(this);
            } else if (event == EVENT_PROJECT_ACTIVATED) {
                l.browserProjectActivated(this, (Project) what);
            } else if (event == EVENT_PROJECT_CLOSED) {
                l.browserProjectClosed(this, (Project) what);
            } else if (event == EVENT_NODE_ACTIVATED) {
                l.browserNodeActivated(this, (Node) what);
            } else if (event == EVENT_NODE_CLOSED) {
                l.browserNodeClosed(this, (Node) what);
            } else if (event == EVENT_VIEWER_ACTIVATED) {
                l.browserViewerActivated(this, (Node) what, viewer);
            } else if (event == EVENT_VIEWER_DEACTIVATING) {
                l.browserViewerDeactivating(this, (Node) what, viewer);
            }
        }
    }

    // ---- menus and tool bars

    /** Adds a top-level menu group at the end of the menu bar. */
    public static void addMenuGroup(ActionGroup group) {
        addMenuGroup(menuGroups.size(), group);
    }

    /** Adds a top-level menu group at a position of the menu bar. */
    public static void addMenuGroup(int index, ActionGroup group) {
        menuGroups.add(Math.max(0, Math.min(index, menuGroups.size())), group);
        for (int i = 0; i < browsers.size(); i++) {
            ((Browser) browsers.get(i)).buildMenuBar();
        }
    }

    private void buildMenuBar() {
        JMenuBar bar = new JMenuBar() {
            // the host's key map: a key runs the menu action it is the accelerator of, whether its menu was opened or not
            protected boolean processKeyBinding(KeyStroke key, KeyEvent e, int condition, boolean pressed) {
                Action action = pressed ? findAccelerated((Action[]) menuGroups.toArray(new Action[0]), key) : null;
                if (action == null) {
                    return super.processKeyBinding(key, e, condition, pressed);
                }
                if (action instanceof UpdateableAction) {
                    ((UpdateableAction) action).update(Browser.this);
                }
                if (action.isEnabled()) {
                    action.actionPerformed(new ActionEvent(Browser.this, ActionEvent.ACTION_PERFORMED, null));
                }
                return true;
            }
        };
        for (int i = 0; i < menuGroups.size(); i++) {
            final ActionGroup group = (ActionGroup) menuGroups.get(i);
            final JMenu menu = new JMenu(group.getShortText());
            if (group.getMnemonic() != '\0') {
                menu.setMnemonic(group.getMnemonic());
            }
            menu.addMenuListener(new MenuListener() {
                public void menuSelected(MenuEvent e) {
                    menu.removeAll();
                    group.update(Browser.this);
                    ActionPopupMenu.addItems(menu.getPopupMenu(), group, Browser.this, false);
                }
                public void menuDeselected(MenuEvent e) {
                }
                public void menuCanceled(MenuEvent e) {
                }
            });
            bar.add(menu);
        }
        setJMenuBar(bar);
        bar.revalidate();
    }

    private static Action findAccelerated(Action[] actions, KeyStroke key) {
        for (int i = 0; i < actions.length; i++) {
            Action found = key.equals(actions[i].getValue(Action.ACCELERATOR_KEY)) ? actions[i] : null;
            if (found == null && actions[i] instanceof ActionGroup) {
                found = findAccelerated(((ActionGroup) actions[i]).getActions(), key);
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void buildToolBar() {
        toolBar.removeAll();
        for (int i = 0; i < toolBarGroups.size(); i++) {
            toolBar.addGroup((ActionGroup) toolBarGroups.get(i));
        }
    }

    // ---- viewers

    public static void registerNodeViewerFactory(NodeViewerFactory factory) {
        viewerFactories.add(factory);
    }

    /** The viewers of a node: those of the factories that can show it; a text node gets a source viewer first. */
    protected NodeViewer[] createViewers(Node node) {
        Context context = new Context(this, node);
        ArrayList viewers = new ArrayList();
        boolean text = false;
        for (int i = 0; i < viewerFactories.size(); i++) {
            NodeViewerFactory factory = (NodeViewerFactory) viewerFactories.get(i);
            if (factory.canDisplayNode(node)) {
                NodeViewer viewer = factory.createNodeViewer(context);
                if (viewer != null) {
                    viewers.add(viewer);
                    text |= viewer instanceof AbstractTextNodeViewer;
                }
            }
        }
        if (!text && node instanceof JavaFileNode) {
            viewers.add(0, new JavaNodeSourceViewer(context));
        } else if (!text && node instanceof TextFileNode) {
            viewers.add(0, new TextNodeViewer(context));
        } else if (node instanceof ClassFileNode) {
            viewers.add(0, new AbstractNodeViewer(context) {
                public javax.swing.JComponent createViewerComponent() {
                    EditorPane stub = EditorManager.createEditor(EditorManager.getEditorKit(JavaEditorKit.class));
                    stub.setText(((ClassFileNode) getContext().getNode()).getStubSource());
                    stub.setEditable(false);
                    stub.setCaretPosition(0);
                    return new JScrollPane(stub);
                }
                public String getViewerTitle() {
                    return "Source";
                }
            });
        }
        if (viewers.isEmpty()) {
            viewers.add(new AbstractNodeViewer(context) {
                public javax.swing.JComponent createViewerComponent() {
                    return new JLabel(getContext().getNode().getLongDisplayName(), JLabel.CENTER);
                }
            });
        }
        return (NodeViewer[]) viewers.toArray(new NodeViewer[viewers.size()]);
    }

    // ---- projects

    public Project getActiveProject() {
        return activeProject;
    }

    /** The active project the user opened (the same as the active project here). */
    public Project getActiveUserProject() {
        return activeProject;
    }

    public void setActiveProject(Project project) {
        if (project == activeProject) {
            return;
        }
        activeProject = project;
        if (project != null) {
            ProjectView.addOpenProject(project);
        }
        projectView.refresh();
        setTitle(project == null ? "JBuilder" : "JBuilder - " + project.getDisplayName());
        if (project != null) {
            fire(EVENT_PROJECT_ACTIVATED, project, null);
        }
    }

    /** Closes the project's nodes and the project. */
    public void closeProject(Project project) {
        Node[] nodes = getOpenNodes();
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i].getProject() == project) {
                closeNode(nodes[i]);
            }
        }
        ProjectView.removeOpenProject(project);
        if (activeProject == project) {
            Project[] open = ProjectView.getOpenProjects();
            activeProject = null;
            setActiveProject(open.length == 0 ? null : open[open.length - 1]);
        }
        projectView.refresh();
        fire(EVENT_PROJECT_CLOSED, project, null);
    }

    // ---- opening

    /** Opens a file in a tab of its own, or a folder as the active project. */
    public void open(File file) {
        file = file.getAbsoluteFile();
        if (file.isDirectory()) {
            setActiveProject(findProject(new Url(file)));
            return;
        }
        Project project = activeProject;
        if (project == null) {
            project = findProject(new Url(file.getParentFile()));
            setActiveProject(project);
        }
        navigateTo(project.getNode(new Url(file)));
        statusView.setText(file.getPath());
    }

    /** Opens a project (a folder or project file) or a file of the given (or active) project; returns the node. */
    public Node doOpen(Url url, Project project, boolean makeActive) {
        File file = url.getFileObject();
        if (file != null && (file.isDirectory() || Project.isProjectExtension(url.getFileExtension()))) {
            Project opened = findProject(file.isDirectory() ? url : url.getParent());
            if (makeActive || activeProject == null) {
                setActiveProject(opened);
            } else {
                ProjectView.addOpenProject(opened);
                projectView.refresh();
            }
            return opened;
        }
        if (project == null) {
            project = activeProject != null ? activeProject : findProject(url.getParent());
        }
        Node node = project.getNode(url);
        if (makeActive) {
            navigateTo(node);
        } else {
            openNode(node);
        }
        return node;
    }

    /** The (JBuilder) project of a folder, opened once. */
    private static Project findProject(Url folder) {
        return JBProject.openProject(folder.getFileObject());
    }

    // ---- nodes

    public Node[] getOpenNodes() {
        return contentManager.getNodes();
    }

    public boolean isOpenNode(Node node) {
        return contentManager.isOpen(node);
    }

    /** Gives the node a tab with its viewers, if it has none yet. */
    public void openNode(Node node) {
        if (node != null && !contentManager.isOpen(node)) {
            contentManager.addNode(node, createViewers(node));
        }
    }

    /** Opens the node if needed and makes it the active node. */
    /** Shows the node, laid out (its editor can tell where a position is at once). */
    public void navigateTo(Node node) {
        setActiveNode(node, true);
        validate();
    }

    public Node getActiveNode() {
        return activeNode;
    }

    public void setActiveNode(Node node, boolean fromUser) {
        if (node == null) {
            return;
        }
        openNode(node);
        NodeViewer viewer = contentManager.getActiveViewer(node);
        if (viewer == null) {
            NodeViewer[] viewers = contentManager.getViewers(node);
            viewer = viewers.length == 0 ? null : viewers[0];
        }
        setActiveViewer(node, viewer, fromUser);
    }

    /** Closes the node's tab and releases its viewers. */
    public void closeNode(Node node) {
        if (!contentManager.isOpen(node)) {
            return;
        }
        if (node == activeNode && activeViewer != null) {
            try {
                fireVetoable(EVENT_VIEWER_DEACTIVATING, node, activeViewer);
                activeViewer.viewerDeactivating();
            } catch (VetoException e) {
                return;
            }
            activeViewer.viewerDeactivated();
            activeViewer = null;
            activeNode = null;
            showStructure(null);
        }
        NodeViewer[] viewers = contentManager.removeNode(node);
        for (int i = 0; i < viewers.length; i++) {
            viewers[i].releaseViewer();
        }
        fire(EVENT_NODE_CLOSED, node, null);
        Node next = contentManager.getSelectedNode();
        if (activeNode == null && next != null) {
            setActiveNode(next, false);
        }
    }

    // ---- viewers of nodes

    public NodeViewer getActiveViewer() {
        return activeViewer;
    }

    public NodeViewer getActiveViewer(Node node) {
        return contentManager.getActiveViewer(node);
    }

    /** The viewer of an open node that is an instance of the given class, or null. */
    public NodeViewer getViewerOfType(Node node, Class type) {
        NodeViewer[] viewers = contentManager.getViewers(node);
        for (int i = 0; i < viewers.length; i++) {
            if (type.isInstance(viewers[i])) {
                return viewers[i];
            }
        }
        return null;
    }

    /** Makes the node and one of its viewers active (deactivating the one before, unless it vetoes). */
    public void setActiveViewer(Node node, NodeViewer viewer, boolean fromUser) {
        openNode(node);
        if (viewer == null) {
            return;
        }
        if (viewer == activeViewer && node == activeNode) {
            contentManager.selectNode(node);
            return;
        }
        if (activeViewer != null) {
            try {
                fireVetoable(EVENT_VIEWER_DEACTIVATING, activeNode, activeViewer);
                activeViewer.viewerDeactivating();
            } catch (VetoException e) {
                contentManager.selectNode(activeNode);
                contentManager.showViewer(activeNode, activeViewer);
                return;
            }
            activeViewer.viewerDeactivated();
        }
        boolean newNode = node != activeNode;
        contentManager.selectNode(node);
        contentManager.showViewer(node, viewer);
        activeNode = node;
        activeViewer = viewer;
        if (newNode) {
            fire(EVENT_NODE_ACTIVATED, node, null);
        }
        showStructure(viewer.getStructureComponent());
        viewer.viewerActivated(fromUser);
        fire(EVENT_VIEWER_ACTIVATED, node, viewer);
    }

    private void showStructure(Component structure) {
        structurePane.removeAll();
        if (structure != null) {
            structurePane.add(structure, BorderLayout.CENTER);
        }
        structurePane.revalidate();
        structurePane.repaint();
    }

    // ---- panes

    public ProjectView getProjectView() {
        return projectView;
    }

    public ContentManager getContentManager() {
        return contentManager;
    }

    public MessageView getMessageView() {
        return messageView;
    }

    public StatusView getStatusView() {
        return statusView;
    }

    public boolean isMessagePaneVisible() {
        return contentSplit.getBottomComponent() == messageView;
    }

    public void setMessagePaneVisible(boolean visible) {
        if (visible == isMessagePaneVisible()) {
            return;
        }
        if (visible) {
            contentSplit.setBottomComponent(messageView);
            contentSplit.setDividerLocation(messageDivider);
        } else {
            messageDivider = contentSplit.getDividerLocation();
            contentSplit.setBottomComponent(null);
        }
    }

    // ---- wait messages

    /** Shows a wait message (a small window) when the work is not done after the delay. */
    public void delayWaitMessage(int delay, final String title, final String message) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        waitText = message.replace('\n', ' ');
        statusView.setText(waitText);
        Timer timer = new Timer(delay, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JDialog dialog = new JDialog(Browser.this, title, false);
                JTextArea text = new JTextArea(message);
                text.setEditable(false);
                text.setOpaque(false);
                dialog.getContentPane().add(new JScrollPane(text));
                dialog.pack();
                dialog.setLocationRelativeTo(Browser.this);
                waitDialogs.add(dialog);
                dialog.setVisible(true);
            }
        });
        timer.setRepeats(false);
        waitTimers.add(timer);
        timer.start();
    }

    /** Takes every wait message away. */
    public void clearWaitMessages() {
        for (int i = 0; i < waitTimers.size(); i++) {
            ((Timer) waitTimers.get(i)).stop();
        }
        waitTimers.clear();
        for (int i = 0; i < waitDialogs.size(); i++) {
            ((Window) waitDialogs.get(i)).dispose();
        }
        waitDialogs.clear();
        if (waitText != null && waitText.equals(statusView.getText())) {
            statusView.setText("");
        }
        waitText = null;
        setCursor(Cursor.getDefaultCursor());
    }
}
