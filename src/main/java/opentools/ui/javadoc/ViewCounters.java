package opentools.ui.javadoc;

import com.borland.jbuilder.editor.codeformatting.JavaCodeFormatter;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.java.JavaStructureConstants;
import com.borland.jbuilder.node.java.JavaStructureElement;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionToolBarPane;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.viewer.TextNodeViewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Point;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

import com.sun.tools.javac.v8.tree.Tree;
import com.sun.tools.javac.v8.util.List;
import com.sun.tools.javac.v8.util.Position;

import app.dialog.layout.CardPanel;
import app.doc.tags.DefaultTagSettings;
import app.doc.tags.JavadocUtil;
import app.doc.tags.TagRegistry;
import app.html.action.ExtraActions;
import app.model.token.ClassInfo;
import app.model.token.Described;
import app.model.token.Identified;
import app.model.token.MemberInfo;
import app.model.token.MethodInfo;
import opentools.codegen.BasePanel;
import opentools.codegen.CodeFormatter;
import opentools.codegen.comment.CommentSource;
import opentools.codegen.comment.CommentSpan;
import opentools.codegen.comment.CommentState;
import opentools.javatree.StructureTreeController;

/**
 * The visual JavaDoc editor of the Smart.JavaDoc viewer: the JavaDoc of the
 * element selected in the structure, one editor per tag (a CardPanel), and the
 * status bar as information pane. The comment is read from and written back
 * to the source of the file.
 */
public class ViewCounters extends JPanel {
    protected final JavaDocViewer viewer;
    protected final CardPanel cards = new CardPanel();
    protected final EditorStatusBar statusBar = new EditorStatusBar();
    protected ActionGroup navigationGroup;
    protected CommentState state;
    protected JavaStructureElement currentElement;
    protected boolean infoPaneShown = true;

    public ViewCounters(JavaDocViewer viewer) {
        super(new BorderLayout());
        this.viewer = viewer;
        add(new JScrollPane(cards), BorderLayout.CENTER);
        add(statusBar, BorderLayout.SOUTH);
        JPanel tools = new JPanel(new GridLayout(2, 1));
        ActionGroup own = new ActionGroup();
        CopyAction copy = new CopyAction();
        copy.setShortText("Copy");
        own.add(copy);
        own.add(new ShowInfoPaneAction(this));
        own.add(new HelpAction());
        ActionGroup[][] groups = { ExtraActions.leftActions(), ExtraActions.rightActions() };
        ActionToolBarPane[] bars = { new ActionToolBarPane(this), new ActionToolBarPane(this) };
        for (int i = 0; i < bars.length; i++) {
            for (int j = 0; j < groups[i].length; j++) {
                bars[i].addGroup(groups[i][j]);
            }
            tools.add(bars[i]);
        }
        bars[1].addGroup(own);
        add(tools, BorderLayout.NORTH);
        cards.addMouseListener(new PopupMouseAdapter());
        statusBar.setFileNode((JavaFileNode) viewer.getFileNode());
        statusBar.setFileName(viewer.getFileNode().getDisplayName());
        if (viewer.getFileNode().isReadOnly()) {
            statusBar.setReadOnlyStatus(true);
        }
    }

    /** The JavaDoc editor that holds the component, or null. */
    public static ViewCounters fromComponent(Component c) {
        return c instanceof ViewCounters ? (ViewCounters) c
            : (ViewCounters) SwingUtilities.getAncestorOfClass(ViewCounters.class, c);
    }

    public static ViewCounters fromObject(Object o) {
        return o instanceof Component ? fromComponent((Component) o) : null;
    }

    public static ViewCounters findEditor(Component c) {
        return fromComponent(c);
    }

    public void setNavigationGroup(ActionGroup group) {
        navigationGroup = group;
    }

    /** The owner of the comment: a method, a class or another member. */
    protected Identified ownerOf(JavaStructureElement element) {
        switch (element.type) {
            case JavaStructureConstants.TYPE_METHOD:
            case JavaStructureConstants.TYPE_CONSTRUCTOR:
                Tree.MethodDef def = ((JavaStructureElement.MethodInfo) element.getItemInfo()).getFunDef();
                MethodInfo method = new MethodInfo(element.name.substring(0, element.name.indexOf('(')));
                String[] names = new String[def.params.length()];
                String[] types = new String[names.length];
                List p = def.params;
                for (int i = 0; i < names.length; i++, p = p.tail) {
                    names[i] = ((Tree.VarDef) p.head).name.toString();
                    types[i] = textOf(((Tree.VarDef) p.head).vartype);
                }
                // the tags and the header read the parameter names as the types and the types as the names
                method.setParamTypes(names);
                method.setParamNames(types);
                String[] thrown = new String[def.thrown.length()];
                p = def.thrown;
                for (int i = 0; i < thrown.length; i++, p = p.tail) {
                    thrown[i] = textOf((Tree) p.head);
                }
                method.setExceptions(thrown);
                method.setType(def.restype == null ? null : textOf(def.restype));
                return method;
            case JavaStructureConstants.TYPE_CLASS:
            case JavaStructureConstants.TYPE_INTERFACE:
                return new ClassInfo(element.name);
            case JavaStructureConstants.TYPE_FIELD:
                return new MemberInfo(element.name);
            default:
                final String name = element.name;
                return new Described() {
                    public String getDescription() {
                        return name;
                    }

                    public String getIdentifier() {
                        return name;
                    }
                };
        }
    }

    /** The text of the tree in the source. */
    protected String textOf(Tree tree) {
        EditorPane editor = getEditor();
        if (editor == null) {
            return null;
        }
        int start = editor.calcCaretPosition(Position.line(tree.startpos), Position.column(tree.startpos));
        try {
            return editor.getText(start, editor.calcCaretPosition(Position.line(tree.endpos), Position.column(tree.endpos)) - start);
        } catch (BadLocationException e) {
            return null;
        }
    }

    /** Reads the JavaDoc of the element from the source into the tag editors. */
    public void loadElement(StructureTreeController controller, JavaStructureElement element) {
        setCurrentElement(element);
        if (element == null) {
            return;
        }
        state = new CommentState();
        state.comment = JavaDocInserter.resolveContext(controller, element, state, true);
        TagRegistry document = new TagRegistry();
        document.setOwner(ownerOf(element));
        document.setStyle(new DefaultTagSettings());
        state.generator.setTheme(document.getStyle());
        CommentSource source = new CommentSource();
        source.element = document;
        source.span = new CommentSpan();
        source.span.lines = state.comment != null ? state.comment.lines : null;
        JavadocUtil.processDocument(source);
        cards.loadDocument(document);
        cards.getUndoManager().discardAllEdits();
    }

    /** Writes the edited JavaDoc back into the source in front of the element. */
    public void saveElement(StructureTreeController controller, JavaStructureElement element, String name) {
        if (element != null && state != null && getEditor() != null) {
            JavaCodeFormatter settings = BasePanel.createFormatter();
            CodeFormatter formatter = new CodeFormatter();
            formatter.setIndentSize(settings.getBlockIndent());
            formatter.setTabSize(settings.getTabSize());
            JavaDocInserter.insertDocument(controller, element, getEditor(), formatter, cards, state, true);
            cards.getUndoManager().discardAllEdits();
        }
    }

    public boolean isModified() {
        return cards.getUndoManager() != null && cards.getUndoManager().canUndo();
    }

    public void refresh() {
        if (currentElement != null && viewer.getDocModel() != null) {
            loadElement(viewer.getDocModel(), currentElement);
        }
    }

    public void release() {
        cards.dispose();
        statusBar.dispose();
    }

    public void activate() {
        cards.setSectionsActive(true);
    }

    public void deactivate() {
        cards.setSectionsActive(false);
    }

    /** The source editor of the file. */
    public EditorPane getEditor() {
        Browser browser = Browser.getActiveBrowser();
        TextNodeViewer text = browser == null ? null
            : (TextNodeViewer) browser.getViewerOfType(viewer.getFileNode(), TextNodeViewer.class);
        return text != null ? text.getEditor() : null;
    }

    public void setCurrentElement(JavaStructureElement element) {
        currentElement = element;
        statusBar.setStructureElement(element);
    }

    public Component getActiveComponent() {
        Component focused = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        return focused != null && SwingUtilities.isDescendingFrom(focused, this) ? focused : cards;
    }

    /** Shows the copy and information pane commands. */
    public void showPopup(Component invoker, Point point) {
        JPopupMenu menu = new JPopupMenu();
        JMenuItem copy = new JMenuItem("Copy JavaDoc");
        copy.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                if (state != null) {
                    JavaDocInserter.copyDocumentText(cards, state);
                }
            }
        });
        menu.add(copy);
        menu.show(invoker, point.x, point.y);
    }

    public boolean isInfoPaneShown() {
        return infoPaneShown;
    }

    public void setInfoPaneShown(boolean shown) {
        infoPaneShown = shown;
        statusBar.setVisible(shown);
        revalidate();
    }
}
