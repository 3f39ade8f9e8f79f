/*
 * Underlines matches in the current editor, taking them from the search results tab of the IDE's
 * message view for the file open in that editor. highlightResults clears the old highlights and
 * finds the tab's JTree. It collects the nodes that carry file or search-path messages through
 * collectFileNodes and picks the node whose URL equals the editor file's URL through
 * findMatchingNode. It then adds a blue double underline for each position or find-all match below
 * that node. Line, column, length and URL are read from the messages through Field objects
 * resolved once in the static initializer.
 */
package opentools.highlight;

import app.state.ActionCollection;

import com.borland.jbuilder.refactor.references.FileMessage;
import com.borland.jbuilder.refactor.view.PositionMessage;
import com.borland.primetime.editor.EditorContextActionProvider;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.SearchManager;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Message;
import com.borland.primetime.ide.MessageView;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.viewer.NodeViewMap;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import opentools.ui.editor.DoubleUnderline;
import opentools.ui.editor.HighlightGroup;

public class ReferenceHighlighter extends HighlightGroup {
    /**
     * The one-argument constructor adds this listener to the pane and onUninstall removes it. The
     * two-argument constructor never registers it.
     */
    protected KeyAdapter keyListener = new EscapeKeyAdapter(this);
    /**
     * A Field below stays null if its lookup fails. Reading through a null Field then throws, and
     * the accessors catch that and return -1 or null.
     */
    static Field fileMessageUrlField;
    static Field positionLengthField;
    static Field positionLineField;
    static Field positionColumnField;
    static Field findAllLengthField;
    static Field findAllLineField;
    static Field findAllColumnField;
    static Field searchPathUrlField;
    static Class fileMessageClass;
    static Class positionMessageClass;
    static Class findAllMessageClass;
    static Class searchPathResultMessageClass;
    static Class urlClass;
    /**
     * One blue DoubleUnderline painter is shared by every highlight this class adds.
     */
    public static final DoubleUnderline blueHighlightPainter;
    /**
     * Static, so all instances share it, and several methods read it first. When it is 0, each
     * loop checks its bound before every read, and the searching loops return at the first hit.
     */
    public static int suppressFlag;

    // The message classes keep their positions and URLs in non-public fields, so they are read by reflection
    static {
        positionLineField = null;
        positionColumnField = null;
        positionLengthField = null;
        fileMessageUrlField = null;
        findAllLineField = null;
        findAllColumnField = null;
        findAllLengthField = null;
        searchPathUrlField = null;
        blueHighlightPainter = new DoubleUnderline(Color.blue);
        try {
            // The PositionMessage fields "c", "e" and "d" are taken as line, column and length.
            // setAccessible lets Field.get read them despite their access level.
            positionLineField = ((positionMessageClass != null) ? positionMessageClass : (positionMessageClass = loadClass("com.borland.jbuilder.refactor.view.PositionMessage"))).getDeclaredField("c");
            if (positionLineField != null) {
                positionLineField.setAccessible(true);
            }
            positionColumnField = ((positionMessageClass != null) ? positionMessageClass : (positionMessageClass = loadClass("com.borland.jbuilder.refactor.view.PositionMessage"))).getDeclaredField("e");
            if (positionColumnField != null) {
                positionColumnField.setAccessible(true);
            }
            positionLengthField = ((positionMessageClass != null) ? positionMessageClass : (positionMessageClass = loadClass("com.borland.jbuilder.refactor.view.PositionMessage"))).getDeclaredField("d");
            if (positionLengthField != null) {
                positionLengthField.setAccessible(true);
            }
            // FileMessage's URL field is found by type, not by name. The first declared field
            // whose type is Url wins; if none matches, fileMessageUrlField stays null.
            Field[] fields = ((fileMessageClass != null) ? fileMessageClass : (fileMessageClass = loadClass("com.borland.jbuilder.refactor.references.FileMessage"))).getDeclaredFields();
            for (int i = 0; i < fields.length; ++i) {
                Field field = fields[i];
                if (field.getType() == ((urlClass != null) ? urlClass : (urlClass = loadClass("com.borland.primetime.vfs.Url")))) {
                    fileMessageUrlField = field;
                    fileMessageUrlField.setAccessible(true);
                    break;
                }
            }
            // The FindAllMessage mapping differs from PositionMessage: "e" is the line, "g" the
            // column and "f" the length.
            findAllLineField = ((findAllMessageClass != null) ? findAllMessageClass : (findAllMessageClass = loadClass("com.borland.primetime.editor.SearchManager$FindAllMessage"))).getDeclaredField("e");
            if (findAllLineField != null) {
                findAllLineField.setAccessible(true);
            }
            findAllColumnField = ((findAllMessageClass != null) ? findAllMessageClass : (findAllMessageClass = loadClass("com.borland.primetime.editor.SearchManager$FindAllMessage"))).getDeclaredField("g");
            if (findAllColumnField != null) {
                findAllColumnField.setAccessible(true);
            }
            findAllLengthField = ((findAllMessageClass != null) ? findAllMessageClass : (findAllMessageClass = loadClass("com.borland.primetime.editor.SearchManager$FindAllMessage"))).getDeclaredField("f");
            if (findAllLengthField != null) {
                findAllLengthField.setAccessible(true);
            }
            // Same type-based search, this time for the URL of a SearchPathResultMessage.
            fields = ((searchPathResultMessageClass != null) ? searchPathResultMessageClass : (searchPathResultMessageClass = loadClass("com.borland.primetime.editor.SearchManager$SearchPathResultMessage"))).getDeclaredFields();
            for (int i = 0; i < fields.length; ++i) {
                Field field = fields[i];
                if (field.getType() == ((urlClass != null) ? urlClass : (urlClass = loadClass("com.borland.primetime.vfs.Url")))) {
                    searchPathUrlField = field;
                    searchPathUrlField.setAccessible(true);
                    break;
                }
            }
        }
        catch (Exception obfuscatorSucks) {
            obfuscatorSucks.printStackTrace();
        }
    }

    /**
     * Delegates with enabled set to true, then adds the Escape listener so the user can clear this
     * group's highlights.
     */
    public ReferenceHighlighter(JEditorPane pane) {
        this(pane,true);
        this.editorPane.addKeyListener(this.keyListener);
    }

    /**
     * These highlights offer no context actions and no tool tips, because both hooks return null.
     */
    public EditorContextActionProvider getContextActionProvider(Point point) {
        return null;
    }

    public String getToolTipText(MouseEvent event) {
        return null;
    }

    /**
     * Static accessor that lets EscapeKeyAdapter check the inherited highlights list for
     * emptiness.
     */
    static List getHighlights(ReferenceHighlighter highlighter) {
        return highlighter.highlights;
    }

    protected void highlightFindAllMatch(SearchManager.FindAllMessage message) {
        try {
            int line = this.findAllLine(message);
            if (line != -1) {
                // The cast requires an EditorPane; any other JEditorPane throws
                // ClassCastException, which the catch below prints.
                EditorPane pane = (EditorPane)this.editorPane;
                int column = this.findAllColumn(message);
                int start = pane.calcCaretPosition(line,column);
                int end = pane.calcCaretPosition(line,column + this.findAllLength(message));
                this.addHighlight2(start,end,ReferenceHighlighter.blueHighlightPainter);
            }
        }
        catch (Exception obfuscatorSucks) {
            obfuscatorSucks.printStackTrace();
        }
    }

    /**
     * Same offset conversion as highlightFindAllMatch, using the PositionMessage fields.
     */
    protected void highlightPositionMatch(PositionMessage message) {
        try {
            int line = positionLine(message);
            if (line != -1) {
                EditorPane pane = (EditorPane)this.editorPane;
                int column = positionColumn(message);
                int start = pane.calcCaretPosition(line, column);
                int end = pane.calcCaretPosition(line, column + positionLength(message));
                addHighlight2(start, end, blueHighlightPainter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the range only when no existing highlight has exactly these start and end offsets. A
     * duplicate returns null instead of the superclass result, so repeated results for one span
     * give a single underline.
     */
    public Object addHighlight2(int start, int end, Highlighter.HighlightPainter painter) throws BadLocationException {
        if (!isHighlighted(start, end)) {
            return super.addHighlight2(start, end, painter);
        }
        return null;
    }

    /**
     * True only when the message view is showing and its active tab is the search category.
     */
    public static boolean isSearchResultsTabActive() {
        MessageView messageView = Browser.getActiveBrowser().getMessageView();
        return (messageView.isShowing()) && (messageView.getActiveTab() == SearchManager.CATEGORY_SEARCH);
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, so a missing class surfaces as an
     * unchecked Error.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Each reflective getter reads a boxed Integer from its field and returns -1 on any exception,
     * including a null Field left by a failed static lookup.
     */
    protected int findAllLength(SearchManager.FindAllMessage message) {
        try {
            return ((Integer)findAllLengthField.get(message)).intValue();
        }
        catch (Exception obfuscatorSucks) {
            obfuscatorSucks.printStackTrace();
            return -1;
        }
    }

    protected int positionLength(PositionMessage message) {
        try {
            return ((Integer)positionLengthField.get(message)).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * highlightFindAllMatch treats the -1 returned here as "skip this match".
     */
    protected int findAllLine(SearchManager.FindAllMessage message) {
        try {
            return ((Integer)findAllLineField.get(message)).intValue();
        }
        catch (Exception obfuscatorSucks) {
            obfuscatorSucks.printStackTrace();
            return -1;
        }
    }

    protected int positionLine(PositionMessage message) {
        try {
            return ((Integer)positionLineField.get(message)).intValue();
        }
        catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Reads the public field "message" from a result tree node; getField also searches
     * superclasses. The result is null when there is no such field or its value is not a Message,
     * because every exception is swallowed.
     */
    protected Message getMessageOf(TreeNode node) {
        Message result = null;
        try {
            Field f = node.getClass().getField("message");
            if (f != null) {
                f.setAccessible(true);
                result = (Message)f.get(node);
            }
        }
        catch (Exception ignore) {}
        return result;
    }

    /**
     * Walks a fixed component layout. The first child of the message view must be a JTabbedPane.
     * The search tab's first child must be a JScrollPane whose viewport view is the JTree. Null is
     * returned if the view has no children or the search tab is missing or empty. A different
     * layout throws ClassCastException, which is not caught here.
     */
    protected JTree findResultTree(MessageView messageView) {
        JTree tree = null;
        JTabbedPane tabbedPane = null;
        tabbedPane = messageView.getComponentCount() > 0 ? (JTabbedPane)messageView.getComponent(0) : null;
        if (tabbedPane != null) {
            int tabIndex = tabbedPane.indexOfTab(SearchManager.CATEGORY_SEARCH);
            if (tabIndex != -1) {
                JComponent tabComponent = (JComponent)tabbedPane.getComponentAt(tabIndex);
                if (tabComponent.getComponentCount() > 0) {
                    JScrollPane scrollPane = (JScrollPane)tabComponent.getComponent(0);
                    tree = (JTree)scrollPane.getViewport().getView();
                }
            }
        }
        return tree;
    }

    /**
     * Picks the result node for the file open in this editor. It collects file-bearing nodes under
     * the tree root, or under the selected node when fromSelection is set and a selection exists,
     * and scans them from last to first. It returns the first one whose URL equals the editor
     * node's URL. Example: collected A, B, A returns the A at index 2. It returns null if nothing
     * was collected, the pane has no FileNode, or no URL matches.
     */
    protected TreeNode findMatchingNode(JTree tree, boolean fromSelection) {
        int flag = suppressFlag;
        TreeNode result = null;
        List fileNodes = new ArrayList();

        TreeNode root = (TreeNode)tree.getModel().getRoot();

        if (fromSelection) {
            TreePath selectionPath = tree.getSelectionPath();
            if (selectionPath != null) {
                root = (TreeNode)selectionPath.getLastPathComponent();
            }
        }

        collectFileNodes(root, fileNodes);

        if (!fileNodes.isEmpty()) {
            FileNode fileNode = NodeViewMap.getNode((EditorPane)this.editorPane);
            int index = fileNodes.size() - 1;
            int checkBounds;
            if (flag != 0) {
                ActionCollection.depth++;
                checkBounds = 0;
            } else {
                checkBounds = 1;
            }
            // Walk the file nodes from the last one back, looking for the file shown in this editor
            while (true) {
                if (checkBounds != 0) {
                    if ((index >= 0) && (fileNode != null)) {
                        checkBounds = 0;
                        continue;
                    }
                    return result;
                }
                TreeNode candidate = (TreeNode)fileNodes.get(index);
                Message message = getMessageOf(candidate);
                Url url = null;
                if ((message instanceof FileMessage)) {
                    url = getFileUrl((FileMessage)message);
                } else if ((message instanceof SearchManager.SearchPathResultMessage)) {
                    url = getSearchPathUrl((SearchManager.SearchPathResultMessage)message);
                }
                // fileNode cannot be null here, because the bound check above requires it before
                // any candidate is read.
                if (fileNode.getUrl().equals(url)) {
                    return candidate;
                }
                index--;
                checkBounds = 1;
            }
        }
        return result;
    }

    protected int findAllColumn(SearchManager.FindAllMessage message) {
        try {
            return ((Integer)findAllColumnField.get(message)).intValue();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    protected int positionColumn(PositionMessage message) {
        try {
            return ((Integer)positionColumnField.get(message)).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * URL of a search-path result, or null if the reflective read fails. getFileUrl below does the
     * same for FileMessage.
     */
    protected Url getSearchPathUrl(SearchManager.SearchPathResultMessage message)
    {
        try {
            return (Url)searchPathUrlField.get(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected Url getFileUrl(FileMessage message) {
        try {
            return (Url)fileMessageUrlField.get(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Linear scan for a highlight whose start and end offsets both equal the given pair. With
     * suppressFlag at 0 it returns true at the first match, and false after checking all
     * highlights, including when the list is empty.
     */
    protected boolean isHighlighted(int start, int end) {
        int flag = suppressFlag;
        boolean found = false;
        int index = 0;
        int checkBounds;
        if (flag != 0) {
            checkBounds = 0;
        } else {
            checkBounds = 1;
        }
        while (true) {
            if (checkBounds == 0) {
                Highlighter.Highlight highlight = (Highlighter.Highlight)this.highlights.get(index);
                if ((highlight.getStartOffset() == start) && (highlight.getEndOffset() == end)) {
                    found = true;
                    if (flag == 0) {
                        return found;
                    }
                }
                index++;
                checkBounds = 1;
                continue;
            }
            if (index >= this.highlights.size()) {
                return found;
            }
            checkBounds = 0;
        }
    }

    /**
     * Old highlights are cleared first, so they disappear even when the search tab is inactive or
     * no result node matches this editor. After that, the matched file node's message is expanded
     * in the search tab. Each child carrying a PositionMessage or FindAllMessage is underlined,
     * and children with other messages are skipped.
     */
    public void highlightResults(boolean fromSelection) {
        int flag = suppressFlag;
        removeAllHighlights();
        if (isSearchResultsTabActive()) {
            MessageView messageView = Browser.getActiveBrowser().getMessageView();
            JTree tree = findResultTree(messageView);
            if (tree != null)
            {
                TreeNode fileNode = findMatchingNode(tree, fromSelection);
                if (fileNode != null) {
                    messageView.expandMessage(SearchManager.CATEGORY_SEARCH, getMessageOf(fileNode));

                    Enumeration children = fileNode.children();
                    int checkNext;
                    if (flag != 0) {
                        checkNext = 0;
                    }
                    else {
                        checkNext = 1;
                    }
                    while (true) {
                        if (checkNext != 0) {
                            if (!children.hasMoreElements()) {
                                return;
                            }
                            checkNext = 0;
                        } else {
                            Message message = getMessageOf((TreeNode)children.nextElement());
                            if ((message instanceof PositionMessage)) {
                                highlightPositionMatch((PositionMessage)message);
                                if (flag == 0) {
                                    checkNext = 1;
                                    continue;
                                }
                            }
                            if ((message instanceof SearchManager.FindAllMessage)) {
                                highlightFindAllMatch((SearchManager.FindAllMessage)message);
                                checkNext = 1;
                                continue;
                            }
                            checkNext = 1;
                        }
                    }
                }
            }
        }
    }

    /**
     * Recurses depth-first, parent before children, adding each node whose message is a
     * FileMessage or SearchPathResultMessage. The list therefore follows the tree's top-to-bottom
     * order, which findMatchingNode scans backwards. Each non-leaf node's message is expanded in
     * the search tab before its children are enumerated.
     */
    protected void collectFileNodes(TreeNode node, List fileNodes) {
        int flag = suppressFlag;
        Message message = getMessageOf(node);
        if (((message instanceof FileMessage)) || ((message instanceof SearchManager.SearchPathResultMessage))) {
            fileNodes.add(node);
        }

        if (!node.isLeaf()) {
            Browser browser = Browser.getActiveBrowser();
            browser.getMessageView().expandMessage(SearchManager.CATEGORY_SEARCH, getMessageOf(node));

            Enumeration children = node.children();
            int checkNext;
            if (flag != 0) {
                checkNext = 0;
            } else {
                checkNext = 1;
            }
            while (true) {
                if (checkNext != 0) {
                    if (!children.hasMoreElements()) {
                        break;
                    }
                    checkNext = 0;
                } else {
                    TreeNode child = (TreeNode)children.nextElement();
                    collectFileNodes(child, fileNodes);
                    checkNext = 1;
                }
            }
        }

        if (ActionCollection.depth != 0) {
            suppressFlag = (flag + 1);
        }
    }

    /**
     * Passes enabled to the superclass and, unlike the one-argument constructor, adds no Escape
     * listener.
     */
    public ReferenceHighlighter(JEditorPane pane, boolean enabled) {
        super(pane, enabled);
    }

    /**
     * Removes the Escape listener after the superclass uninstall, so the pane stops sending key
     * presses to this group.
     */
    public void onUninstall() {
        super.onUninstall();
        this.editorPane.removeKeyListener(this.keyListener);
    }
}
