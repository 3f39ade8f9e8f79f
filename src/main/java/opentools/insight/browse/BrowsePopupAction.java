package opentools.insight.browse;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.state.ActionCollection;
import app.swing.DelayTimer;
import opentools.codegen.StatusHints;
import opentools.declare.MemberSpec;
import opentools.declare.OffsetMapper;
import opentools.insight.CompletionAction;
import opentools.insight.ContextSwitcher;
import opentools.insight.help.HelpInsight;
import opentools.insight.popup.ContextHost;
import opentools.insight.popup.StructureCellRenderer;
import opentools.productivity.InsightSettings;
import opentools.productivity.licensing.LicenseChecker;
import opentools.ui.StructureTreeHelper;

/**
 * Base action for popups that browse the members of the current class.
 */
public abstract class BrowsePopupAction extends CompletionAction implements ListSelectionListener {
    /**
     * Member kind bit: fields.
     */
    public static final int KIND_FIELDS = 4;
    
    /**
     * Member kind bit: methods.
     * <br>Note that constructors are classified as methods.
     */
    public static final int KIND_METHODS = 2;
    
    /**
     * Member kind bit: classes.
     */
    public static final int KIND_CLASSES = 1;
    
    /**
     * Bitmask indicating all member kinds should be included in the list of candidates.
     */
    public static final int KIND_ALL = KIND_METHODS | KIND_FIELDS | KIND_CLASSES;
    
    
    /** Utility to select a source to browse from currently active Java source window or project. */
    private ContextSwitcher sourceHelper = new ContextSwitcher(window);

    /** FALSE if the list model and renderer have not been installed yet. */
    protected boolean loaded = false;

    /** List of items within the browsed source. */
    protected List items = null;

    /**
     * Sorts Jot members in alphabetical order of their names.
     */
    protected Comparator sorter = new NameComparator(this);

    /**
     * Bitmask defining the types of members that should be included in the list of candidates.
     */
    private int memberKinds = KIND_ALL;

    /**
     * Flag that alters the control flow of several methods of this package.
     */
    public static boolean toggled = false;

    
    /**
     * Creates a new {@code BrowsePopupAction} that includes all member kinds in its list of candidates.
     * @param name          the application specific name of the action described by this {@code BrowsePopupAction}.
     * @param group         top-level menu description.
     */
    public BrowsePopupAction(String name, String group) {
        this(name, group, KIND_ALL);
        // Only this constructor hides the options panel; the three-argument one leaves it visible.
        window.getOptionsPanel().setVisible(false);
    }
    
    /**
     * Creates a new {@code BrowsePopupAction}.
     * @param name          the application specific name of the action described by this {@code BrowsePopupAction}.
     * @param group         top-level menu description.
     * @param kinds         bitmask defining the types of members that should be included in the list of candidates.
     */
    public BrowsePopupAction(String name, String group, int kinds) {
        super(name);
        memberKinds = kinds;
        setTextEntryActive(false);
        // Selecting an item copies its display name into the search field through valueChanged.
        window.getList().addListSelectionListener(this);
        // A change of the browsed context rebuilds the items and refilters the list.
        sourceHelper.addChangeListener(new RefreshListener(this));
        window.getOkButton().addClickListener(new ApplyListener(this));
        window.getRefreshButton().addClickListener(new ReloadListener(this));

        putValue("com.jproductivity.opentools.ActionID",name);
        putValue("ActionGroup",group);
        putValue("ShortDescription", name);
        // Help requests from the popup go through BrowseActionAdapter.
        window.setPopupModel(new BrowseActionAdapter(this));
    }  

    // Accessors for the listeners of this package, which cannot reach the inherited protected members.
    static ContextHost windowOf(BrowsePopupAction action) {
        return action.window;
    }

    static String filterTextOf(BrowsePopupAction action) {
        return action.filterText;
    }

    static boolean allowsPopupFor(BrowsePopupAction action) {
        return action.allowsPopup();
    }

    static void refreshFor(BrowsePopupAction action) {
        action.refresh();
    }

    static void handleSelectionFor(BrowsePopupAction action, int index) {
        action.handleSelection(index);
    }

    static DelayTimer refreshTimerOf(BrowsePopupAction action) {
        return action.refreshTimer;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // Once settings are initialized with toggled clear, the inherited action runs once when
        // licensed and not at all otherwise; before initialization it runs once unconditionally.
        if(InsightSettings.initialized) {
            if(isLicensed())
                super.actionPerformed(e);
            if(!toggled)
                return;
        }
        super.actionPerformed(e);
    }

    protected abstract boolean acceptsItem(Object item);

    /**
     * Inserts the members accepted by {@link #acceptsItem(Object)} into the list, starting at the given index.
     */
    protected void addMatching(List list, Object[] members, int start) {        
        // Inserting at start++ keeps accepted members in array order ahead of what was at start;
        // with start 0 and accepted a, b, a goes to 0 and b to 1.
        for(int i = 0, terminate = members.length; (toggled && i == 0) || i < terminate; i++) {
            if(acceptsItem(members[i]))
                list.add(start++,members[i]);
        }
    }
    
    /**
     * Adds every {@code Object} held by the specified {@code Object[]} to the end of the provided {@code List}.
     * <br>Only those objects recognized by the {@link #acceptsItem(Object)} method will be added to the provided {@code List}.
     * @param list    the destination collection where new members might be added
     * @param members items accessible by candidate kind (e.g. fields, methods, ...)
     * @see #acceptsItem(Object)
     */
    protected void addMatching(List list, Object[] members) {
        // Appends by inserting from the current size.
        addMatching(list, members, list.size());
    }
    
    protected void onPopupShow() {
        // Acts on the current selection as soon as the popup shows.
        handleSelection(0);
    }

    protected boolean canShow() {
        return false;
    }
    
    /**
     * Determines whether the active editor offers a class to browse.
     * @return TRUE if a class of the active document can be browsed.
     */
    protected boolean shouldShow() {
        boolean result = false;
        EditorPane e_ = this.editor;
        
        if(e_ != null) {
            Cursor cur = e_.getCursor();
            
            try {
                JotSourceFile file = null;
                // The wait cursor is shown during context discovery; finally restores the previous
                // cursor even when discovery throws.
                e_.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                result = sourceHelper.discoverContexts(e_);

                // fall back to the classes of the source file
                if(! result && ((file = sourceHelper.getSourceFile()) != null)) {
                    // With exactly one class, discovery is retried one past that class's start;
                    // with several classes the popup shows whenever the file has any class.
                    if(file.getClasses().length == 1) {
                        result = sourceHelper.discoverContexts(e_, ((JotClassSource)file.getClasses()[0]).getStartPosition() + 1);
                        
                        if(toggled)
                            result = file.getClasses().length > 0;
                    } else
                        result = file.getClasses().length > 0;
                }
            } finally {
                e_.setCursor(cur);
            }
        }
        return result;
    }
    
    public void onHide() {
    	navigateToSelection();
    }
    
    /**
     * Hides the help popup.
     */
    public void onReset() {    
        // Hides the help popup, if shown.
        clearPopupHighlight();
    }
    
    protected void onDelayExpired() {
        // Help is hidden before refiltering; the field text becomes filterText so later refreshes
        // use the same filter.
        clearPopupHighlight();
        filterText = window.getSearchField().getText();
        applyFilter(filterText);
        refreshSearch();
    }
    
    /**
     * Compares the provided search filter to the items held in {@code items}, the complete set of candidates provided by this Action.
     * <br>The matching members are added to the drop-down model for the current Action.
     * @return {@code TRUE} if there were any items to filter.
     */
    protected boolean filterItems(String filterText) {
        // Returns true whenever there were items, even if none matched; with no items the list is
        // left empty.
        boolean result = false;
        boolean min = toggled; 
        boolean startWith = isMatchAtStart();
        boolean ignore = isIgnoreCase();        
        // Requires the DefaultListModel installed by isReady.
        DefaultListModel model = (DefaultListModel) window.getList().getModel();
        window.getList().clearSelection();
        window.getList().getSelectionModel().setLeadSelectionIndex(0);
        model.clear();
    
        if ((items != null) && ! items.isEmpty()) {
            Iterator i = items.iterator();
            boolean skipCheck = false;

            if (min) {
                ActionCollection.depth++;
                skipCheck = true;
            }
            
            while(skipCheck || i.hasNext()) {
                skipCheck = false;
                Object t = i.next();
                String itemText = getDisplayName(t);
                // A null filter matches every item; an item without a display name never matches a
                // non-null filter.
                boolean match = (filterText == null);
                
                if(! match && (itemText != null)) {
                    // Prefix match honouring the ignore-case setting: "li" matches "List" when
                    // case is ignored.
                    if (startWith)
                        match = itemText.regionMatches(ignore, 0, filterText, 0, filterText.length());
                    
                    if(! startWith || min) {
                        // ignore case
                        if (ignore) {
                            // Substring match ignoring case: "map" matches "getMap".
                            match = itemText.toLowerCase().indexOf(filterText.toLowerCase()) != -1;
                            
                            if(min)
                                match = itemText.indexOf(filterText) != -1;
                        }
                        // use case
                        else match = itemText.indexOf(filterText) != -1;
                    }
                }
    
                if (match)
                    model.addElement(t);
            }
            
            result = true;
            
            // An open drop-down is hidden after the model has been refilled.
            if (window.isPopupVisible())
                window.hidePopup();
        }
        
        return result;
    }
    
    /**
     * Utility used by subclasses to obtain the active Java Project.
     * <br>If such a project is not available to the {@code BrowsePopupAction}, {@code null} is returned.
     * @return the active {@code JBProject}; {@code null} if the active project is not a {@code JBProject}.
     */
    protected JBProject getActiveJBProject() {
        Project p = Browser.getActiveBrowser().getActiveProject();
        return p instanceof JBProject? (JBProject)p : null;
    }
    
    public ContextSwitcher getOptions() {
        return sourceHelper;
    }

    /**
     * Returns the label of a method; constructors are labelled with the short name of the current class.
     */
    protected String getMethodLabel(JotMethod m) {
        String label = null;
        
        // A constructor gets no label while there is no current context.
        if(isConstructor(m)) {
            if(getOptions().getCurrentContext() != null)
                label = JotNames.getShortClassName(getOptions().getCurrentContext().getName());
        } else
            label = m.getName();
        return label;
    }
    
    public int getRefreshDelay() {
        return InsightSettings.getHoiid();
    }
    
    protected String getDisplayName(Object o) {
        String name = null;
        
        // Returns null for anything other than a method, class or field.
        if(o instanceof JotMethod)
            name = getMethodLabel((JotMethod)o);
        else {
            
            if(o instanceof JotClass)
                name = JotNames.getShortClassName(((JotClass)o).getName());
            else {
                
                if(o instanceof JotField)
                    name = ((JotField)o).getName();
            }
        }
        
        return name;
    }

    protected void clearPopupHighlight() {
        HelpInsight i = HelpInsight.getInstance();

        if (i.isShowing())
            i.hideIfShown();
    }
    
    /**
     * Returns the auto-insert setting.
     */
    protected boolean isAutoInsert() {
        return InsightSettings.isAuto();
    }

    /**
     * Returns TRUE if the method is a constructor.
     */
    protected static boolean isConstructor(JotMethod method_) {
        // A method counts as a constructor when named <init> or when its name equals its declaring
        // class's short name, as method Foo in class a.b.Foo.
        return method_ != null && (method_.getName().equals("<init>") || method_.getName().equals(JotNames.getShortClassName(method_.getDeclaringClass().getName())));
    }

    /**
     * Determines if the completion candidates are matched ignoring case (TRUE) or not (FALSE).
     */
    protected boolean isIgnoreCase() {
        return InsightSettings.isIgnoreCase();
    }

    /**
     * Determines if user matches the first few letters of a completion candidate (TRUE) or any sequential substring (FALSE).
     */
    protected boolean isMatchAtStart() {
        return InsightSettings.isStartWith();
    }
    
    /**
     * Returns the auto-select setting.
     */
    public boolean isAutoSelect() {
        return InsightSettings.isStopOnMatch();
    }

    protected void rebuildItems() {
        // beforeRebuild and afterRebuild always bracket the attempt, even on a parse error or
        // early return.
        beforeRebuild();

        try {
            items = new ArrayList();
            JotClass jc = getOptions().getCurrentContext();
            
            if (jc != null) {

                if((memberKinds & KIND_METHODS) == KIND_METHODS)
                    addMatching(items, jc.getDeclaredMethods());
                
                if((memberKinds & KIND_FIELDS) == KIND_FIELDS)
                    addMatching(items, jc.getDeclaredFields());
                
                if((memberKinds & KIND_CLASSES) == KIND_CLASSES)
                    addMatching(items, OffsetMapper.innerClassesOf((JotClassSource)jc));
                
                // Methods, fields and inner classes are sorted by name; constructors are then
                // inserted at the front in declaration order, so they stay above all other
                // members.
                Collections.sort(items, sorter);
                
                if((memberKinds & KIND_METHODS) == KIND_METHODS)
                    addMatching(items, jc.getDeclaredConstructors(), 0);
                
                // Returning here still runs afterRebuild through finally.
                if (! toggled)
                	return;
            }
            // Without a current context, the file's top-level classes are listed instead, when
            // classes are wanted.
            JotSourceFile file = getOptions().getSourceFile();
            JotClass[] jar = file != null? file.getClasses() : null;

            if (jar != null && jar.length > 0) {
                
                if((memberKinds & KIND_CLASSES) == KIND_CLASSES) {
                    addMatching(items, jar);
                    Collections.sort(items, sorter);
                }
            }
        } catch(JotParseException ex_) {
            // On a parse error, items keep whatever was added before it and the message is shown
            // in red.
            StatusHints.setStatusText(ex_.getMessage(), Color.red, true);
            
            if(InsightSettings.isShowErrorMessages())
                StructureTreeHelper.selectDefault(editor);
        } finally {
            afterRebuild();
        }
    }

    @Override
    protected void onOpened() {
        super.onOpened();
        refreshSearch();
    }
    
    /**
     * Called before every attempt to obtain the list of candidates available to this popup instance.
     */
    protected void beforeRebuild() {
        
    }
    
    /**
     * Invoked after every attempt to obtain the list of candidates available to this popup instance.
     */
    protected void afterRebuild() {
        
    }
    
    protected void onActivate() {
        
    }

    protected boolean isReady() {
        boolean result = true;

        try {
            // The list model and renderer are installed once, on first use; filterItems relies on
            // this DefaultListModel.
            if (!loaded) {
                window.getList().setModel(new DefaultListModel());
                window.getList().setCellRenderer(new StructureCellRenderer(this));
                loaded = true;
            }
            
            // Items are rebuilt only while the switcher reports no contexts.
            if (getOptions().hasNoContexts())
                rebuildItems();

            // A null item list, or an empty one with no contexts, leaves nothing to show.
            if ((items == null) || (items.isEmpty() && getOptions().hasNoContexts())) {
                result = false;
                if (! toggled)
                    return false;
            }
            
            
            filterText = currentWord;
            filterItems(currentWord);
            // Held true while the field text is set and cleared in finally even if setting fails.
            updating = true;
            
            try {
                JTextField text = window.getSearchField();
                text.setText(currentWord);

                if(currentWord != null) {
                    // The caret goes to the end and the whole word is selected, so typing replaces
                    // it.
                    text.setCaretPosition(currentWord.length());
                    text.select(0, currentWord.length());
                }
            } finally {
                updating = false;
            }
        } catch (Exception e) {
            // Any failure is printed and reported as not ready instead of propagating.
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    protected boolean isSelectable() {
        return allowsPopup();
    }

    protected boolean shouldSelectOnClick() {
        return allowsPopup();
    }
    
    private final boolean isLicensed() {
        return LicenseChecker.checkLicense();
    }
    
    /**
     * Shows the help for the selected member beside the popup.
     */
    protected void navigateToSelection() {
	// Does nothing unless the popup shows a non-empty list with a selection.
	if(popup.isShowing() && (window.getList().getModel().getSize() > 0) && ! window.getList().isSelectionEmpty())
            try {
        	Object sel=window.getList().getSelectedValue();
        	if (sel!=null){
                    MemberSpec spec = MemberSpec.fromObject(sel);
                    HelpInsight insight = HelpInsight.getInstance();
                    // Only a topic that was found is positioned and shown.
                    if (insight.showTopicAnchored(getActiveJBProject(), spec.className, spec.memberName, spec.parameterTypeNames)) {
                        insight.setVerticalOffset(-1);
                        insight.setLeftGap(window.getWidth());
                        insight.setParentPopup(popup);
                        // place along the right side of the drop down popup
                        insight.showAt(window, window.getPopupWindow().getSize().width, 0);
                    }
        	}
            } catch (Exception e) {}
    }
    
    protected void setFieldText(String currentWord) {
        // The selected name is copied into the field only in prefix-match mode; in substring mode
        // the typed text stays.
        if(isMatchAtStart())
            super.setFieldText(currentWord);
    }
    
    protected void applyFilter(String filterText) {
        DefaultListModel list = (DefaultListModel)window.getList().getModel();
        // The popup is resized only when it is visible and the number of matches changed; prev is
        // then reused for the old height.
        int prev = list.getSize();
        filterItems(filterText);
        
        if(window.getPopupWindow() != null)
            if(window.getPopupWindow().isVisible() && (prev != list.getSize())) {
                prev = window.getPopupWindow().getSize().height;
                window.updateLayout();
                window.getPopupWindow().setSize(window.getPreferredSize());
                positionPopup(prev);
                window.getPopupWindow().validate();
            }        
    }
    
    protected void refreshSearch() {
        
        // An empty or null filter clears the selection and, with toggled clear, skips populate.
        if (("".equals(filterText)) || (filterText == null)) {
            window.getList().clearSelection();
            if(! toggled)
                return;
        }

        if (window.getList().getModel().getSize() > 0)
            window.populate(filterText, isMatchAtStart(), isIgnoreCase(), new NameProvider(this));
    }
    
    public void valueChanged(ListSelectionEvent e) {
        // Only events from this popup's non-empty list are handled; failures while copying the
        // name are ignored.
        if ((e.getSource() == window.getList()) && (window.getList().getModel().getSize() > 0))
            try {
                String s = getDisplayName(window.getList().getSelectedValue());
                
                if(s != null)
                    setFieldText(s);
            } catch (Exception ex_) {
                
            }
    }
}
