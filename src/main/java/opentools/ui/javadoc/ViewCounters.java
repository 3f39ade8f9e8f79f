package opentools.ui.javadoc;

import com.borland.jbuilder.node.java.JavaStructureConstants;
import com.borland.jbuilder.node.java.JavaStructureElement;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.viewer.TextNodeViewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import app.dialog.layout.CardPanel;
import app.doc.tags.DefaultTagSettings;
import app.doc.tags.JavadocUtil;
import app.doc.tags.TagRegistry;
import app.model.token.ClassInfo;
import app.model.token.Identified;
import app.model.token.MethodInfo;
import app.model.token.NamedElement;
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
        cards.addMouseListener(new PopupMouseAdapter());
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
    protected static Identified ownerOf(JavaStructureElement element) {
        switch (element.type) {
            case JavaStructureConstants.TYPE_METHOD:
            case JavaStructureConstants.TYPE_CONSTRUCTOR:
                return new MethodInfo(element.name);
            case JavaStructureConstants.TYPE_CLASS:
            case JavaStructureConstants.TYPE_INTERFACE:
                return new ClassInfo(element.name);
            default:
                NamedElement named = new NamedElement();
                named.setIdentifier(element.name);
                return named;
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
            JavaDocInserter.insertDocument(controller, element, getEditor(), new CodeFormatter(), cards, state, true);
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
