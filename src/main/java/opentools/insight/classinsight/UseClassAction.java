/*
 * Drives a class popup that finds classes by short name and writes the chosen class into the
 * editor in one of three forms: the short name plus an import, an instantiation statement, or the
 * fully qualified name. openClass picks the form from the modifier flags. The browse button leads
 * through onActivate to a lazily built package tree popup, whose picked path is split into package
 * and class parts and fed to the same openClass. For instantiation, insertNewStatement first
 * checks hasUsableConstructor, then reads the text around the caret with analyzeCaretContext to
 * decide on a variable declaration, an existing 'new' and existing parentheses.
 */
package opentools.insight.classinsight;

import com.borland.jbuilder.insight.java.JavaInsightActions;
import com.borland.jbuilder.insight.java.PackagePopup;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotConstructor;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.lang.reflect.Modifier;

import javax.swing.Action;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.tree.TreePath;

import opentools.codegen.ImportManager;
import opentools.codegen.MethodStubGenerator;
import opentools.codegen.StatusHints;
import opentools.config.ReadOnlyConfig;
import opentools.insight.SelectionState;
import opentools.productivity.InsightSettings;
import opentools.productivity.ProductivityActions;
import opentools.productivity.icons.Images;
import opentools.ui.StructureTreeHelper;

/**
 * This class represents enhanced 'use class' insight action.
 */
public class UseClassAction extends ClassInsightAction {
    /**
     * Enable flag built from the action name; actionPerformed reads it to decide between this
     * popup and JBuilder's own class insight.
     */
    protected ReadOnlyConfig insight;

    /**
     * Popup used to browse for a class.
     */
    private PackagePopup classPopup = null;

    /**
     * Instantiates enhanced 'use class'.
     *
     * @param name      action name to use
     * @param insightId insight action group's id
     */
    public UseClassAction(String name, String insightId) {
        super(name);

        // Text entry follows the Usei setting; actionPerformed recomputes it on each invocation,
        // so a changed setting takes effect without rebuilding the action.
        setTextEntryActive(isInsightEnabled());
        putValue(Action.SHORT_DESCRIPTION, name);
        putValue(Action.LONG_DESCRIPTION, "Find classes by short class name, insert them and appropriate imports");

        putValue("ActionGroup", insightId);

        // view settings
        window.getOptionsPanel().setVisible(false);

        // set header
        window.getHeader().setIcon(Images.USE_CLASS);
        window.getHeader().setTitle(name);

        window.getCaptionLabel().setText("Use Class:");

        // set buttons
        window.getOkButton().setToolTipText("Close Popup and Use Selected Class");
        window.getOkButton().addClickListener(new RefreshImplementListener(this));
        window.getOkButton().addClickListener(new BrowseImplementListener(this));
        window.getBrowseButton().setToolTipText("Invoke the Class Browser Dialog");
        window.getBrowseButton().addClickListener(new RebuildImplementListener(this));
        window.setActionId(41);

        insight = new ReadOnlyConfig(name, ReadOnlyConfig.flagFour);
    }

    // Access points for the popup listeners.
    static void closePopupOnUse(UseClassAction action) {
        action.refresh();
    }

    static void closePopupOnSelect(UseClassAction action) {
        action.refresh();
    }

    static void closePopupOnBrowse(UseClassAction action) {
        action.refresh();
    }

    /**
     * Do some basic validation before actual call.
     *
     * @param e action event
     */
    public void actionPerformed(ActionEvent e) {
        // Any failed gate (config disabled, Uci or Usei off, legacy support off) hands the event
        // to JBuilder's invoke-class insight instead of showing this popup.
        if (!ProductivityActions.actionRegistry.isEnabled(insight) || !isProjectReady() || !InsightSettings.isLegacyEnabled()) {
            // fall back to JBuilder's own 'invoke class' action
            JavaInsightActions.ACTION_InsightInvokeClass.actionPerformed(e);
            return;
        }

        setTextEntryActive(isInsightEnabled());
        super.actionPerformed(e);
    }

    /**
     * Checks global condition for class insight.
     *
     * @return True if class interest enabled.
     */
    protected boolean isInsightEnabled() {
        return InsightSettings.isUsei();
    }

    protected boolean isProjectReady() {
        // Both the Uci and Usei settings must be on; isInsightEnabled checks only the Usei half.
        return InsightSettings.isUci() &&
               InsightSettings.isUsei();
    }

    /**
     * The action is available only in an editable and enabled editor.
     */
    protected boolean shouldShow() {
        return (editor != null) &&
               (editor.isEditable() && editor.isEnabled());
    }

    public ReadOnlyConfig getConfig() {
        return insight;
    }

    /**
     * Returns the class selection popup, creating it on first use.
     *
     * @return popup instance
     */
    protected PackagePopup getClassPopup() {
        // Built once and then reused, so the popup stays bound to the JBProject that was active
        // when it was first requested. When the active project is not a JBProject, nothing is
        // cached and null is returned, so the next call tries again.
        if (classPopup == null) {
            Browser browser = Browser.getActiveBrowser();
            Project project = browser.getActiveProject();
            if (project instanceof JBProject) {
                Container c = editor.getParent();
                // Walks up from the editor to the enclosing Frame, which owns the popup; if no
                // Frame is found the owner is null.
                while (c != null && !(c instanceof Frame)) {
                    c = c.getParent();
                }

                String label = (String) this.getValue(Action.NAME);
                // The title is the action's name followed by ' - Select Class', or just 'Select
                // Class' when the action has no name.
                classPopup = new PackagePopup((Frame) c, label != null ? label + " - Select Class" : "Select Class", (JBProject) project);
                classPopup.setTreeSelectionRow(0);
            }
        }
        return classPopup;
    }

    /**
     * Checks whether some constructor of given class or one of its superclasses accessible.
     *
     * @param cls     class to check
     * @param project instance of JBProject
     * @return True if such constructor exists.
     */
    protected boolean hasUsableConstructor(JotClass cls, JBProject project) {
        // Interfaces count as usable right away, since insertNewStatement fills them with method
        // stubs instead of calling a constructor.
        boolean ret = true;
        if (!cls.isInterface()) {
            ret = false;
            JotPackages packages = project.getJotPackages();

            // Walks up the superclass chain only while classes declare no constructors; the first
            // class that declares any decides the answer. Example: A declares none and extends B,
            // which declares a protected B(); A resolves, the loop moves to B, finds the
            // non-private constructor and returns true.
            while (cls != null) {
                // Resolution is tried with true first and false second; if both fail, the status
                // bar names the class and false is returned.
                JotClass resolved = MethodStubGenerator.resolveClass(cls, packages, true);
                if (resolved == null) {
                    resolved = MethodStubGenerator.resolveClass(cls, packages, false);
                }

                if (resolved == null) {
                    StatusHints.setStatusText("Class " + cls.getName() + " is not found or not compiled yet", true);
                    return ret;
                }
                cls = resolved;

                JotConstructor constructors[];
                // For java.lang.Object, getConstructors is used instead of
                // getDeclaredConstructors.
                if ("java.lang.Object".equals(cls.getName())) {
                    constructors = cls.getConstructors();
                } else {
                    constructors = cls.getDeclaredConstructors();
                }

                if (constructors.length == 0) {
                    // Reaching Object without finding any constructors ends the search with false.
                    if ("java.lang.Object".equals(cls.getName())) {
                        return ret;
                    }

                    // no constructors declared: look at the super class
                    if (cls.getSuperclass() != null) {
                        // An unresolved superclass is reported and yields false; a class with no
                        // superclass sets cls to null, which ends the loop with false.
                        if (cls.getSuperclass().getJotClass() == null) {
                            StatusHints.setStatusText("Super class " + cls.getSuperclass().getName() + " is not found or not compiled yet", true);
                            return ret;
                        }
                        cls = cls.getSuperclass().getJotClass();
                    } else {
                        cls = null;
                    }
                    continue;
                }

                // One non-private constructor is enough; if every constructor is private the
                // answer is false, and superclasses are not checked.
                for (int i = 0; i < constructors.length; i++) {
                    if (!Modifier.isPrivate(constructors[i].getModifiers())) {
                        return true;
                    }
                }
                return ret;
            }
        }
        return ret;
    }

    /**
     * Inserts an instantiation statement of the given class at the caret, declaring
     * a variable if required. Abstract classes and interfaces get method stubs.
     *
     * @param editor   editor to insert into
     * @param pkg      package part
     * @param clsName  class part
     * @param modifier insertion mode
     */
    protected void insertNewStatement(EditorPane editor, String pkg, String clsName, int modifier) {
        String fqn = JotNames.getClassName(pkg, clsName);
        JBProject project = this.getActiveProject3();
        JotClass cls = this.findClassInProject(fqn);

        // Both the project lookup and findClass with 1 must succeed before anything is edited.
        if (cls == null || this.findClass(fqn, 1) == null) {
            StatusHints.setStatusText("Class " + fqn + " doesn't exist or not compiled yet.", true);
            return;
        }

        if (!hasUsableConstructor(cls, project)) {
            StatusHints.setStatusText("Class " + fqn + " can't be instantiated as it doesn't provide suitable constructors.", Color.red, true);
            return;
        }

        // The resolved form, when there is one, is used for the interface and abstract checks and
        // for stub generation below; otherwise the unresolved class is kept.
        JotClass resolved = MethodStubGenerator.resolveClass(cls, project.getJotPackages(), true);
        if (resolved != null) {
            cls = resolved;
        }

        // matchesModifier switches the import to the whole package ('*'); otherwise only the class
        // is imported. The import goes in before the statement is built.
        String importName = matchesModifier(modifier) ? "*" : clsName;
        ImportManager.insertImport(this.editor, pkg, importName, isPackageImportsEnabled(), getMaxImports());

        StringBuffer newStatement = new StringBuffer();
        boolean hasVar = false;
        SearchSettings s = analyzeCaretContext(editor);
        // Here caseSensitive means a variable must be declared; analyzeCaretContext clears it when
        // '(', ',' or '=' precedes the word. Example: 'ArrayList' gives 'ArrayList arrayList = new
        // ArrayList'.
        if (s.caseSensitive) {
            newStatement.append(clsName);
            newStatement.append(" ");
            newStatement.append(clsName.substring(0, 1).toLowerCase());
            newStatement.append(clsName.substring(1, clsName.length()));
            newStatement.append(" = ");
            hasVar = true;
        }
        newStatement.append("new ");
        newStatement.append(clsName);

        // Parentheses are appended when none follow the word, and always for interfaces.
        if (s.wholeWord || cls.isInterface()) {
            newStatement.append("()");
        }

        try {
            SelectionState t = getWordRange(editor);
            // start is where a preceding 'new' begins when one was found, otherwise the
            // selection's endIndex. end lies past the parentheses after the word when there are
            // any, otherwise at the selection's startIndex. This matches how analyzeCaretContext
            // reads the word range.
            int start = s.startPosition != -1 ? s.startPosition : t.endIndex;
            int end = s.anchor != -1 ? s.anchor : t.startIndex;

            if (cls.isInterface() || Modifier.isAbstract(cls.getModifiers())) {

                // Interfaces and abstract classes replace the word together with any '(' or '( )'
                // found after it, then get method stubs at the caret; hasVar is passed along to
                // the stub generator.
                if (s.lastPosition == -1) end = t.startIndex;
                replaceRange(editor, start, end - start, newStatement.toString());

                MethodStubGenerator.insertMethodStubsAtCaret(editor, project, cls, this.isPackageImportsEnabled(),
                        this.getMaxImports(), this.isBraceOnNextLine(),
                        hasVar, this.getPackageFilter(), getSourceFilter(),
                        this.isGenerateThrowAlways());
                return;
            }

            // A semicolon is added only to a new declaration whose parentheses were generated
            // here.
            if (hasVar && s.wholeWord) newStatement.append(";");

            // This replacement stops at the selection's startIndex, so existing parentheses and
            // arguments after the word stay in place.
            replaceRange(editor, start, t.startIndex - start, newStatement.toString());

            // Moves the caret back two characters after a declaration and one otherwise. With
            // generated parentheses these are ');' and ')', so a caret that ends the inserted text
            // lands between '(' and ')'.
            editor.setCaretPosition(editor.getCaretPosition() - (hasVar ? 2 : 1));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts the chosen class into the editor: either its short name with an import,
     * an instantiation statement or its fully qualified name, depending on the mode.
     *
     * @param pkg       package part
     * @param str       class part
     * @param modifiers insertion mode
     */
    protected void openClass(String pkg, String str, int modifiers) {
        final Browser browser = Browser.getActiveBrowser();
        final Node activeNode = browser.getActiveNode();

        // Every edit for one choice (the word, the import or the statement) sits in a single undo
        // group.
        editor.startUndoGroup();
        try {
            Project project = activeNode.getProject();

            if (project instanceof JBProject) {

                // In a Java file without flag one, the short form is used. Without flag two, the
                // short name replaces the word and its import is added; with flag two, an
                // instantiation statement is inserted.
                if ((activeNode instanceof JavaFileNode) && !isFlagOne(modifiers)) {

                    if (!isFlagTwo(modifiers)) {
                        replaceWord(editor, str);
                        String importFilter = matchesModifier(modifiers) ? "*" : str;
                        ImportManager.insertImport(editor, pkg, importFilter, isPackageImportsEnabled(), getMaxImports());
                    } else {
                        try {
                            insertNewStatement(editor, pkg, str, modifiers);
                        }
                        catch (JotParseException ex) {
                            StatusHints.setStatusText(ex.getMessage(), Color.red, true);
                            if (InsightSettings.isShowErrorMessages())
                                StructureTreeHelper.selectDefault(editor);
                        }
                    }
                    return;
                }
                // A non-Java node, or flag one, gets the fully qualified name with no import; a
                // project that is not a JBProject gets nothing.
                replaceWord(editor, JotNames.getClassName(pkg, str));
            }
        }
        finally {
            editor.endUndoGroup();
        }
    }

    /**
     * Shows search popup to find an class and inserts it's name in editor.
     */
    protected void onActivate() {
        PackagePopup popup = getClassPopup();
        // A null popup means the active project is not a JBProject.
        if (popup == null) return;
        popup.setVisible(true);
        // The result is read as soon as setVisible returns; a null path means nothing was chosen.
        TreePath t = popup.getResult();
        if (t != null) {
            StringBuffer name = new StringBuffer("");
            // Component 0 is skipped as the tree root, and the rest are joined with dots. Example:
            // root, java, util, List gives 'java.util.List', opened as package 'java.util' and
            // class 'List' with modifiers 0.
            for (int i = 1; i < t.getPathCount(); i++) {
                name.append(t.getPathComponent(i).toString());
                if (i < t.getPathCount() - 1)
                    name.append('.');
            }
            String fqcn = name.toString();
            // A path holding only the root builds an empty name and is ignored.
            if (fqcn.equals("")) return;
            openClass(JotNames.getPackageFromFullClassName(fqcn),
                    JotNames.getShortClassName(fqcn), 0);
        }
    }

    /**
     * This method analyzes editor's code surrounding the caret: whether a variable has
     * to be declared, whether the word "new" and parentheses are already present. It returns
     * settings object which control how the statement is inserted.
     *
     * @param editor The editor to be analyzed.
     * @return  SearchSettings instance
     */
    protected SearchSettings analyzeCaretContext(EditorPane editor) {

        // The SearchSettings fields take meanings of their own here: caseSensitive marks a needed
        // declaration, wrapAround marks no preceding 'new' and startPosition holds that 'new''s
        // start. wholeWord marks no following '(', and lastPosition and anchor hold the end of the
        // text to replace.
        SearchSettings result = new SearchSettings();
        Document doc = editor.getDocument();
        Element root = doc.getDefaultRootElement();

        int line;
        String text, paragraph;

        try {

            SelectionState selectionState = getWordRange(editor);
            // The selection's endIndex is taken as where the word starts, and its startIndex as
            // where it ends.
            int wordStart = selectionState.endIndex;
            int wordEnd = selectionState.startIndex;

            // scan backwards from the word
            boolean m = true;
            backward:
            for (line = editor.getLineNumber(wordStart) - 1; line >= 0; line--) {
                Element lineElement = root.getElement(line);
                paragraph = doc.getText(lineElement.getStartOffset(), lineElement.getEndOffset() - lineElement.getStartOffset());
                int count = lineElement.getEndOffset() - lineElement.getStartOffset();
                // On the word's own line the scan starts at the character just before the word; on
                // earlier lines it starts at the last character, the line break.
                if (m) count = wordStart - lineElement.getStartOffset() - 1;
                else
                    count = count - 1;
                for (int n = count; n >= 0; n--) {
                    char c = paragraph.charAt(n);
                    // A '(', ',' or '=' means the word is an argument or the right side of an
                    // assignment, so no variable is declared. Example: in 'list = new Arr' the
                    // scan passes 'new', then spaces, then stops at '='.
                    if (c == '(' || c == ',' || c == '=') {
                        result.caseSensitive = false;
                        break backward;
                    }
                    // Whitespace and line breaks are skipped; any other character ends the scan
                    // unless it is the last letter of 'new'.
                    if (c != ' ' && c != '\t' && c != '\n') {
                        if (!paragraph.substring(0, n + 1).endsWith("new")) {
                            break backward;
                        }
                        result.wrapAround = false;
                        // Steps back to the 'n' of 'new' so that startPosition covers the keyword,
                        // which is then replaced along with the word. The scan then keeps going
                        // backwards, looking for '(', ',' or '='.
                        n -= 2;
                        result.startPosition = editor.calcCaretPosition(line + 1, n) + 1;
                    }
                    m = false;
                }
            }

            // scan forwards from the word
            m = true;
            forward:
            for (line = editor.getLineNumber(wordEnd) - 1; line < editor.getLineCount(); line++) {
                Element lineElement = root.getElement(line);
                text = doc.getText(lineElement.getStartOffset(), lineElement.getEndOffset() - lineElement.getStartOffset());
                int count = lineElement.getEndOffset() - lineElement.getStartOffset();
                int n;
                if (m) n = wordEnd - lineElement.getStartOffset();
                else
                    n = 0;
                for (; n < count; n++) {
                    char c = text.charAt(n);
                    // An opening parenthesis means the call syntax already exists: no '()' is
                    // generated, and the replace range ends just after '(' for now.
                    if (c == '(') {
                        result.wholeWord = false;
                        result.lastPosition = editor.calcCaretPosition(line + 1, n + 1) + 1;
                        result.anchor = result.lastPosition;
                    } else if (c == ')') {
                        result.anchor = editor.calcCaretPosition(line + 1, n + 1) + 1;
                        break forward;
                    } else if (c != ' ' && c != '\t' && c != '\n') {
                        break forward;
                    }
                    m = false;
                }
            }
        }
        catch (Exception e) {
            // Scan errors are printed, and the settings found so far are still returned.
            e.printStackTrace();
        }

        // A preceding 'new' keeps wrapAround cleared only when no declaration is needed; with a
        // declaration, wrapAround is set back to true.
        if (result.caseSensitive) {
            result.wrapAround = true;
        }

        return result;
    }

}
