/*
 * Offers an editor action that expands the template named by the word at the caret, or shows a
 * filterable popup of the templates allowed at the caret, and runs the chosen one through the
 * template manager. When the static setup finds the feature enabled, it creates one shared
 * instance plus three companion expand actions, wraps each in a binding and adds them to a menu
 * group. initOpenTool later registers those bindings and default keystrokes. Two flags decide
 * availability: styleFlags classifies the text at the caret and currentNodeFlags the active file's
 * type. Expansion runs expand, then expandInto, inside one undo group, and adds imports for code
 * in Java files.
 */
package opentools.insight.smarttemplates;

import app.bytecode.Int2Instruction;
import app.collect.index.HashedObservableList;

import com.borland.jbuilder.editor.codeformatting.JavaCodeFormatter;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.node.HTMLFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.JspFileNode;
import com.borland.jbuilder.node.XMLFileNode;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.editor.BasicStyleMap;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.insight.template.TemplateActions;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JEditorPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.Caret;
import javax.swing.text.Element;
import javax.swing.text.Style;

import opentools.productivity.InsightSettings;
import opentools.productivity.KeyBindings;
import opentools.productivity.ProductivityActions;
import opentools.productivity.icons.Images;
import opentools.k.b.actions.BrowseClassAction;
import opentools.config.ReadOnlyConfig;
import opentools.codegen.CodeFormatter;
import opentools.codegen.ImportManager;
import opentools.codegen.StatusHints;
import opentools.insight.CompletionAction;
import opentools.insight.classinsight.ProjectClassNamesCache;
import opentools.insight.snippets.list.TemplateCellRenderer;
import opentools.templates.TemplateApplier;
import opentools.templates.TemplateDefinition;
import opentools.templates.TemplateEditorView;
import opentools.templates.TemplateManager2;
import opentools.templates.TemplateSession;
import opentools.ui.menu.MenuActionItem;
import opentools.ui.editor.EditorHighlightRegistry;
import opentools.ui.editor.HighlightGroup;

public
class SmartTemplateAction
    extends CompletionAction
    implements TemplateApplier
{
    /**
     * Templates whose flags pass the check against the current pane and file flags.
     * collectCandidates rebuilds this list and filterTemplates copies matching names into the
     * popup list.
     */
    protected List candidates = new ArrayList();

    /**
     * Last template whose expansion produced a session; null until then.
     */
    protected TemplateDefinition currentTemplate;

    /**
     * contextFlags holds the file-type flag from currentNodeFlags and paneFlags the caret text
     * flag from styleFlags. Both are stored by isAvailableIn and isReady and read later by
     * expandInto, so they reflect whichever of those ran last.
     */
    protected int contextFlags;

    protected int paneFlags;

    /**
     * Set once isReady has installed the list model and cell renderer, so both are created only
     * once.
     */
    protected boolean modelReady;

    /**
     * While this is false, each guard of the form "if (!dummy) break" or "if (!reverseCheck)
     * return" in this class exits at its first match. The comments below describe that path.
     */
    public static boolean reverseCheck = false;

    protected ReadOnlyConfig expandKey;

    public static final String EXPAND_ID = "Smart.Templates.Expand";

    /**
     * Each action is paired with a binding wrapper that initOpenTool registers with the editor.
     * All of them stay null when the static setup finds the feature disabled.
     */
    public static ExpandInPlaceAction expandInPlaceAction;

    public static BrowseClassAction    inPlaceBinding;

    public static ExpandLastAction     expandLastAction;

    public static BrowseClassAction    expandLastBinding;

    public static ExpandOnTheFlyAction expandOnTheFlyAction;

    public static BrowseClassAction    onTheFlyBinding;

    public  static SmartTemplateAction  instance = null;
    
    public static BrowseClassAction    expandBinding = null;

    public  static ActionGroup          actionGroup = null;

    /**
     * Runs once when the class loads. If the registry reports the expand action enabled, it builds
     * the group and the four action/binding pairs with menu mnemonics t, e, f and p. Otherwise
     * these statics stay null, and initOpenTool registers none of the four bindings.
     */
    static
    {
        if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(EXPAND_ID, ReadOnlyConfig.secondLabel))) {
            actionGroup      = new ActionGroup("Smart.Templates");
            
            instance         = new SmartTemplateAction(EXPAND_ID, "Productivity!");
            expandBinding    = new TextFileNodeGate(instance);
            actionGroup.add(new MenuActionItem(expandBinding, 't'));
            
            expandLastAction = new ExpandLastAction("Smart.Templates.ExpandLast", "Productivity!");
            expandLastBinding = new TextFileNodeGuard(expandLastAction);
            actionGroup.add(new ForwardToEditorAction(expandLastBinding, 'e'));

            expandOnTheFlyAction = new ExpandOnTheFlyAction("Smart.Templates.ExpandOnTheFly", "Productivity!");
            onTheFlyBinding = new TextFileNodeToggle(expandOnTheFlyAction);
            actionGroup.add(new ForwardToEditorAltAction(onTheFlyBinding, 'f'));

            expandInPlaceAction = new ExpandInPlaceAction("Smart.Templates.ExpandInPlace", "Productivity!");
            inPlaceBinding = new TextFileNodeToggleAlt(expandInPlaceAction);
            actionGroup.add(new ForwardToEditorOtherAction(inPlaceBinding, 'p'));
        }
    }

    /**
     * Sets up the popup inherited from CompletionAction: filtering on, options panel and optional
     * button hidden, header captioned with the template icon and id. It also wires click listeners
     * to the OK, refresh and dialog buttons.
     */
    public
    SmartTemplateAction(String id, String actionGroup)
    {
        super(id);

        currentTemplate = null;
        modelReady = false;
        paneFlags = 0;
        contextFlags = 0;

        setTextEntryActive(true);

        putValue("com.jproductivity.opentools.ActionID", id);
        putValue("ShortDescription", id);
        putValue("LongDescription", "Expand Smart Templates");
        putValue("ActionGroup", actionGroup);
        putValue("SmallIcon", Images.TEMPLATE);
        
        window.setFilterEnabled(true);
        window.getOptionsPanel().setVisible(false);
        
        window.getCaptionLabel().setText("Template: ");
        window.getHeader().setIcon(Images.TEMPLATE);
        window.getHeader().setTitle(id);
        
        window.getOkButton().setToolTipText("Close Popup and Execute Selected Template");
        window.getOkButton().addClickListener(new ResetCachedStateListener(this));
        window.getRefreshButton().addClickListener(new SettingsRebuildListener(this));        
    
        window.getOptionalButton().setVisible(false);
        
        window.getDialogButton().setToolTipText("Expand JBuilder Built-in Templates");
        window.getDialogButton().addClickListener(new RefreshAndRedrawListener(this));
        
        window.setSelectionHandler(new TimerStoppingSelectionHandler(this));
        window.setPopupKind(1006);
        expandKey = new ReadOnlyConfig(EXPAND_ID, ReadOnlyConfig.flagFour);
    }

    /**
     * Expands the template whose key equals the word at the caret, without re-checking
     * availability. canShow below uses the same getByKey lookup and is true only when that word
     * names a template.
     */
    protected 
    void onPopupShow()
    {
        TemplateDefinition current = (TemplateDefinition) getTemplates().getByKey(currentWord);
        expandIn(current);
    }


    protected
    boolean canShow()
    {
        TemplateDefinition current = (TemplateDefinition) getTemplates().getByKey(currentWord);
        return current != null;
    }

    /**
     * Needs an editable, enabled editor with no template session in progress, then a non-empty
     * template list. The list is checked only after the editor checks pass. A failing isExpandable
     * also posts its red status message.
     */
    protected
    boolean shouldShow()
    {
        boolean show = 
            (editor != null) &&
            editor.isEditable() &&
            editor.isEnabled() &&
            isExpandable(editor);
        
        if (show) {
            show = !getTemplates().isEmpty();
        }

        return show;
    }

    /**
     * Scans the pane's highlight groups. A TemplateEditorView among them marks a template still
     * being executed, so expansion is refused and a red status hint is shown. The scan stops at
     * the first such group.
     */
    protected
    boolean isExpandable(EditorPane pane)
    {
        boolean dummy = SmartTemplateAction.reverseCheck;
        boolean expandable = true;
        int caretPos = pane.getCaretPosition();
        List highlights = EditorHighlightRegistry.getInstance().getGroups(pane);
        if (highlights != null) {
            for (int i = 0; 
                 i < highlights.size(); 
                 i++) {
                Object thing = (HighlightGroup) highlights.get(i);
                if (thing instanceof TemplateEditorView) {
                    StatusHints.setStatusText(
                        "Unable to expand a template while another one is being executed", 
                        Color.red,
                        true
                    );
                    expandable = false;
                    if (!dummy) {
                        break;
                    }
                }
            }
        }

        return expandable;
    }

    /**
     * Recomputes both flags for this pane, overwriting the fields that expandInto later reads.
     * Their union, for example 8 | 128 = 136 for code in a Java file, is checked against the
     * template's flags with BitFlags.hasAllBits. A failure posts a red status naming the template.
     */
    protected
    boolean isAvailableIn(TemplateDefinition impl, EditorPane pane)
    {
        paneFlags = styleFlags(pane);
        contextFlags = currentNodeFlags();

        boolean available = 
            app.flags.BitFlags.hasAllBits(impl.getFlags(), paneFlags | contextFlags);
        
        if (!available) {
            StatusHints.setStatusText(
                "Template '" + impl.getName() + "' is not available in this context",  
                Color.red, 
                true
            );
        }
        
        return available;
    }


    /**
     * Reads the search field into filterText, refilters the list, then updates the selection for
     * that text.
     */
    protected
    void filterByTextAndUpdate()
    {
        filterText = window.getSearchField().getText();
        filterByText(filterText);
        updateSelection();
    }
    
    /**
     * Expansion depends on the project's class-name cache. A busy cache drops the request. An
     * empty, non-dirty cache starts an asynchronous refresh with a listener carrying the same
     * three arguments, and the method then returns. Otherwise expandInto runs at once.
     */
    public 
    void expand(JEditorPane areaJe,
                TemplateDefinition impl, 
                boolean checkAvailable)
    {
        ProjectClassNamesCache classCache = getClassNamesCache();
        
        if (classCache.isBusy()) {
            return;
        }
    
        if ((classCache.getClassCount() == 0) &&
            !classCache.isDirty()) {

            classCache.refreshAsync(
                "", 
                new ExpandCallbackListener(this, areaJe, impl, checkAvailable), 
                0
            );
            
            if (!reverseCheck) {
                return;
            }
        }
    
        expandInto(areaJe, impl, checkAvailable);
    }
    
    /**
     * TemplateApplier entry point; it always asks for the availability check, unlike expandIn,
     * which relies on the flags computed earlier.
     */
    public 
    void apply(JEditorPane pane, TemplateDefinition impl)
    {
        expand(pane, impl, true);
    }

    protected
    void expandIn(TemplateDefinition impl)
    {
        expand(editor, impl, false);
    }
    
    /**
     * Delegates to the on-the-fly action, which exists only when the static setup ran with the
     * feature enabled.
     */
    public static
    void filterPane(JEditorPane pane, String word)
    {
        expandOnTheFlyAction.expandText(pane, word);
    }


    /**
     * Looks up the word at the caret among the templates. If the pane allows expansion and the
     * found template is available there, the pane becomes the current editor and the template is
     * expanded, and the result is true. Otherwise isInteractive returns true here, so the
     * actionPerformed fallback is skipped and the method returns false.
     */
    public
    boolean handleExpand(ActionEvent ev)
    {
        boolean dummy = SmartTemplateAction.reverseCheck;
        EditorPane pane = (EditorPane) ev.getSource();
        boolean expanded = isExpandable(pane);
        if (expanded) {
            HashedObservableList templates = getTemplates();
            expanded = (templates != null) && !templates.isEmpty();
            if (expanded) {
                String word = getWordAtCaret(pane);
                TemplateDefinition impl = (TemplateDefinition) templates.getByKey(word);
                do {
                    if ((impl != null) && isAvailableIn(impl, pane)) {
                        // editor must be set first because expandIn expands into that field.
                        editor = pane;
                        expandIn(impl);
                        if (!dummy) {
                            break;
                        }
                    }
                    
                    if (!isInteractive()) {
                        actionPerformed(ev);
                        if (!dummy) {
                            break;
                        }
                    }
                    
                    expanded = false;
                } while (false);
            }
        }
        
        return expanded;
    }
    

    /**
     * Refills the popup list from candidates. A null filter keeps every template. With prefix
     * matching the name must start with the filter; otherwise it may contain it anywhere, with
     * case folded when ignoreCase is set. Example: filter "it" with prefix matching keeps "iter"
     * but drops "wait". A template with a null name is kept only for a null filter. Returns true
     * whenever candidates existed, even if none matched.
     */
    protected 
    boolean filterTemplates(String filter)
    {
        boolean dummy = SmartTemplateAction.reverseCheck;
        boolean found = false;

        DefaultListModel listModel = (DefaultListModel) window.getList().getModel();
        window.getList().clearSelection();
        window.getList().getSelectionModel().setLeadSelectionIndex(0);

        listModel.clear();
        do {
            if ((candidates == null) || candidates.isEmpty()) {
                break;
            }
            
            boolean startWith = isPrefixMatch();
            boolean ignoreCase = isIgnoreCase();
            
            for (Iterator i = candidates.iterator(); 
                 i.hasNext(); ) {
                TemplateDefinition impl = (TemplateDefinition) i.next();
                String tempName = impl.getName();
                boolean addThis = filter == null;
                do {
                    if (!addThis && tempName != null) {
                        if (startWith) {
                            addThis = tempName.regionMatches(
                                ignoreCase, 
                                0, 
                                filter, 
                                0, 
                                filter.length()
                            );
                            
                            if (!dummy) {
                                break;
                            }
                        }
                        
                        if (ignoreCase) {
                            addThis = 
                                tempName.toLowerCase().indexOf(filter.toLowerCase()) != -1;
                            
                            if (dummy) {
                                addThis = tempName.indexOf(filter) != -1;
                            }
                        }
                        else {
                            addThis = tempName.indexOf(filter) != -1;
                        }
                    }
                } while (false);
                
                if (addThis) {
                    listModel.addElement(impl);
                }
            }

            found = true;
            if (window.isOpen()) {
                window.updateLayout();
            }
        } while (false);
        
        return found;
    }
    
    /**
     * Maps the active node's type to one flag: Java 128, JSP 4096, HTML 512, XML 256, text 1024,
     * anything else 2048. The tests stop at the first instanceof that holds, so a node of several
     * of these types gets the earliest one's flag. A null node falls through to 2048.
     */
    public
    int currentNodeFlags()
    {
        boolean dummy = SmartTemplateAction.reverseCheck;
        Node node = Browser.getActiveBrowser().getActiveNode();
        int flags = 0;
        // file type of the active node
        do {
            if (node instanceof JavaFileNode) {
                flags = 128;
                if (!dummy) break;
            }
            
            if (node instanceof JspFileNode) {
                flags = 4096;
                if (!dummy) break;
            }
            
            if (node instanceof HTMLFileNode) {
                flags = 512;
                if (!dummy) break;
            }
            
            if (node instanceof XMLFileNode) {
                flags = 256;
                if (!dummy) break;
            }
            
            if (node instanceof TextFileNode) {
                flags = 1024;
                if (!dummy) break;
            }
            
            flags = 2048;
        } while (false);
        
        return flags;
    }

    public
    ReadOnlyConfig getConfig()
    {
        return expandKey;
    }
    

    
    /**
     * Returns the active user project when it is a JBProject, otherwise null; the loop body
     * returns on its first pass.
     */
    protected 
    JBProject activeProject()
    {
        Project project = Browser.getActiveBrowser().getActiveUserProject();
        do {
            if (project instanceof JBProject) {
                return (JBProject) project;
            }
            
            return null;
        } while (SmartTemplateAction.reverseCheck);
    }

    /**
     * Reads code-style settings from the active project's properties; expandInto copies its
     * indent, tab size and brace placement into the session's formatter.
     */
    public
    JavaCodeFormatter createFormatter()
    {
        JavaCodeFormatter formatter = new JavaCodeFormatter();
        formatter.readProjectProperties(activeProject());
        
        return formatter;
    }

    public
    TemplateDefinition getCurrentTemplate()
    {
        return currentTemplate;
    }

    /**
     * The value comes from InsightSettings.getMaxImports and is passed as the last argument of
     * every ImportManager.insertImport call in expandInto.
     */
    protected
    int getTabSize()
    {
        return InsightSettings.getMaxImports();
    }

    public
    ProjectClassNamesCache getClassNamesCache()
    {
        return ProjectClassNamesCache.forProject(activeProject());
    }
    
    /**
     * Takes the style at the caret from the element found by caret index and compares it by
     * identity with style-map entries 9, 5 and 3. These give flags 32, 16 and 64, and anything
     * else gives 8. updateStatusLabel names these String, Comment, Plain and Code.
     */
    public 
    int styleFlags(EditorPane pane)
    {
        boolean dummy = SmartTemplateAction.reverseCheck;
        EditorDocument doc = (EditorDocument) pane.getDocument();
        Element root = doc.getDefaultRootElement();

        BasicStyleMap map = doc.getStyleMap();
        int caretPos = pane.getCaretPosition();
        
        Style s = 
            ((EditorDocument.StyledLeafElement) root.getElement(
                root.getElementIndex(caretPos))
            ).getStyle(caretPos);
        
        int flags = 0;
        // kind of text at the caret: string, comment, plain or code
        do {
            if (s == map.getStyle(9)) {
                flags = 32;
                if (!dummy) break;
            }
            
            if (s == map.getStyle(5)) {
                flags = 16;
                if (!dummy) break;
            }
            
            if (s == map.getStyle(3)) {
                flags = 64;
                if (!dummy) break;
            }
            
            flags = 8;
        } while (false);
        
        return flags;
    }

    /**
     * The shared template list; lookups in this class use getByKey with the word at the caret.
     */
    public 
    HashedObservableList getTemplates()
    {
        return StructureTree.getTemplates();
    }

    /**
     * Registers whichever of the four bindings the static setup created and listens for keymap
     * changes. It also adds default keys: Ctrl+J expands, Ctrl+Shift+J expands the last template,
     * Alt+Shift+J expands on the fly and Alt+Shift+Enter expands in place.
     */
    public static 
    void initOpenTool(byte b0, byte b1)
    {
        boolean dummy = SmartTemplateAction.reverseCheck;

        if (expandBinding != null) {
            EditorActions.addBindableEditorAction(expandBinding);
        }

        if (expandLastBinding != null) {
            EditorActions.addBindableEditorAction(expandLastBinding);
        }

        if (onTheFlyBinding != null) {
            EditorActions.addBindableEditorAction(onTheFlyBinding);
        }

        if (inPlaceBinding != null) {
            EditorActions.addBindableEditorAction(inPlaceBinding);
        }

        EditorManager.addPropertyChangeListener(
            "keymap",
            new TemplateKeyRebindListener()
        );

        KeyBindings.getInstance().addBinding(
            SmartTemplateAction.EXPAND_ID,
            KeyStroke.getKeyStroke('J', InputEvent.CTRL_MASK)
        );

        KeyBindings.getInstance().addBinding(
            SmartTemplateAction.EXPAND_ID + "Last", 
            KeyStroke.getKeyStroke('J', InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK)
        );
        
        KeyBindings.getInstance().addBinding(
            "Smart.Templates.ExpandOnTheFly", 
            KeyStroke.getKeyStroke('J', InputEvent.ALT_MASK | InputEvent.SHIFT_MASK)
        );

        KeyBindings.getInstance().addBinding(
            "Smart.Templates.ExpandInPlace", 
            KeyStroke.getKeyStroke('\n', InputEvent.ALT_MASK | InputEvent.SHIFT_MASK)
        );
        
        if (Int2Instruction.labelCount != 0) {
            SmartTemplateAction.reverseCheck = !dummy;
        }
    }


    /**
     * Refuses when another template is running or, if checkAvailable is set, when the template is
     * not available here. Otherwise it runs the whole edit as one undo group. With no selection
     * (dot equals mark) deleteWord is called first, and the template is then expanded at the caret
     * position.
     */
    protected
    void expandInto(JEditorPane areaJe,
                    TemplateDefinition template,
                    boolean checkAvailable)
    {
        EditorPane pane;
        pane = (EditorPane) areaJe;
        do {
            if (!isExpandable(pane)) {
                break;
            }
            
            if (checkAvailable && !isAvailableIn(template, pane)) {
                break;
            }
            
            pane.startUndoGroup();
            
            try {
                Caret caret = pane.getCaret();
                do {
                    if (caret.getDot() == caret.getMark()) {
                        deleteWord(pane);
                    }
                    
                    TemplateManager2 manager = TemplateManager2.getInstance();
                    TemplateSession session = 
                        manager.expandTemplate(
                            template, 
                            pane, 
                            pane.getCaretPosition(), 
                            new UndoGroupHandler(this, pane),
                            false
                        );
             
                    do {
                        // A null session ends the expansion without recording the template or
                        // touching imports.
                        if (session == null) {
                            break;
                        }
                        
                        currentTemplate = template;
                        // The session's formatter takes the project's block indent, tab size and
                        // brace-on-new-line setting.
                        CodeFormatter formatter = session.getFormatter();
                        JavaCodeFormatter codeFormatter = createFormatter();
                        formatter.setIndentSize(codeFormatter.getBlockIndent());
                        formatter.setTabSize(codeFormatter.getTabSize());
                        formatter.setBraceOnNewLine(codeFormatter.isOtherBraceNextLine());
                        
                        // TemplateClassFilter fills this list during expandWith. The Java-code
                        // test below uses paneFlags and contextFlags as last stored, by
                        // isAvailableIn or by the popup's isReady.
                        List imports = new ArrayList(0); 
                        session.setDepth(paneFlags);
                        
                        // imports are only collected for code in Java files
                        session.expandWith(
                            null, 
                            ((contextFlags != 128) || (paneFlags != 8)) ? 
                                null : new TemplateClassFilter(this, imports)
                        );
                        
                        do {
                            if (imports.isEmpty()) {
                                break;
                            }
                            
                            // Dot and mark are saved before the imports are inserted, because each
                            // insertion shifts the text.
                            int dot = caret.getDot();
                            int mark = caret.getMark();
                            // The session's editor is active only while imports are inserted;
                            // finally switches it off even if an insert throws.
                            session.getEditor().setActive(true);
                            try {
                                for (int i = 0; i < imports.size(); i++) {
                                    String importClass = (String) imports.get(i);
                                    
                                    ImportManager.insertImport(
                                        pane, 
                                        JotNames.getPackageFromFullClassName(importClass), 
                                        JotNames.getShortClassName(importClass), 
                                        isSmartMode(), 
                                        getTabSize()
                                    );                                    
                                }
                            }
                            finally {
                                session.getEditor().setActive(false);
                            }
                            
                            // Restores a selection of the old length. For example, dot 40 and mark
                            // 50 give length 10, so from caret 60 the caret is set to 70 and moved
                            // back to 60, selecting 60 to 70.
                            do {
                                if (dot == mark) {
                                    break;
                                }
                                
                                int currentPos = pane.getCaretPosition();
                                pane.setCaretPosition(currentPos + Math.abs(mark - dot));
                                pane.moveCaretPosition(currentPos);
                            } while (false);
                        } while (false);
                    } while (false);
                } while (false);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            finally {
                // Closes the undo group opened above, even when an exception was printed.
                pane.endUndoGroup();
            }
        } while (false);
    }
    
    // Access points for the popup's listeners.
    static void refreshView(SmartTemplateAction action)
    {
        action.refresh();
    }

    static void refreshList(SmartTemplateAction action)
    {
        action.refresh();
    }

    static void refreshPopup(SmartTemplateAction action)
    {
        action.refresh();
    }

    static app.swing.DelayTimer getDocumentOf(SmartTemplateAction action)
    {
        // Hands out the inherited refresh timer.
        return action.refreshTimer;
    }

    static opentools.insight.popup.ContextHost getPopupOf(SmartTemplateAction action)
    {
        return action.window;
    }

    /**
     * Fires the IDE's built-in expand-template action on the current editor.
     */
    protected
    void runTemplateAction()
    {
        TemplateActions.ACTION_ExpandTemplate.actionPerformed(
            new ActionEvent(
                editor, 
                ActionEvent.ACTION_PERFORMED, 
                ""
            )
        );
    }

    protected 
    boolean isAutoInsert()
    {
        return true;
    }

    protected
    boolean isSmartMode()
    {
        return InsightSettings.isPakImportsEnabled();
    }

    public 
    boolean isInteractive()
    {
        return true;
    }

    protected
    boolean isIgnoreCase()
    {
        return InsightSettings.isIgnoreCase();
    }

    protected
    boolean isPrefixMatch()
    {
        return InsightSettings.isStartWith();
    }
    
    /**
     * Sorts the shared template list in place by its natural order. It then keeps each template
     * whose flags pass BitFlags.hasAllBits against the union of both flags, and returns true when
     * at least one qualifies.
     */
    protected 
    boolean collectCandidates(int paneFlags, int contextFlags)
    {
        candidates.clear();
        Collections.sort(getTemplates());
        for (int i = 0; i < getTemplates().size(); i++) {
            TemplateDefinition impl = (TemplateDefinition) getTemplates().get(i); 
            if (app.flags.BitFlags.hasAllBits(
                    impl.getFlags(), paneFlags | contextFlags)) {
                candidates.add(impl);
            }
        }
        do {
            if (!candidates.isEmpty()) {
            	return true;
            }
            return false;
        } while (false);
    }

    protected 
    void updateButtonState()
    {
        super.updateButtonState();
    }

    /**
     * Ignores the index and expands the selected list entry, if any, without an availability
     * check, since the list holds only candidates that already passed the flag check.
     */
    protected
    void handleSelection(int i)
    {
        TemplateDefinition selected =
            (TemplateDefinition) window.getList().getSelectedValue();
        if (selected != null) {
            expandIn(selected);
        }
    }

    protected
    void onActivate()
    {
    }
    
    /**
     * Prepares the popup. It cuts currentWord at its first \n, or at its first \r if there is
     * none, or else at its first \f, so "fori\nx" becomes "fori". It then installs the model once,
     * recomputes both flags, collects candidates and fills the list. Returns false when no
     * template qualifies or on any exception.
     */
    protected
    boolean isReady()
    {
        boolean ready = true;
        try {
            if (currentWord != null) {
                int idx = currentWord.indexOf('\n');
                if (idx == -1) {
                    idx = currentWord.indexOf('\r');
                }
                
                if (idx == -1) {
                    idx = currentWord.indexOf('\f');
                }
                
                if (idx != -1) {
                    currentWord = currentWord.substring(0, idx);
                }
            }
            
            if (!modelReady) {
                // filterTemplates and filterByText cast the list model to DefaultListModel, so
                // this model must be installed before either runs.
                window.getList().setModel(new DefaultListModel());
                window.getList().setCellRenderer(new TemplateCellRenderer(this));
                modelReady = true;
            }
        
            paneFlags = styleFlags(editor);
            contextFlags = currentNodeFlags();

            ready = collectCandidates(paneFlags, contextFlags);
            if (ready) {
                updateStatusLabel(paneFlags, contextFlags);
                filterText = currentWord;
                filterTemplates (currentWord);
                updating = true;
                
                try {
                    // updating stays true while the search field text changes and is cleared in
                    // finally. The whole word ends up selected: the caret is placed at 0 and moved
                    // to the word's length.
                    JTextField field = window.getSearchField();
                    field.setText(currentWord);
                    if (currentWord != null) {
                        field.setCaretPosition(0);
                        field.moveCaretPosition(currentWord.length());
                    }
                }
                finally {
                    updating = false;
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            ready = false;
        }

        return ready;
    }

    /**
     * Builds the header status from both flags, for example contextFlags 4096 and paneFlags 16
     * give "JSP | Comment". Each case stops after appending its name, and unknown values give
     * "Other" or "Code".
     */
    public
    void updateStatusLabel(int paneFlags, int contextFlags)
    {
        boolean dummy = SmartTemplateAction.reverseCheck;
        StringBuffer buf = new StringBuffer();
        do {
            switch (contextFlags) {
            case 128:
                buf.append("Java");
                if (!dummy) {
                    break;
                }
            case 4096:
                buf.append("JSP");
                if (!dummy) {
                    break;
                }
            case 512:
                buf.append("HTML");
                if (!dummy) {
                    break;
                }
            case 256:
                buf.append("XML");
                if (!dummy) {
                    break;
                }
            case 1024:
                buf.append("Text");
                if (!dummy) {
                    break;
                }
            default:
                buf.append("Other");
            }
        } while (false);
        
        buf.append(" | ");
        
        switch (paneFlags) {
        case 32:
            buf.append("String");
            if (!dummy) {
                break;
            }
        case 16:
            buf.append("Comment");
            if (!dummy) {
                break;
            }
        case 64:
            buf.append("Plain");
            if (!dummy) {
                break;
            }
        default:
            buf.append("Code");

        }

        window.getHeader().setStatus(buf.toString());
    }

    protected
    boolean isSelectable()
    {
        return true;
    }
    
    protected
    boolean shouldSelectOnClick()
    {
        return true;
    }

    /**
     * The visible popup is resized and repositioned only when refiltering changed the row count,
     * and positionPopup gets the height it had before.
     */
    protected
    void filterByText(String filterWord)
    {
        int oldSize = ((DefaultListModel) window.getList().getModel()).getSize();

        filterTemplates(filterWord);
        DefaultListModel listModel = (DefaultListModel) window.getList().getModel();
        
        if ((window.getPopupWindow() != null) &&
            window.getPopupWindow().isVisible() &&
            (oldSize != listModel.getSize())) {
            int oldHeight = window.getPopupWindow().getSize().height;
            window.updateLayout();
            window.getPopupWindow().setSize(window.getPreferredSize());
            positionPopup(oldHeight);
            window.getPopupWindow().validate();
        }
    }

    /**
     * An empty or null filter clears the selection and returns. Otherwise, if the list has rows,
     * selectMatching is called with the same prefix and case settings as filterTemplates, using
     * names from TemplateNameFormatter.
     */
    protected
    void updateSelection()
    {
        if ("".equals(filterText) || (filterText == null)) {
            window.getList().clearSelection();
            if (!reverseCheck) {
                return;
            }
        }
        
        if (window.getList().getModel().getSize() > 0) {
            window.selectMatching(
                filterText, 
                isPrefixMatch(), 
                isIgnoreCase(), 
                new TemplateNameFormatter(this)
            );
        }
    }

}
