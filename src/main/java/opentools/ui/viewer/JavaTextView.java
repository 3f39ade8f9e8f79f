/*
 * Java-aware editor view that takes over parts of the stock TextView. It reaches TextView's
 * private editor pane, gutter and popup menu fields through reflection, and uses them to install a
 * fold gutter, a replacement status bar, an assistant panel, a navigator bar and a custom scroll
 * layout. The constructors run setup in a fixed order: highlight groups, clipboard actions, status
 * bar, scroll panel, structure view, listeners, then the Java structure and the option listeners.
 * For Java file nodes, setStructure passes one JavaStructureEx to the tracker, the marker, the
 * highlighter and the issue groups, and a SelectionCollector on the caret feeds the status bar,
 * tracker and marker. The static action groups and the default kit are shared by every view, and
 * release removes the global setting listeners and detaches the structure.
 */
package opentools.ui.viewer;

import app.state.ActionCollection;
import app.util.StringUtils;
import app.collect.index.ModificationListener;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.java.ErrorInfo;
import com.borland.jbuilder.node.java.JavaStructureElement;
import com.borland.jbuilder.node.java.JavaStructureError;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.editor.EditorContextActionProvider;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.Gutter;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.editor.folding.FoldBlock;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.properties.GlobalPropertyListener;
import com.borland.primetime.viewer.TextView;
import com.borland.primetime.viewer.TextViewStatus;
import com.borland.primetime.viewer.TextViewerComponent;

import java.awt.Component;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.CaretEvent;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

import opentools.config.ReadOnlyConfig;
import opentools.insight.assistant.IssueGroup;
import opentools.insight.assistant.IssueHighlighter;
import opentools.insight.clipboard.ClipboardAction;
import opentools.insight.hyperlink.HyperlinkSupport;
import opentools.filenode.ProductivityNodeKeys;
import opentools.structure.JavaStructureEx;
import opentools.structure.StructureHolder;
import opentools.structure.StructureListener;
import opentools.productivity.InsightSettings;
import opentools.productivity.ProductivityActions;
import opentools.productivity.ProductivitySettings;
import opentools.tasks.ui.TaskListOpenTool;
import opentools.tasks.ui.TaskListPanel;
import opentools.ui.editor.EditorHighlightRegistry;
import opentools.ui.editor.HighlightGroup;
import opentools.ui.editor.TextEditorKitEx;
import opentools.ui.editor.clipboard.ClipboardActions;
import opentools.ui.editor.clipboard.SelectionActions;
import opentools.ui.diagnostics.filter.EditorSession;
import opentools.ui.gutter.AssistantPanel;
import opentools.ui.gutter.FoldGutter;
import opentools.ui.gutter.MarkPainterRegistry;
import opentools.ui.navigation2.NavigatorRegistry;
import opentools.ui.navigation2.NavigatorToolBar;

public class JavaTextView extends TextView
	implements StructureListener, StructureHolder {

	/**
	 * Shared by all views and created once in the static initializer.
	 */
	protected static ViewSupport viewSupport;

	/**
	 * Shared zero-length array, so callers can return "no fold blocks" without allocating.
	 */
	public static final FoldBlock[] emptyFoldBlocks = new FoldBlock[0];

	public static final int GUTTER_WIDTH = 40;

	/**
	 * Key under which setEditorPane stores this view on its editor pane and release clears it.
	 * Those methods use the same literal string rather than this constant.
	 */
	public static final String OWNER_TEXT_VIEW_KEY = "ownerTextView";

	protected GutterDecorator gutterDecorator;
	
	/**
	 * Stays null until initStructure finds a JavaStructureEx for the node. For non-Java nodes it
	 * stays null.
	 */
	protected JavaStructureEx structure;
	protected StructureHighlighter assistantListener;

	/**
	 * Created by bindStructure and cleared by unbindStructure. onDocumentOpened dereferences it,
	 * so it must exist whenever a structure is attached.
	 */
	protected SelectionCollector structureCaretListener;
	protected CaretHandler caretLinkListener;

	protected EditorSession viewHelper;
	protected NavigatorToolBar insightBar;
	protected ProjectSync scrollPanel;
	protected opentools.ui.editor.CaretHistory editorCustomizer;
	
	/**
	 * One kit instance shared by every view. createEditScroller substitutes it when no kit is
	 * given or the kit's class is exactly TextEditorKit.
	 */
	protected static TextEditorKitEx defaultKit = new TextEditorKitEx();
	protected TextViewerComponent viewerComponent;

	protected EditorStatusBar statusBar;

	protected ModificationListener contextListener;
	protected GlobalPropertyListener optionListener;
	protected GlobalPropertyListener insertModeListener;

	protected GlobalPropertyListener viewListener;

	protected FoldGutter rowHeader;
	protected StructureTracker structureTracker;
	protected TaskListPanel taskPanel;
	protected AssistantPanel structureMarker;
	/**
	 * Class objects loaded on first use through loadClass and then reused. Each lookup below
	 * either reads this cache or fills it.
	 */
	static Class textViewClass;
	static Class actionPopupMenuClass;
	static Class editorPaneClass;
	static Class gutterClass;
	static Class textEditorKitClass;
	/**
	 * Reflective handles to TextView's private gutter and editor pane fields. They are resolved
	 * once in the static initializer and used by setGutter and setEditorPane.
	 */
	protected static Field gutterField;
	protected static Field editorPaneField;

	public static boolean inInit;

	{
		// Runs after the TextView constructor returns and before each constructor body. The
		// listener objects built here keep a reference to this view.
		statusBar = null;
		structureCaretListener = null;
		caretLinkListener = null;
		taskPanel = null;
		editorCustomizer = new opentools.ui.editor.CaretHistory();
		gutterDecorator = null;
		optionListener = new GutterFoldListener(this);
		insertModeListener = new RepaintPropertyListener(this);
		viewListener = new ViewPropertyListener(this);
		rowHeader = null;
		structureMarker = new AssistantPanel();
		assistantListener = new StructureHighlighter(this);
		insightBar = new NavigatorToolBar();
		viewerComponent = null;
		scrollPanel = null;
		structureTracker = null;
		contextListener = new ContextListener(this);
		structure = null;
	}

	static {
		viewSupport = new ViewSupport();
		// TextView keeps its editor pane and gutter in private fields; find them by type
		Class viewClass = textViewClass == null ? (textViewClass = loadClass("com.borland.primetime.viewer.TextView")) : textViewClass;
		Field fields[] = viewClass.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			Class cls = field.getType();
			// isAssignableFrom matches a field whose declared type is EditorPane or one of its
			// supertypes. When several fields match, the last one returned by getDeclaredFields
			// wins.
			if(cls.isAssignableFrom(editorPaneClass == null ? (editorPaneClass = loadClass("com.borland.primetime.editor.EditorPane")) : editorPaneClass))
				editorPaneField = field;
			else if(cls.isAssignableFrom(gutterClass == null ? (gutterClass = loadClass("com.borland.primetime.editor.Gutter")) : gutterClass))
				gutterField = field;
		}

		// If no field matched, the handle is still null here and the call throws. That surfaces as
		// an ExceptionInInitializerError, so the class cannot be initialized.
		gutterField.setAccessible(true);
		editorPaneField.setAccessible(true);

		// "Select All" moves into a "Select" submenu together with the selection actions
		TextView.GROUP_Clipboard.remove(TextView.ACTION_SelectAll);
		ActionGroup selectGroup = new ActionGroup();
		selectGroup.setShortText("Select");
		selectGroup.setMnemonic('S');
		selectGroup.setPopup(true);
		// Inserted at index 3 of the shared clipboard group. The static block runs once per class
		// load, so the group is changed only once.
		TextView.GROUP_Clipboard.add(3, selectGroup);
		// Three nested groups keep select-all, the target selections (word, line, statement,
		// block) and expand/shrink as separate groups inside the submenu.
		ActionGroup selectAllGroup = new ActionGroup();
		selectAllGroup.add(TextView.ACTION_SelectAll);
		selectGroup.add(selectAllGroup);
		ActionGroup selectTargetGroup = new ActionGroup();
		selectTargetGroup.add(SelectionActions.SELECT_WORD);
		selectTargetGroup.add(SelectionActions.SELECT_LINE);
		selectTargetGroup.add(SelectionActions.SELECT_STATEMENT);
		selectTargetGroup.add(SelectionActions.SELECT_BLOCK);
		selectGroup.add(selectTargetGroup);
		ActionGroup selectSizeGroup = new ActionGroup();
		selectSizeGroup.add(SelectionActions.EXPAND_SELECTION);
		selectSizeGroup.add(SelectionActions.SHRINK_SELECTION);
		selectGroup.add(selectSizeGroup);
	}

	/**
	 * The order of setup matters. The status bar must exist before bindStructure, called from
	 * initStructure, registers it with the caret collector. setupStructureView casts the gutter
	 * that createEditScroller installed.
	 */
	public JavaTextView(TextViewerComponent view, TextView parentView) {
		super(view, parentView);
		boolean inInit = JavaTextView.inInit;
		viewerComponent = view;
		// The cast assumes the context node is a FileNode. Any other node type throws
		// ClassCastException and aborts construction.
		FileNode node = (FileNode)viewerComponent.getNodeViewer().getContext().getNode();
		EditorHighlightRegistry highlighterReg = EditorHighlightRegistry.getInstance();
		// Groups are created for this editor before setupListeners reads them back from the
		// registry through getGroups.
		highlighterReg.createGroups(getEditor(), node);
		registerClipboardActions();
		viewHelper = EditorSession.create(this);
		createStatusBar(view, node);
		boolean isJavaFile = node instanceof JavaFileNode;
		boolean isDelphi = node instanceof ProductivityNodeKeys;
		// The unboxed client property is set by createEditScroller, so a pane without it throws
		// here. Example: a JavaFileNode whose kit was exactly TextEditorKit received defaultKit,
		// so the flag is true and both isJavaFile and isDelphi end up true.
		isDelphi = isDelphi || ((Boolean)getEditor().getClientProperty("textEditorKitReplaced")).booleanValue();
		setupScrollPanel(node, isJavaFile, isDelphi);
		setupStructureView(isJavaFile, isDelphi);
		setupListeners(isJavaFile, isDelphi);
		if(isJavaFile)
			initStructure();
		if(isDelphi)
			editorCustomizer.setPane(getEditor());
		addOptionListeners();
		if(inInit)
			ActionCollection.depth++;
	}

	/**
	 * Same setup as the two-argument constructor, for a view without a parent view. Only the last
	 * step differs.
	 */
	public JavaTextView(TextViewerComponent view) {
		super(view);
		boolean inInit = JavaTextView.inInit;
		viewerComponent = view;
		FileNode node = (FileNode)viewerComponent.getNodeViewer().getContext().getNode();
		EditorHighlightRegistry highlighterReg = EditorHighlightRegistry.getInstance();
		highlighterReg.createGroups(getEditor(), node);
		registerClipboardActions();
		viewHelper = EditorSession.create(this);
		createStatusBar(view, node);
		boolean isJavaFile = node instanceof JavaFileNode;
		boolean isDelphi = node instanceof ProductivityNodeKeys;
		isDelphi = isDelphi || ((Boolean)getEditor().getClientProperty("textEditorKitReplaced")).booleanValue();
		setupScrollPanel(node, isJavaFile, isDelphi);
		setupStructureView(isJavaFile, isDelphi);
		setupListeners(isJavaFile, isDelphi);
		if(isJavaFile)
			initStructure();
		if(isDelphi)
			editorCustomizer.setPane(getEditor());
		addOptionListeners();
		if(ActionCollection.depth != 0)
			JavaTextView.inInit = !inInit;
	}

	/**
	 * Gives package code access to TextView's shared context action group, which showPopup empties
	 * and refills for every popup.
	 */
	static ActionGroup getContextGroup() {
		return GROUP_Context;
	}

	/**
	 * The pane delivers caret events here, since createEditScroller registers this view, but they
	 * are ignored. Caret-driven work goes through SelectionCollector and CaretHandler.
	 */
	public void caretUpdate(CaretEvent caretEvent) {
	}

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the lookup can be
	 * used inline in static initialization and in field expressions.
	 */
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch(ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	/**
	 * Replaces a missing kit, or one whose class is exactly TextEditorKit, with the shared
	 * defaultKit. Subclasses pass through unchanged. The choice is recorded in the
	 * textEditorKitReplaced client property, which the constructors read to decide on the caret
	 * and navigator extras.
	 */
	protected JScrollPane createEditScroller(TextEditorKit texteditorkit) {
		JScrollPane jscrollpane = createScrollPane();
		boolean flag = false;
		if(texteditorkit == null) {
			texteditorkit = defaultKit;
			flag = true;
		}
		if(texteditorkit.getClass() == (textEditorKitClass==null?(textEditorKitClass = loadClass("com.borland.primetime.editor.TextEditorKit")):textEditorKitClass)) {
			texteditorkit = defaultKit;
			flag = true;
		}
		EditorPane editorpane = createEditorPane(texteditorkit);
		editorpane.setDoubleBuffered(EditorManager.isBooleanOptionValue("useDoubleBuffering"));
		editorpane.putClientProperty("textEditorKitReplaced", new Boolean(flag));
		setEditorPane(editorpane);
		final JViewport viewport = jscrollpane.getViewport();
		FoldGutter foldgutter = new FoldGutter();
		// The fold gutter serves as the scroll pane's row header and, via reflection, as
		// TextView's gutter. It listens to viewport changes so it follows scrolling.
		rowHeader = foldgutter;
		rowHeader.reset();
		setGutter(foldgutter);
		foldgutter.setEditor(editorpane);
		jscrollpane.setRowHeaderView(foldgutter);
		viewport.addChangeListener(foldgutter);
		viewport.add(editorpane);
		// This view registers as focus, mouse, motion and caret listener. setEditorPane removes
		// these same four from any pane it replaces.
		editorpane.addFocusListener(this);
		editorpane.addMouseListener(this);
		editorpane.addMouseMotionListener(this);
		editorpane.addCaretListener(this);
		// Lets propertyChange receive editor manager events such as insertMode.
		EditorManager.addPropertyChangeListener(this);
		StructureRefreshListener listener = new StructureRefreshListener(this);
		ProductivitySettings.SHOW_GUTTER_MARKS.addPropertyListener(listener);
		// Stored on the pane so removeGutterMarksListener can find this exact instance and
		// unregister it from the global setting.
		editorpane.putClientProperty("GutterMarksPropertyListener", listener);
		return jscrollpane;
	}

	/**
	 * Builds the pane from the editor manager's current kit when none is given. It applies the
	 * whitespace style colours, the font, keymap and caret, and registers the pane for editor
	 * manager property changes.
	 */
	protected EditorPane createEditorPane(TextEditorKit texteditorkit) {
		EditorPane editorpane = new EditorPane();
		if(texteditorkit == null)
			texteditorkit = EditorManager.getEditorKit();
		editorpane.setEditorKit(texteditorkit);
		Style style = EditorManager.getStyleContext().getStyle("whitespace");
		editorpane.setBackground(StyleConstants.getBackground(style));
		editorpane.setForeground(StyleConstants.getForeground(style));
		editorpane.setFont(EditorManager.getFont());
		editorpane.setEditable(true);
		editorpane.setKeymap(EditorManager.getKeymap());
		editorpane.setCaret(EditorManager.getCaret());
		EditorManager.addPropertyChangeListener(editorpane);
		return editorpane;
	}

	protected JScrollPane createScrollPane() {
		Object obj = null;
		JScrollPane jscrollpane;
		// Editions below 3 get a CustomScrollPane built around this view; all others get a plain
		// JScrollPane.
		if(InsightSettings.edition < 3)
			jscrollpane = new CustomScrollPane(this);
		else
			jscrollpane = new JScrollPane();
		return jscrollpane;
	}

	/**
	 * Hooks a SelectionCollector onto the caret for the given structure and pane. It forwards
	 * selection updates to the status bar, the marker and, when tracking is enabled, the structure
	 * tracker. The tracker is registered with the synchronize setting even when tracking is
	 * disabled. unbindStructure undoes all of these steps.
	 */
	protected void bindStructure(JavaStructureEx jstruct, EditorPane edInt) {
		structureCaretListener = new SelectionCollector(jstruct, edInt);
		getEditor().addCaretListener(structureCaretListener);
		structureCaretListener.addListener(statusBar);
		if(StructureTracker.isEnabled())
			structureCaretListener.addListener(structureTracker);
		ProductivitySettings.SYNCHRONIZE_SOURCE_WITH_STRUCTURE.addPropertyListener(structureTracker);
		structureCaretListener.addListener(getStructureMarker());
	}

	/**
	 * Detaches this view's four listeners from the previous pane, then writes the new pane into
	 * TextView's private field. The new pane is tagged with this view under ownerTextView.
	 * Reflection errors are only printed.
	 */
	protected void setEditorPane(EditorPane editorpane) {
		try {
			EditorPane editorpane1 = (EditorPane)editorPaneField.get(this);
			if(editorpane1 != null) {
				editorpane1.removeFocusListener(this);
				editorpane1.removeMouseListener(this);
				editorpane1.removeMouseMotionListener(this);
				editorpane1.removeCaretListener(this);
			}
			editorPaneField.set(this, editorpane);
			editorpane.putClientProperty("ownerTextView", this);
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Wraps the error info in a JavaStructureError at its position. It passes this error, with no
	 * structure element, to each issue group that is a StructureListener, then to the assistant
	 * panel.
	 */
	public void reportError(ErrorInfo errorinfo) {
		JavaStructureError java_error = new JavaStructureError(errorinfo.getPosition(), errorinfo);
		boolean flag = JavaTextView.inInit;
		for (Iterator iterator = IssueHighlighter.findAssistants(getEditor()).iterator(); flag || iterator.hasNext();) {
			IssueGroup issuegroup = (IssueGroup)iterator.next();
			if(issuegroup instanceof StructureListener)
				((StructureListener)issuegroup).onErrorAdded(structure, null, java_error);
			flag = false;
		}
		structureMarker.onErrorAdded(structure, null, java_error);
	}

	/**
	 * Looks through TextView's declared fields for one whose type is exactly ActionPopupMenu and
	 * reads it reflectively. Returns null if none matches or the read fails.
	 */
	protected ActionPopupMenu findPopupMenu() {
		ActionPopupMenu actionpopupmenu = null;
		Class localCls = textViewClass == null?(textViewClass = loadClass("com.borland.primetime.viewer.TextView")):textViewClass;
		Field afield[] = localCls.getDeclaredFields();
		boolean flag = JavaTextView.inInit;
		int i = 0;
		for( ; flag || i < afield.length ; i++ ) {
			Field field = afield[i];
			if(field.getType().equals(actionPopupMenuClass == null?(actionPopupMenuClass = loadClass("com.borland.primetime.actions.ActionPopupMenu")):actionPopupMenuClass)) {
				field.setAccessible(true);
				try {
					actionpopupmenu = (ActionPopupMenu)field.get(this);
				} catch(Exception exception) {
					exception.printStackTrace();
				}
				break;
			}
			flag = false;
		}

		return actionpopupmenu;
	}

	public opentools.ui.editor.CaretHistory getEditorCustomizer() {
		return editorCustomizer;
	}

	/**
	 * Reads the node from the viewer context on each call. After release has set viewerComponent
	 * to null, this throws.
	 */
	public FileNode getFileNode() {
		return (FileNode)viewerComponent.getNodeViewer().getContext().getNode();
	}

	public GutterDecorator getGutterDecorator() {
		return gutterDecorator;
	}

    public JavaStructureEx getStructure()
    {
        return structure;
    }

	public StructureTracker getStructureTracker(){
		return structureTracker;
	}

	public NavigatorToolBar getInsightBar(){
		return insightBar;
	}

	public SelectionCollector getStructureCaretListener(){
		return structureCaretListener;
	}

	/**
	 * Returns the EditorStatusBar that createStatusBar put in place of TextView's own status.
	 * Returns null after release.
	 */
	public TextViewStatus getStatus() {
		return statusBar;
	}

	/**
	 * The panel is looked up lazily, and the lookup is retried while it returns null. It is
	 * returned only while it is showing and this view's node viewer is the active browser's active
	 * viewer. Background views therefore get null and leave the task list alone.
	 */
	public TaskListPanel getTaskPanel(){
		if(taskPanel == null)
			taskPanel = TaskListOpenTool.getTaskList(viewerComponent.getNodeViewer().getContext().getBrowser());
		if(taskPanel != null && taskPanel.isShowing()){
			Browser browser = Browser.getActiveBrowser();
			if(browser != null && browser.getActiveViewer(browser.getActiveNode()) == viewerComponent.getNodeViewer())
				return taskPanel;
		}
		return null;
	}

	public ProjectSync getScrollPanel() {
		return scrollPanel;
	}

	public TextViewerComponent getViewerComponent() {
		return viewerComponent;
	}

	public AssistantPanel getStructureMarker() {
		return structureMarker;
	}

   /**
    * Element and error callbacks need no work in this view.
    */
   public void onElementStart(JavaStructureEx jstruct, JavaStructureElement jelem)
    {
    }

   public void onElementEnd(JavaStructureEx jstruct, JavaStructureElement jelem)
    {
    }

	/**
	 * Only insertMode is handled. The name is compared null-safely, and the new value is unboxed
	 * as a Boolean for the status bar.
	 */
	public void propertyChange(PropertyChangeEvent propertychangeevent) {
		if(StringUtils.equalsNullSafe(propertychangeevent.getPropertyName(), "insertMode"))
			statusBar.setInsertMode(((Boolean)propertychangeevent.getNewValue()).booleanValue());
	}

	/**
	 * detachStructure runs before the status bar is set to null, because unbindStructure removes
	 * the status bar from the caret collector. Marks, highlight groups and listeners are cleared
	 * before super.release. Any exception is printed and skips the remaining steps.
	 */
	public void release(final Browser browser) {
		try {
			removeGlobalListeners();
			detachStructure();
			if(gutterDecorator != null)
				gutterDecorator.clearMarks();
			getEditor().putClientProperty("ownerTextView", null);
			statusBar.release();
			statusBar = null;
			EditorHighlightRegistry.getInstance().clearGroups(getEditor());
			// Refreshes the fold gutter after its highlight groups are cleared. A failure here is
			// printed without stopping release.
			FoldGutter foldgutter = (getGutter() instanceof FoldGutter ? (FoldGutter)getGutter() : null);
			try {
				if(foldgutter != null)
					foldgutter.refresh();
			} catch(Exception exception2) {
				exception2.printStackTrace();
			}
			removeGutterMarksListener();
			ProductivitySettings.SHOW_CURRENT_LINE_HIGHLIGHT.removePropertyListener(caretLinkListener);
			caretLinkListener = null;
			HyperlinkSupport.uninstall(getEditor());
			if(scrollPanel != null)
				scrollPanel.release();
			super.release(browser);
			removeAll();
			viewerComponent = null;
			scrollPanel = null;
		} catch(Exception exception1) {
			exception1.printStackTrace();
		}
	}

	/**
	 * Uses the exact listener instance that createEditScroller stored on the pane, then clears the
	 * property.
	 */
	protected void removeGutterMarksListener() {
		GlobalPropertyListener globalpropertylistener = (GlobalPropertyListener)getEditor().getClientProperty("GutterMarksPropertyListener");
		getEditor().putClientProperty("GutterMarksPropertyListener", null);
		ProductivitySettings.SHOW_GUTTER_MARKS.removePropertyListener(globalpropertylistener);
	}

	/**
	 * Mirrors bindStructure. Does nothing when no collector was bound, for example for non-Java
	 * nodes.
	 */
	protected void unbindStructure() {
		if(structureCaretListener != null) {
			getEditor().removeCaretListener(structureCaretListener);
			structureCaretListener.removeListener(statusBar);
			structureCaretListener.removeListener(structureTracker);
			ProductivitySettings.SYNCHRONIZE_SOURCE_WITH_STRUCTURE.removePropertyListener(structureTracker);
			structureCaretListener.removeListener(getStructureMarker());
			structureTracker = null;
			structureCaretListener = null;
		}
	}

	/**
	 * setStructure(null) must come first: it calls structureTracker.setStructure, and
	 * unbindStructure sets structureTracker to null.
	 */
	protected void detachStructure() {
		setStructure(null);
		unbindStructure();
	}

	/**
	 * Counterpart of addOptionListeners. Each listener is removed from the same setting it was
	 * added to.
	 */
	protected void removeGlobalListeners() {
		ProductivitySettings.SHOW_SCOPE_LINES.removePropertyListener(insertModeListener);
		ProductivitySettings.COLLAPSE_JAVADOC_COMMENTS.removePropertyListener(optionListener);
		EditorManager.getEditorOption("showCodeFoldingInGutter").removePropertyListener(optionListener);
		EditorManager.getEditorOption("showLineNumbers").removePropertyListener(optionListener);
		ProductivitySettings.RENAME_ASSISTANT_OPTIONS.removePropertyListener(viewListener);
	}

	/**
	 * Replaces TextView's private gutter field. On a reflection failure the error is printed and
	 * the old gutter stays.
	 */
	protected void setGutter(Gutter gutter) {
		try {
			gutterField.set(this, gutter);
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Swaps TextView's default status component for an EditorStatusBar at the south edge. The old
	 * component is removed and released first.
	 */
	protected void createStatusBar(TextViewerComponent node, FileNode fileview) {
		TextViewStatus textviewstatus = super.getStatus();
		remove(textviewstatus);
		textviewstatus.release();
		statusBar = new EditorStatusBar(getEditor(), fileview);
		add(statusBar, "South");
	}

    /**
     * Does nothing when the structure is unchanged. Otherwise it unhooks the old structure from
     * this view, the tracker, the marker, the highlighter and the issue groups that are
     * StructureHolders, then hooks the new one to the same set. structureTracker must be non-null
     * whenever the old or new structure is non-null.
     */
    public void setStructure(JavaStructureEx jstruct)
    {
		boolean inInit = JavaTextView.inInit;
		boolean flag;
		if(structure != jstruct) {
			Iterator iterator;
			if(structure != null) {
				structure.removeStructureListener(this);
				structureTracker.setStructure(null);
				structureMarker.setStructure(null);
				assistantListener.setStructure(null);
				flag = inInit;
				for (iterator = IssueHighlighter.findAssistants(getEditor()).iterator(); flag || iterator.hasNext();) {
					IssueGroup issuegroup = (IssueGroup)iterator.next();
					if(issuegroup instanceof StructureHolder)
						((StructureHolder)issuegroup).setStructure(null);
					flag = false;
				}
			}
			structure = jstruct;
			if(structure != null) {
				structure.addStructureListener(this);
				structureTracker.setStructure(structure);
				structureMarker.setStructure(structure);
				assistantListener.setStructure(structure);
				flag = inInit;
				for (iterator = IssueHighlighter.findAssistants(getEditor()).iterator(); flag || iterator.hasNext();) {
					IssueGroup issuegroup1 = (IssueGroup)iterator.next();
					if(issuegroup1 instanceof StructureHolder)
						((StructureHolder)issuegroup1).setStructure(structure);
					flag = false;
				}
			}
		}
    }

	protected void registerClipboardActions() {
		// the group is shared by all views: take out what an earlier view added
		GROUP_Clipboard.remove(ClipboardActions.COPY_APPEND);
		GROUP_Clipboard.remove(ClipboardActions.CUT_APPEND);
		GROUP_Clipboard.remove(ClipboardAction.clipboardAction);
		GROUP_Clipboard.add(ClipboardActions.COPY_APPEND);
		GROUP_Clipboard.add(ClipboardActions.CUT_APPEND);
		GROUP_Clipboard.add(ClipboardAction.clipboardAction);
	}

	/**
	 * The cast relies on createEditScroller having installed a FoldGutter. Non-Java nodes get only
	 * the registry's mark painters: no assistant panel, and gutterDecorator stays null.
	 */
	protected void setupStructureView(boolean isJavaFile, boolean isDelphi) {
		FoldGutter foldgutter = (FoldGutter)getGutter();
		foldgutter.addPainters(MarkPainterRegistry.getInstance().getPainters(getEditor()));
		if(isJavaFile) {
			structureMarker.setEditor(getEditor());
			add(structureMarker, "East");
			gutterDecorator = new GutterDecorator(getGutter());
		}
	}

	/**
	 * For Java files, contextListener is attached to the issue list of each IssueHighlighter among
	 * this editor's groups. When isDelphi holds, a CaretHandler follows the caret and the
	 * current-line highlight setting.
	 */
	protected void setupListeners(boolean isJavaFile, boolean isDelphi) {
		if(isJavaFile) {
			boolean flag = JavaTextView.inInit;
			for(Iterator iterator = EditorHighlightRegistry.getInstance().getGroups(getEditor()).iterator(); flag || iterator.hasNext();) {
				HighlightGroup group = (HighlightGroup)iterator.next();
				if(group instanceof IssueHighlighter) {
					((IssueHighlighter)group).getIssueList().addListener(contextListener);
				}
				flag = false;
			}
		}
		if(isDelphi) {
			caretLinkListener = new CaretHandler(getEditor());
			getEditor().addCaretListener(caretLinkListener);
			ProductivitySettings.SHOW_CURRENT_LINE_HIGHLIGHT.addPropertyListener(caretLinkListener);
		}
	}

	protected void setupScrollPanel(FileNode file, boolean isJavaFile, boolean isDelphi) {
		scrollPanel = new ProjectSync(this, file, isJavaFile, isDelphi);
		// The editor's grandparent is the scroll pane, because the editor sits inside a viewport
		// inside the scroll pane.
		JScrollPane jscrollpane = (JScrollPane)getEditor().getParent().getParent();
		if(jscrollpane != null) {
			boolean usingNavbar = false;
			if(isDelphi) {
				List actions = NavigatorRegistry.getInstance().createActions(this);
				if(!actions.isEmpty()) {
					usingNavbar = true;
					insightBar.setNavigators(actions);
					jscrollpane.add(insightBar);
					// 22 is JScrollPane's VERTICAL_SCROLLBAR_ALWAYS. It is set only when the
					// navigator bar was added.
					jscrollpane.setVerticalScrollBarPolicy(22);
				}
			}
			jscrollpane.add(scrollPanel);
			// 32 is JScrollPane's HORIZONTAL_SCROLLBAR_ALWAYS.
			jscrollpane.setHorizontalScrollBarPolicy(32);
			// usingNavbar tells the layout whether the navigator bar is among the scroll pane's
			// children.
			jscrollpane.setLayout(new ScrollLayout(this, usingNavbar));
			// Setting each existing part again makes the scroll pane re-add it under its
			// constraint. The new layout manager thus receives the viewport, bars, headers and
			// non-null corners that were added before it was installed.
			jscrollpane.setViewport(jscrollpane.getViewport());
			jscrollpane.setVerticalScrollBar(jscrollpane.getVerticalScrollBar());
			jscrollpane.setHorizontalScrollBar(jscrollpane.getHorizontalScrollBar());
			jscrollpane.setRowHeader(jscrollpane.getRowHeader());
			jscrollpane.setColumnHeader(jscrollpane.getColumnHeader());
			Component component = jscrollpane.getCorner("LOWER_LEFT_CORNER");
			if(component != null)
				jscrollpane.setCorner("LOWER_LEFT_CORNER", component);
			Component component1 = jscrollpane.getCorner("LOWER_RIGHT_CORNER");
			if(component1 != null)
				jscrollpane.setCorner("LOWER_RIGHT_CORNER", component1);
			Component component2 = jscrollpane.getCorner("UPPER_LEFT_CORNER");
			if(component2 != null)
				jscrollpane.setCorner("UPPER_LEFT_CORNER", component2);
			Component component3 = jscrollpane.getCorner("UPPER_RIGHT_CORNER");
			if(component3 != null)
				jscrollpane.setCorner("UPPER_RIGHT_CORNER", component3);
		}
	}

	/**
	 * The tracker is created first because setStructure forwards to it. The structure is set and
	 * bound before loadStructure, since onDocumentOpened uses both structureTracker and
	 * structureCaretListener. A node whose structure is not a JavaStructureEx keeps a tracker but
	 * gets no structure.
	 */
	protected void initStructure(){
		structureTracker = new StructureTracker(this);
		FileNode node = (FileNode)viewerComponent.getNodeViewer().getContext().getNode();
		TextStructure textStruct = viewerComponent.getNodeViewer().getStructure(node);
		if(textStruct instanceof JavaStructureEx){
			JavaStructureEx jstruct = (JavaStructureEx)textStruct;
			setStructure(jstruct);
			bindStructure(jstruct, getEditor());
			jstruct.loadStructure(getEditor().getDocument());
		}
	}

	/**
	 * optionListener follows line numbers, fold display and Javadoc collapsing. insertModeListener
	 * follows scope lines, and viewListener follows the rename assistant options.
	 */
	protected void addOptionListeners(){
		EditorManager.getEditorOption("showLineNumbers").addPropertyListener(optionListener);
		EditorManager.getEditorOption("showCodeFoldingInGutter").addPropertyListener(optionListener);
		ProductivitySettings.COLLAPSE_JAVADOC_COMMENTS.addPropertyListener(optionListener);
		ProductivitySettings.SHOW_SCOPE_LINES.addPropertyListener(insertModeListener);
		ProductivitySettings.RENAME_ASSISTANT_OPTIONS.addPropertyListener(viewListener);
	}

	/**
	 * Rebuilds the shared context group for this click. If the provider has an action at the
	 * point, that action goes into the group and is also appended to the list from
	 * EditorManager.getContextActions. A PopupMenuHandler with that list is attached when the list
	 * is non-empty. The menu comes from TextView's private field and is shown at the point in
	 * editor coordinates.
	 */
	protected void showPopup(Point point) {
		Action action = null;
		TextView.GROUP_Context.removeAll();
		EditorContextActionProvider editorcontextactionprovider = EditorHighlightRegistry.getInstance().getActionProvider(getEditor(), point);
		if(editorcontextactionprovider != null) {
			action = editorcontextactionprovider.getContextAction(getEditor());
			if(action != null)
				GROUP_Context.add(action);
		}
		List actions = EditorManager.getContextActions(GROUP_Context);
		if(action != null)
			actions.add(action);
		ActionPopupMenu actionpopupmenu = findPopupMenu();
		if(!actions.isEmpty())
			actionpopupmenu.addPopupMenuListener(new PopupMenuHandler(this, actions, actionpopupmenu));
		actionpopupmenu.show(getEditor(), point.x, point.y);
	}

	/**
	 * Opens the menu at the editor's top edge, just past the gutter. A 40-pixel gutter gives the
	 * point (40, 0).
	 */
	public void showPopup() {
		Gutter gutter = getGutter();
		showPopup(new Point((int)gutter.getWidth(), 0));
	}

    /**
     * Restarts the tracker timer and clears the collected caret selection for the new document.
     * When the action registry's config check passes, gutter marks are cleared and the session's
     * processors are notified. Tasks are reloaded only when getTaskPanel returns the visible panel
     * for this view.
     */
    public void onDocumentOpened(JavaStructureEx jstruct, Document document)
    {
        structureTracker.restartTimer();
        structureCaretListener.clear();
        if(ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig("CA", ReadOnlyConfig.secondLabel))) {
            gutterDecorator.clearMarks();
            viewHelper.notifyProcessors();
        }
		TaskListPanel taskList = getTaskPanel();
		if(taskList != null){
			taskList.loadTasks((FileNode)viewerComponent.getNodeViewer().getContext().getNode(), true);
			taskList.getTaskTable().refresh();
		}
    }

    /**
     * Clears task entries only when getTaskPanel reports this view's panel as visible and active.
     */
    public void onDocumentClosed(JavaStructureEx jstruct, Document document)
    {
		TaskListPanel taskList = getTaskPanel();
		if(taskList != null)
			taskList.getTasks().clear();
    }

   public void onErrorAdded(JavaStructureEx jstruct, JavaStructureElement jelem, JavaStructureError jerror)
    {
    }

   public void onErrorRemoved(JavaStructureEx jstruct, JavaStructureElement jelem, JavaStructureError jerror)
    {
    }

   public void onWarningAdded(JavaStructureEx jstruct, JavaStructureElement jelem, JavaStructureError jerror)
    {
    }

   public void onElementChanged(JavaStructureEx jstruct, JavaStructureElement jelem)
    {
    }

   public void onErrorChanged(JavaStructureEx jstruct, JavaStructureElement jelem, JavaStructureError jerror)
    {
    }
}
