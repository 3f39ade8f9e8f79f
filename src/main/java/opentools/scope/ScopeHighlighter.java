/*
 * Highlights the bracket that matches the one beside the caret in a Swing editor and, failing
 * that, asks the IDE's scoper for the enclosing block so a gutter can show it. Caret moves clear
 * the old range and reschedule popupTimer. updateScopeAt fills the shared scopeState through
 * computeBracketRange and findMatchingBracket, or computeScopeRange, then paints both brackets,
 * tells the listener and triggers scopeTimer for curly braces. showScopePopup reads the same
 * scopeState and, when one end of the block is scrolled out of view, shows text built by
 * getBlockHeader or getBlockTail.
 */
package opentools.scope;

import app.swing.DelayTimer;

import com.borland.primetime.editor.BasicStyleMap;
import com.borland.primetime.editor.EditorContextActionProvider;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.scoping.ScopeBlock;
import com.borland.primetime.editor.scoping.ScopeManager;
import com.borland.primetime.editor.scoping.Scoper;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.FileType;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.viewer.NodeViewMap;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.StringTokenizer;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

import app.state.ActionCollection;
import opentools.insight.popup.InsightPopup;
import opentools.productivity.EditorStyles;
import opentools.productivity.ProductivitySettings;
import opentools.ui.editor.HighlightGroup;
import opentools.ui.editor.EditorHighlightRegistry;
import opentools.ui.editor.HighlightGroupProvider;
import opentools.config.ReadOnlyConfig;
import opentools.productivity.ProductivityActions;
import opentools.scope.core.ScopeIds;
import com.borland.primetime.node.Node;

/**
 * Each instance serves one editor pane, whose caret and focus events it receives, and keeps one
 * current range in scopeState until clearHighlights or a newer range replaces it.
 */
public class ScopeHighlighter extends HighlightGroup implements CaretListener, FocusListener {
    public static int scopeDelay;
    public static int caretIdleDelay;
    public static int gutterDelay;
    protected ScopeListener listener;
    protected ScopePopup scopePopup;
    protected boolean highlightEnabled;
    protected boolean popupEnabled;
    protected DelayTimer popupTimer;
    /**
     * True from the moment updateScopeAt finds a range until clearHighlights actually clears.
     */
    protected boolean scopeShown;
    /**
     * True when the current range came from computeScopeRange rather than a bracket match; such a
     * range paints no highlights and survives clearScope while gutter display is on.
     */
    protected boolean gutterScope;
    protected InsightPopup hoverController;
    protected DelayTimer scopeTimer;
    protected static Highlighter.HighlightPainter highlightPainter;
    /**
     * start and end are document offsets, with end -1 when no range was found; end may lie before
     * start when the partner was found by searching backwards.
     */
    protected ScopeState scopeState;
    /**
     * Kept so onUninstall removes the caret listener only when this constructor added it.
     */
    private boolean trackCaret;
    protected boolean allowUpdate;
    public static int mode;

    public ScopeHighlighter(JEditorPane editor,
                            boolean bEnablePopup,
                            boolean trackCaret)
    {
        super(editor, true);
        this.gutterScope = false;
        this.highlightEnabled = true;
        this.popupEnabled = false;
        this.allowUpdate = true;
        this.scopeState = new ScopeState();
        this.scopeShown = false;
        this.listener = null;
        this.scopePopup = null;
        this.hoverController = null;
        // Both timers are handed this instance; their delays come from the settings at
        // construction, and caretUpdate and refreshScope later reschedule popupTimer with explicit
        // delays.
        this.popupTimer = new DelayTimer(getShowDelay(), new PopupTask(this));
        this.scopeTimer = new DelayTimer(getTrackingDelay(), new HideTask(this));
        this.editorPane.addFocusListener(this);
        this.trackCaret = trackCaret;
        if (this.trackCaret)
            this.editorPane.addCaretListener(this);
        // The popup and its hover controller are created together and only here, so without
        // bEnablePopup isHoverEnabled stays false and showScopePopup does nothing.
        if (bEnablePopup) {
            this.scopePopup = new ScopePopup();
            this.hoverController = new InsightPopup(this.scopePopup);
            this.hoverController.setCentered(false);
        }
        if (mode != 0)
            ActionCollection.depth++;
    }

    public ScopeHighlighter(JEditorPane editor)
    {
        this(editor, true, true);
    }

    /** Every editor of the plug-in's views gets a scope highlighter (the matching brace) while the feature is on. */
    public static void initOpenTool(byte major, byte minor) {
        if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(ScopeIds.defaultScope, ReadOnlyConfig.secondLabel)))
            EditorHighlightRegistry.getInstance().addGroupProvider(new HighlightGroupProvider() {
                public HighlightGroup createGroup(JEditorPane pane, Node node) {
                    return new ScopeHighlighter(pane);
                }
            });
    }

    /**
     * Takes the caret offset from scopeState.start and, when a groupStyle character sits just
     * before or at the caret, rewrites start to the bracket's offset and fills bracket, opening,
     * end and direction. The character before the caret wins: in "f(x)" with the caret at 4, the
     * ')' at 3 gives start 3 and end 1.
     */
    public static void computeBracketRange(JEditorPane editor, ScopeState scopeState) {
        try {
            // true while the bracket is taken from just before the caret
            boolean beforeCaret = true;
            EditorDocument doc = (EditorDocument)editor.getDocument();
            Element already = doc.getDefaultRootElement();
            // Styles for both candidate offsets are read from the element of the caret's line.
            EditorDocument.StyledLeafElement bracketSearchStart = (EditorDocument.StyledLeafElement)already.getElement(already.getElementIndex(scopeState.start));
            Style groupStyle = doc.getStyleMap().getStyle(8);
            int bracketPos;
            // The start > 0 guard keeps offset -1 from being probed at the very beginning of the
            // document.
            if ((scopeState.start > 0) && (bracketSearchStart.getStyle(scopeState.start - 1) == groupStyle)) {
                bracketPos = scopeState.start - 1;
            }
            else {
                if (bracketSearchStart.getStyle(scopeState.start) != groupStyle)
                    return;
                bracketPos = scopeState.start;
                beforeCaret = false;
            }
            boolean isForward = false;
            int rightBracket = 0;
            String text = editor.getText(bracketPos, 1);
            // A null result becomes character 0, which falls to the default branch.
            char bracket = text != null ? text.charAt(0) : 0;
            while (true) {
                // Each case stores the partner's character code in rightBracket, searches forward
                // for opening brackets and backward for closing ones, and records which kind was
                // found.
                switch (bracket) {
                    case '{':
                        isForward = true;
                        rightBracket = 125;
                        scopeState.opening = true;
                        break;
                    case '}':
                        isForward = false;
                        rightBracket = 123;
                        scopeState.opening = false;
                        break;
                    case '[':
                        isForward = true;
                        rightBracket = 93;
                        scopeState.opening = true;
                        break;
                    case ']':
                        isForward = false;
                        rightBracket = 91;
                        scopeState.opening = false;
                        break;
                    case '(':
                        isForward = true;
                        rightBracket = 41;
                        scopeState.opening = true;
                        break;
                    case ')':
                        isForward = false;
                        rightBracket = 40;
                        scopeState.opening = false;
                        break;
                    default:
                        // not a bracket: retry once with the character at the caret
                        if (!beforeCaret)
                            return;
                        // Reached at most once, because beforeCaret is cleared below and a second
                        // miss returns; the character at the caret is read here without the style
                        // test applied to the first candidate.
                        bracketPos++;
                        text = editor.getText(bracketPos, 1);
                        bracket = text != null ? text.charAt(0) : 0;
                        beforeCaret = false;
                        continue;
                }
                break;
            }
            // start now points at the bracket itself, which findMatchingBracket needs as the first
            // character it scans.
            scopeState.start = bracketPos;
            scopeState.bracket = bracket;
            scopeState.end = findMatchingBracket(editor, bracketPos, bracket, (char)rightBracket, isForward);
            // direction becomes 0 when the bracket sat before the caret and 1 when it sat at the
            // caret, for opening and closing brackets alike, and stays untouched when no partner
            // exists.
            if (scopeState.end != -1)
                if (scopeState.opening)
                    scopeState.direction = !beforeCaret ? 1 : 0;
                else
                    scopeState.direction = beforeCaret ? 0 : 1;
        }
        catch (BadLocationException e) {
            // end is assigned only from findMatchingBracket's result, so a failure leaves it at
            // the value the caller set.
            e.printStackTrace();
        }
    }

    /**
     * Fallback for gutter display: asks the scoper registered for this file's type for the scopes
     * at the caret's line and column, and sets start and end to column 0 of the first block's
     * start and end line numbers plus one. scopeState stays untouched for non-text nodes, a
     * missing scoper or an empty result, and any exception, including a failed cast of the pane,
     * is printed.
     */
    protected void computeScopeRange(ScopeState scopeState) {
        try {
            EditorPane editor = (EditorPane)this.editorPane;
            FileNode fileNode = NodeViewMap.getNode(editor);
            if (fileNode instanceof TextFileNode) {
                TextFileNode textNode = (TextFileNode)fileNode;
                Scoper scoper = ScopeManager.getScoper(FileType.getFileType(textNode.getUrl()));
                if (null != scoper) {
                    int caretPos = editor.getCaretPosition();
                    ScopeBlock[] scopes = scoper.getEntireScope(editor.getLineNumber(caretPos), editor.getColumnNumber(caretPos), textNode, editor);
                    if ((null != scopes) && (scopes.length > 0)) {
                        scopeState.start = editor.calcCaretPosition(scopes[0].scopeStartLineNumber + 1, 0);
                        scopeState.end = editor.calcCaretPosition(scopes[0].scopeEndLineNumber + 1, 0);
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every caret move first drops the current range (a gutter scope stays while gutter display is
     * on), then, only with focus and one of the two features on, restarts popupTimer: with
     * getShowDelay when isAutoScope holds, otherwise through the no-argument schedule.
     */
    public void caretUpdate(CaretEvent e) {
        clearScope();
        if ((ProductivitySettings.USE_SMART_BRACES.getBoolean()) || (EditorManager.isShowScopeInGutter())) {
            if (this.editorPane.hasFocus()) {
                if (isAutoScope()) {
                    this.popupTimer.schedule(getShowDelay());
                    return;
                }
                this.popupTimer.schedule();
            }
        }
    }

    protected void clearHighlights(boolean ignoreGutterScope) {
        // Clears when forced or when the range is not a gutter scope or gutter display is off; for
        // example with gutterScope true, gutter display on and false passed in, nothing changes.
        if (ignoreGutterScope || !isGutterScope() || !EditorManager.isShowScopeInGutter()) {
            removeAllHighlights();
            setScopeShown(false);
            if (this.listener != null)
                this.listener.clear();
            if (this.scopeTimer.isRunning())
                this.scopeTimer.stop();
            if (this.hoverController != null)
                this.hoverController.hide();
        }
    }

    protected void clearScope()
    {
        clearHighlights(false);
    }

    public void focusGained(FocusEvent e) {
    }

    /**
     * Hides the hover and stops scopeTimer but leaves the highlights and scopeShown as they are.
     */
    public void focusLost(FocusEvent e) {
        if ((this.hoverController != null) && (this.hoverController.isShowing()))
            this.hoverController.hide();
        this.scopeTimer.stop();
    }

    /**
     * Folds a statement spread over several lines into one line, keeping the first line's
     * indentation and trimming the rest. Example: "    } while (a\n      && b);" becomes "    }
     * while (a && b);", while "    }\n    while (a);" stays on two lines because the lone brace
     * line ends with a newline.
     */
    protected String joinStatementLines(String statementText) {
        StringBuffer ret = new StringBuffer();
        boolean veryFirstLine = true;
        // StringTokenizer yields no empty tokens, so blank lines and CR LF pairs disappear.
        StringTokenizer st = new StringTokenizer(statementText, "\n\r\f");
        while (st.hasMoreTokens()) {
            String crt = st.nextToken();
            String tmp = crt.trim();
            // A lone brace line keeps its raw text and a newline, and veryFirstLine stays true, so
            // the next line is also appended untrimmed.
            if ("}".equals(tmp)) {
                ret.append(crt);
                ret.append("\n");
            } else if (veryFirstLine) {
                ret.append(crt);
                veryFirstLine = false;
            } else {
                ret.append(" ");
                ret.append(tmp);
            }
        }

        return ret.toString();
    }

    /**
     * Folds a block header onto one line, putting a lone "{" on its own line. Example: "    if (a
     * &&\n        b) {" becomes "    if (a && b) {".
     */
    protected String joinHeaderLines(String headerText) {
        StringBuffer ret = new StringBuffer();
        StringTokenizer st = new StringTokenizer(headerText, "\n\r\f");
        while (st.hasMoreTokens()) {
            String crt = st.nextToken();
            String tmp = crt.trim();
            // The first line is kept untrimmed so its indentation survives.
            if (ret.length() == 0)
                ret.append(crt);
            else if ("{".equals(tmp)) {
                ret.append("\n");
                ret.append(crt);
            } else {
                ret.append(" ");
                ret.append(tmp);
            }
        }

        return ret.toString();
    }

    public static Color getScopeBackground() {
        return StyleConstants.getBackground(EditorStyles.bracesHighlightStyle);
    }

    public static Color getScopeForeground() {
        return StyleConstants.getForeground(EditorStyles.bracesHighlightStyle);
    }

    public ScopeListener getListener() {
        return this.listener;
    }

    /**
     * Given the offset of a closing brace, builds the text that continues the block after it, such
     * as "} while (x);" or "} catch (E e) ", prefixed by as many spaces as the brace's column.
     * Returns null unless a catch or while keyword follows, with only comment or normal styled
     * text before it, and a groupStyle terminator is reached before the document ends.
     */
    protected String getBlockTail(int position) {
        String ret = null;
        try {
            EditorDocument doc = (EditorDocument)this.editorPane.getDocument();
            Element line = doc.getDefaultRootElement();
            int lineCount = line.getElementCount();
            BasicStyleMap styleMap = doc.getStyleMap();
            Style groupStyle = styleMap.getStyle(8);
            Style normalStyle = styleMap.getStyle(4);
            Style keywordStyle = styleMap.getStyle(6);
            int initialLine = line.getElementIndex(position);
            // initPos is the brace's column and becomes the indentation of the result.
            int initPos = 0;
            int docPos = -1;
            // set once a "while" or "catch" keyword continues the block
            boolean whiteSpace = false;
            StringBuffer buff = new StringBuffer();
            for (int i = initialLine; i < lineCount; i++) {
                EditorDocument.StyledLeafElement crtLineElem = (EditorDocument.StyledLeafElement)line.getElement(i);
                char[] chars = doc.getText(crtLineElem.getStartOffset(), crtLineElem.getEndOffset() - crtLineElem.getStartOffset()).toCharArray();
                if (i == initialLine)
                    initPos = position - crtLineElem.getStartOffset();
                // Scanning starts one past the brace on its own line and at column 0 on each later
                // line.
                for (int j = i == initialLine ? position - crtLineElem.getStartOffset() + 1 : 0; j < chars.length; j++) {
                    docPos = crtLineElem.getStartOffset() + j;
                    switch (chars[j]) {
                    case '{':
                    case '}':
                    case ';':
                        // Only groupStyle terminators end the scan; the same characters in another
                        // style are treated as ordinary text.
                        if (crtLineElem.getStyle(docPos) != groupStyle) break;
                        // Without a preceding keyword the first terminator returns ret, still
                        // null.
                        if (whiteSpace)
                        {
                            // Example: brace at column 4 followed by " while (x);" gives buff "
                            // while (x)", then "}" in front, ";" appended and four spaces of
                            // indentation, so "    } while (x);".
                            buff.insert(0, '}');
                            if (chars[j] == ';') buff.append(';');
                            ret = buff.toString();
                            char spacePrefix[] = new char[initPos];
                            Arrays.fill(spacePrefix, ' ');
                            ret = (new StringBuffer()).append(new String(spacePrefix)).append(ret).toString();
                            ret = joinStatementLines(ret);
                        }
                        return ret;
                    }
                    // Style checks apply only until the keyword: any style other than comment or
                    // normal, or a keyword other than catch or while, ends the scan with null.
                    if (!whiteSpace)
                    {
                        Style crtStyle = crtLineElem.getStyle(docPos);
                        if (crtStyle == keywordStyle)
                        {
                            // Checked once at the keyword's first character, since whiteSpace is
                            // then set; the rest of the line must start with the keyword.
                            String keyword = doc.getText(docPos, crtLineElem.getEndOffset() - docPos);
                            if (!keyword.startsWith("catch") &&
                                !keyword.startsWith("while"))
                                return ret;
                            whiteSpace = true;
                        }
                        else if (!BasicStyleMap.isCommentStyle(crtStyle) && crtStyle != normalStyle)
                            return ret;
                    }
                    // Comment-styled characters are dropped from the collected text.
                    if (!BasicStyleMap.isCommentStyle(crtLineElem.getStyle(docPos)))
                        buff.append(chars[j]);
                }
            }
        }
        catch (Exception ble)
        {
            ble.printStackTrace();
        }
        return ret;
    }

    public EditorContextActionProvider getContextActionProvider(Point point) {
        return null;
    }

    public int getHideDelay() {
        return ProductivitySettings.getSmartBracesMatchingCodeDelay();
    }

    /**
     * Scans line by line from startPos, forward or backward, counting only groupStyle characters,
     * and returns the offset of the partner at nesting level 0, or -1 if the document ends first.
     * Example for "(a(b))" from 0 forward: '(' at 0 gives level 0, '(' at 2 gives 1, ')' at 4
     * drops it to 0, and ')' at 5 is returned. For a backward search the callers pass the closing
     * bracket as opening.
     */
    public static int findMatchingBracket(JEditorPane editor, int startPos, char opening, char closing, boolean isForward)
            throws BadLocationException
    {
        // Starts at -1 because the first character scanned is the start bracket itself, which
        // lifts the level to 0.
        int blockLevel = -1;
        int newPosition = -1;

        int docPos = startPos;
        EditorDocument doc = (EditorDocument)editor.getDocument();
        Element rootElem = doc.getDefaultRootElement();
        Style groupStyle = doc.getStyleMap().getStyle(8);

        int lineCount = rootElem.getElementCount();
        int initialIndex = rootElem.getElementIndex(startPos);
        EditorDocument.StyledLeafElement crtLineElem;

        for (int i = initialIndex; i >= 0 && i < lineCount; i += (isForward ? 1 : -1)) {
            crtLineElem = (EditorDocument.StyledLeafElement)rootElem.getElement(i);
            char[] chars = editor.getDocument().getText(crtLineElem.getStartOffset(), crtLineElem.getEndOffset() - crtLineElem.getStartOffset()).toCharArray();

            // On the first line j starts at the start bracket; on later lines docPos has been
            // moved to the line's first or last character.
            for (int j = docPos - crtLineElem.getStartOffset(); (j > -1) && (j < chars.length); j += (isForward ? 1 : -1)) {
                if (crtLineElem.getStyle(crtLineElem.getStartOffset() + j) == groupStyle) {
                    if (chars[j] == opening)
                        blockLevel++;
                    else if (chars[j] == closing)
                        if (blockLevel == 0) {
                            newPosition = crtLineElem.getStartOffset() + j;
                            return newPosition;
                        }
                        else
                        {
                            blockLevel--;
                        }
                }
            }
            // Forward scans resume at the next line's first offset, backward scans at the previous
            // line's last offset, one before this line's start.
            docPos = !isForward ? crtLineElem.getStartOffset() - 1 : crtLineElem.getEndOffset();
        }
        return newPosition;
    }

    /**
     * Walks backwards from just before position, prepending each non-comment character, until it
     * reaches a groupStyle '{', '}' or ';' outside parentheses or a ':' at depth 0, then appends
     * '{' and joins the lines. Example: for "for (i = 0; i < n; i++) {" scanned from its brace,
     * ')' raises depth to 1 so both semicolons are skipped, '(' lowers it to 0, and the scan stops
     * at the previous statement's terminator. Returns null if the document start comes first.
     */
    protected String getBlockHeader(int position) {
        String ret = null;
        try {
            EditorDocument doc = (EditorDocument)this.editorPane.getDocument();
            Element line = doc.getDefaultRootElement();
            Style groupStyle = doc.getStyleMap().getStyle(8);
            int initialLine = line.getElementIndex(position);
            int initPos = position;
            int depthLevel = 0;

            StringBuffer buffer = new StringBuffer();
            for (int i = initialLine; i >= 0; i--) {
                EditorDocument.StyledLeafElement crtLineElem = (EditorDocument.StyledLeafElement)line.getElement(i);
                char[] chars = doc.getText(crtLineElem.getStartOffset(), crtLineElem.getEndOffset() - crtLineElem.getStartOffset()).toCharArray();
                // The first line starts one before position; earlier lines start at their last
                // character.
                int j = i != initialLine ? chars.length - 1 : initPos - crtLineElem.getStartOffset() - 1;
                for (; j >= 0; j--) {
                    int docPos = crtLineElem.getStartOffset() + j;
                    switch (chars[j])
                    {
                    // Parentheses count in reverse because the scan runs backwards: a ')' opens a
                    // nesting level and a '(' closes it.
                    case ')':
                        if (crtLineElem.getStyle(docPos) == groupStyle)
                            depthLevel++;
                        break;
                    case '(':
                        if (crtLineElem.getStyle(docPos) == groupStyle)
                            depthLevel--;
                        break;
                    case '{':
                    case '}':
                    case ';':
                        if ((crtLineElem.getStyle(docPos) == groupStyle) && (depthLevel <= 0)) {
                            buffer.append('{');
                            ret = joinHeaderLines(buffer.toString());
                            return ret;
                        }
                        break;
                    case ':':
                        if ((crtLineElem.getStyle(docPos) == groupStyle) &&
                            (depthLevel == 0)) {
                            buffer.append('{');
                            ret = joinHeaderLines(buffer.toString());
                            return ret;
                        }
                        break;
                    }
                    // The stopping character itself is never prepended, and comment text is
                    // skipped.
                    if (!BasicStyleMap.isCommentStyle(crtLineElem.getStyle(docPos)))
                        buffer.insert(0, chars[j]);
                }
            }
        }
        catch (Exception ble)
        {
            ble.printStackTrace();
        }
        return ret;
    }

    /**
     * Used as popupTimer's initial delay and by caretUpdate when isAutoScope holds.
     */
    public int getShowDelay() {
        return ProductivitySettings.getSmartBracesDisplayingDelay();
    }

    /**
     * Used only as scopeTimer's initial delay.
     */
    public int getTrackingDelay() {
        return ProductivitySettings.getSmartBracesExpirationDelay();
    }

    public String getToolTipText(MouseEvent e) {
        return null;
    }

    public boolean isAutoScope() {
        return ProductivitySettings.isSmartBracesUseDisplayingDelay();
    }

    public boolean isCaretScopeEnabled() {
        return ProductivitySettings.isSmartBracesUseExpirationDelay();
    }

    public boolean isScopeShown() {
        return this.scopeShown;
    }

    public boolean isGutterScope() {
        return this.gutterScope;
    }

    /**
     * Always false for instances built without bEnablePopup, since hoverController is set only
     * then.
     */
    public boolean isHoverEnabled() {
        return (ProductivitySettings.isSmartBracesUseMatchingCode()) && (this.hoverController != null);
    }

    /**
     * Tries a bracket match first when smart braces are on and falls back to the scoper's block
     * when gutter display is on; a found range replaces any shown one, gets painted unless it is a
     * gutter scope, and is reported to the listener.
     */
    protected void updateScopeAt(int position) {
        this.scopeState.start = position;
        // Resetting end to -1 lets each stage below tell whether it found anything.
        this.scopeState.end = -1;
        if (ProductivitySettings.USE_SMART_BRACES.getBoolean()) {
            computeBracketRange(this.editorPane, this.scopeState);
            if (this.scopeState.end > -1)
                this.gutterScope = false;
        }

        try
        {
            // The fallback runs only when no bracket partner was found.
            if ((this.scopeState.end == -1) && (EditorManager.isShowScopeInGutter())) {
                computeScopeRange(this.scopeState);
                if (this.scopeState.end > -1)
                    this.gutterScope = true;
            }
            if (this.scopeState.end != -1) {
                if (isScopeShown()) {
                    // Forced clearing also removes a gutter scope, which a new range replaces.
                    clearHighlights(true);
                }
                if (!isGutterScope()) {
                    // Each highlight covers exactly one character, the bracket at each end.
                    addHighlight2(this.scopeState.start, this.scopeState.start + 1, highlightPainter);
                    addHighlight2(this.scopeState.end, this.scopeState.end + 1, highlightPainter);
                }
                setScopeShown(true);
                if (this.listener != null) this.listener.scopeFound(this.scopeState.start, this.scopeState.end);
                // Only curly-brace bracket ranges start scopeTimer; parentheses, square brackets
                // and gutter scopes never do.
                if ((!isGutterScope()) && (isHoverEnabled()) && ((this.scopeState.bracket == '{') || (this.scopeState.bracket == '}')))
                    this.scopeTimer.trigger();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void updateScopeAtCaret() {
        updateScopeAt(this.editorPane.getCaretPosition());
    }

    /**
     * Recomputes the range at the caret from scratch and, when one is shown and the
     * expiration-delay setting is on, reschedules popupTimer with getHideDelay.
     */
    protected void refreshScope() {
        if (isScopeShown())
            clearScope();
        updateScopeAtCaret();
        if ((isScopeShown()) && (isCaretScopeEnabled()))
            this.popupTimer.schedule(getHideDelay());
    }

    /**
     * Detaches exactly the listeners the constructor attached and disposes the hover controller
     * when one exists.
     */
    public void onUninstall() {
        if (this.trackCaret)
            getEditorPane().removeCaretListener(this);
        this.editorPane.removeFocusListener(this);
        if (this.hoverController != null)
            this.hoverController.dispose();
    }

    public void setListener(ScopeListener listener) {
        this.listener = listener;
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    public void setPopupEnabled(boolean b) {
        this.popupEnabled = b;
    }

    public void setScopeShown(boolean value) {
        this.scopeShown = value;
    }

    public void setAllowUpdate(boolean b) {
        this.allowUpdate = b;
    }

    /**
     * Shows a popup only when one end of the current range is scrolled out of view: the header
     * above the viewport when the opening line is above it, otherwise the tail below the viewport
     * when the closing line is below it. Nothing is shown when both ends are visible or the pane
     * is not directly inside a viewport.
     */
    protected void showScopePopup() {
        try {
            if ((this.scopeState.start != -1) && (this.scopeState.end != -1) && (this.scopePopup != null)) {
                // min and max order the offsets because a backward search leaves end before start.
                int scopeBegin = Math.min(this.scopeState.start, this.scopeState.end);
                int scopeEnd = Math.max(this.scopeState.start, this.scopeState.end);
                Rectangle startS = this.editorPane.modelToView(scopeBegin);
                Rectangle endS = this.editorPane.modelToView(scopeEnd);
                JViewport view = (this.editorPane.getParent() instanceof JViewport) ? (JViewport)this.editorPane.getParent() : null;
                Rectangle viewRect = null;
                if (view != null) {
                    viewRect = view.getViewRect();
                    Point viewPoint = view.getViewPosition();
                    // The viewport's parent must be a JScrollPane with a row header; otherwise the
                    // exception is caught and printed.
                    JScrollPane scrollPane = (JScrollPane)view.getParent();
                    int gutterWidth = scrollPane.getRowHeader().getWidth();
                    this.scopePopup.setGutterWidth(gutterWidth);
                    // The opening line lies wholly above the visible area; the method returns here
                    // even without header text, so the tail is never tried in that case.
                    if (viewRect.y > startS.y + startS.height) {
                        String tip = getBlockHeader(scopeBegin);
                        if (tip != null) {
                            this.scopePopup.show(this.editorPane, tip, true, startS, endS);
                            this.scopePopup.revalidate();
                            Dimension scSize = this.scopePopup.getPreferredSize();
                            // Places the popup's bottom edge at the viewport's top and its left
                            // edge over the gutter.
                            Point newPos = SwingUtilities.convertPoint(view, -gutterWidth, -scSize.height, this.editorPane);
                            this.hoverController.showAt(this.editorPane, newPos.x - 1, newPos.y - 1);
                        }
                        return;
                    }
                    // The closing brace lies below the visible area, so its tail is shown 4 pixels
                    // below the viewport's bottom edge.
                    if (viewRect.y + viewRect.height < endS.y) {
                        String tip = getBlockTail(scopeEnd);
                        if (tip != null) {
                            this.scopePopup.show(this.editorPane, tip, false, startS, endS);
                            Point sPoint = SwingUtilities.convertPoint(view, -gutterWidth, view.getSize().height + 4, this.editorPane);
                            this.hoverController.showAt(this.editorPane, sPoint.x - 1, sPoint.y);
                        }
                    }
                }
            }
        } catch (Exception ble) {
            ble.printStackTrace();
        }
    }

    static  {
    // Set once when the class loads; highlightPainter is the single painter that every instance
    // passes to addHighlight2 for both brackets.
    scopeDelay = 750;
    caretIdleDelay = 500;
    gutterDelay = 750;
    highlightPainter = new BracketPainter();
    }
}
