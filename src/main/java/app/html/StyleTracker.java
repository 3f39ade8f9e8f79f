/*
 * Tracks which HTML styles apply across an editor's selection, so callers can read the attributes
 * it shares and which properties are mixed. Caret and document events call scheduleRefresh, which
 * runs updateNow directly on the event thread and posts an UpdateTask from other threads.
 * updateNow resets flags and gathers the character runs and innermost blocks that overlap the
 * selection. It then folds blocks into blockStyle and runs into selectionStyle, keeping shared
 * attributes and setting a FLAG_ bit where items differ. Blocks go first, because computeLevel
 * reads blockStyle while the runs are folded.
 */
package app.html;

import app.editor.ColorConstants;
import app.editor.ElementInfo;
import app.editor.HtmlStyles;
import app.editor.HtmlTagStyles;
import app.editor.HtmlUtils;
import app.flags.BitFlags;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

public class StyleTracker implements CaretListener, DocumentListener
{
    public static final int FLAG_FONT_FAMILY = 4096; // 1 shl 12
    public static final int FLAG_FONT_SIZE = 32; // 1 shl 5
    public static final int FLAG_FOREGROUND = 2; // 1 shl 1
    public static final int FLAG_ALIGNMENT = 16; // 1 shl 4
    public static final int FLAG_INDENT = 8; // 1 shl 3
    public static final int FLAG_BACKGROUND = 4; // 1 shl 2
    public static final int FLAG_LIST = 512; // 1 shl 9
    public static final int FLAG_TABLE = 256; // 1 shl 8
    public static final int FLAG_HEADING = 128; // 1 shl 7
    /**
     * Both the list and table bits, so markTableCell also makes hasList and hasTable true, and
     * hasTableCell holds only when both bits are set.
     */
    public static final int FLAG_TABLE_CELL = 768; // 512 | 256
    public static final int FLAG_PARAGRAPH = 64; // 1 shl 6


    /**
     * Bit set of FLAG_ values, rebuilt from zero by each updateNow. A bit means a sync step or tag
     * check found the items differing; FLAG_FONT_FAMILY instead marks a code-styled run.
     */
    protected int flags;

    /**
     * While true, caret and document events schedule no refresh; see setUpdating.
     */
    protected boolean updating = false;
    /**
     * Set by the first caret event and never cleared in this class; insertUpdate checks it.
     */
    protected boolean caretMoved = false;
    /**
     * Character runs for the selection, filled by HtmlUtils and read back as ElementInfo.
     */
    protected List    styleList;
    protected HTMLDocument document;
    protected JEditorPane editor;
    /**
     * Attributes shared by the selected runs, returned by getInputStyle when the selection is not
     * empty.
     */
    protected MutableAttributeSet selectionStyle;
    /**
     * Attributes shared by the selected blocks; computeLevel reads it.
     */
    protected MutableAttributeSet blockStyle;
    protected StyledEditorKit editorKit;
    /**
     * Innermost block elements overlapping the selection.
     */
    protected List    blockElements;
    /**
     * Makes a nested updateNow call return at once.
     */
    protected boolean busy = false;

    /**
     * The editor's kit must be a StyledEditorKit or the cast throws. With an HTMLDocument, the
     * lists are set up and both listeners attached. On the fall-through path, document is null and
     * the lists are empty constants, so updateNow does nothing and selectionStyle and blockStyle
     * stay null.
     */
    public StyleTracker(JEditorPane theEditor) {
        super();

        flags = 0;
        busy = false;
        editor = theEditor;
        editorKit = (StyledEditorKit) editor.getEditorKit();
        Document doc = editor.getDocument();

        if(doc instanceof HTMLDocument) {
            document = (HTMLDocument)doc;
            blockElements = Collections.synchronizedList(new ArrayList());
            styleList = Collections.synchronizedList(new ArrayList());
            selectionStyle = new SimpleAttributeSet();
            blockStyle = new SimpleAttributeSet();
            editor.addCaretListener(this);
            document.addDocumentListener(this);

            if(ExtendedTextPane.counter == 0) {
                return;
            }
        }

        document = null;
        blockElements = Collections.EMPTY_LIST;
        styleList = Collections.EMPTY_LIST;
    }


    /**
     * Schedules a refresh unless updating is set, and records that caret events are arriving.
     */
    public void caretUpdate(CaretEvent theEvent) {
        if(!isUpdating()) {
            caretMoved = true;
            scheduleRefresh();
        }
    }


    public void changedUpdate(DocumentEvent theEvent) {
        if(!isUpdating()) {
            scheduleRefresh();
        }
    }


    /**
     * Removes both listeners; the document listener only when document is set.
     */
    public void detach() {
        editor.removeCaretListener(this);

        if(null != document) {
            document.removeDocumentListener(this);
        }
    }


    /**
     * On the event thread the refresh runs at once. From any other thread it is posted with
     * invokeLater, since Swing components are read on the event thread.
     */
    protected void scheduleRefresh() {

        if(SwingUtilities.isEventDispatchThread()) {
            updateNow();

            if(ExtendedTextPane.counter == 0) {
                return;
            }
        }

        SwingUtilities.invokeLater(new UpdateTask(this));
    }

    /**
     * Delegates to HtmlUtils to fill styleList with the character runs between the selection
     * bounds.
     */
    protected void updateElements(int curPosition, int caretPosition) {
        HtmlUtils.collectCharacterRuns (document, styleList, curPosition, caretPosition);
    }

    /**
     * Walks the whole element tree depth-first, parents before children, skipping elements outside
     * the range. When a non-leaf paragraph-tag element is added, its parent is removed unless the
     * parent is body. So for block B inside block A, A is added first and then replaced by B,
     * leaving only innermost blocks.
     */
    protected void collectBlocks(int curPosition, int caretPosition) {
        Element curElement;
        Element parentElement;
        HTML.Tag curTag;
        int cnt;

        cnt = ExtendedTextPane.counter;
        blockElements.clear();
        curElement = document.getDefaultRootElement();

        for(ElementIterator eli = new ElementIterator(curElement); (curElement = eli.next()) != null || cnt != 0; ) {

            //skip elements that aren't in the the requested range
            if(!HtmlUtils.overlapsRange(curElement, curPosition, caretPosition) && cnt == 0) {
                continue;
            }

            curTag = HtmlUtils.getTag(curElement);

            if(!curElement.isLeaf() && HtmlUtils.isParagraphTag(curTag)) {
                // keep only the innermost block, the body's children excepted
                if(curTag != HTML.Tag.BODY) {
                    parentElement = curElement.getParentElement();

                    if(!HtmlUtils.isBody(parentElement)) {
                        blockElements.remove(parentElement);
                    }
                }

                blockElements.add(curElement);
            }

            if(cnt != 0) break;
        }
    }

    public int getFlags()
    {
        return flags;
    }

    /**
     * Returns the live synchronized list rather than a copy; its contents change on the next
     * update.
     */
    public List getStyleList() {
        return styleList;
    }

    /**
     * Font level from HtmlStyles, where 0 means no level. Inside a preformatted block a level of 0
     * is read as 1, so the result depends on blockStyle being rebuilt first.
     */
    protected int computeLevel(AttributeSet attributes) {
        int level = HtmlStyles.getFontLevel(attributes);

        if(level == 0 && HtmlStyles.isPreformatted(getBlockStyle())) {
            level = 1;
        }

        return level;
    }


    /**
     * With a selection, the attributes shared by the selected runs; with only a caret, the kit's
     * input attributes used for typing.
     */
    public AttributeSet getInputStyle() {

        if(editor.getSelectionStart() != editor.getSelectionEnd()) {
            return selectionStyle;
        }
        else {
            return editorKit.getInputAttributes();
        }
    }


    public AttributeSet getBlockStyle() {
        return blockStyle;
    }


    public List getBlockList() {
        return blockElements;
    }


    /**
     * Because Capabilities.isSupported() returns true, insertions refresh only until the first
     * caret event sets caretMoved.
     */
    public void insertUpdate(DocumentEvent theEvent) {
        // after a caret move the caret listener already refreshes
        if(!Capabilities.isSupported() || !caretMoved) {
            if(!isUpdating()) {
                scheduleRefresh();
            }
        }
    }


    public boolean isUpdating() {
        return updating;
    }

    protected boolean hasFontFamily()
    {
        return BitFlags.hasAllBits(flags, FLAG_FONT_FAMILY);
    }

    protected boolean hasFontSize()
    {
        return BitFlags.hasAllBits(flags, FLAG_FONT_SIZE);
    }

    protected boolean hasForeground()
    {
        return BitFlags.hasAllBits(flags, FLAG_FOREGROUND);
    }

    protected boolean hasAlignment()
    {
        return BitFlags.hasAllBits(flags, FLAG_ALIGNMENT);
    }

    protected boolean hasIndent()
    {
        return BitFlags.hasAllBits(flags, FLAG_INDENT);
    }

    protected boolean hasBackground()
    {
        return BitFlags.hasAllBits(flags, FLAG_BACKGROUND);
    }

    protected boolean hasList()
    {
        return BitFlags.hasAllBits(flags, FLAG_LIST);
    }

    protected boolean hasTable()
    {
        return BitFlags.hasAllBits(flags, FLAG_TABLE);
    }

    protected boolean hasHeading()
    {
        return BitFlags.hasAllBits(flags, FLAG_HEADING);
    }

    protected boolean hasTableCell()
    {
        return BitFlags.hasAllBits(flags, FLAG_TABLE_CELL);
    }

    /**
     * Compares the alignments of a and b, where -1 means none. If a has none and b has one,
     * FLAG_FONT_SIZE is set. If a has one and b's differs, the alignment is removed from a and
     * FLAG_FONT_SIZE is set. Example: a 1 and b 2 clears a's alignment; a -1 and b -1 changes
     * nothing.
     */
    protected void syncFontFamily(MutableAttributeSet a, AttributeSet b)
    {
        if(a.getAttributeCount() > 0) {
            int aFamily = HtmlStyles.getAlignment(a);

            if(aFamily == -1) {
                if(!hasFontSize()
                        && HtmlStyles.getAlignment(b) != -1) {
                    markFontSize();
                }

                if(ExtendedTextPane.counter == 0) {
                    return;
                }
            }

            if(HtmlStyles.getAlignment(b) != aFamily) {
                HtmlStyles.clearAlignment(a);
                markFontSize();
            }
        }
    }


    /**
     * Follows syncFontFamily's pattern for background colours, setting FLAG_FOREGROUND and
     * removing a's background when b's differs. The unset test uses ==, so only the
     * DEFAULT_BACKGROUND instance itself counts as no colour.
     */
    protected void syncForeground(MutableAttributeSet a, AttributeSet b) {

        if(a.getAttributeCount() > 0) {
            Color aForeground = HtmlStyles.getBackgroundColor(a);

            if(aForeground == ColorConstants.DEFAULT_BACKGROUND) {
                if(!hasForeground() && HtmlStyles.getBackgroundColor(b) != ColorConstants.DEFAULT_BACKGROUND) {
                    markForeground();
                }

                if(ExtendedTextPane.counter == 0) {
                    return;
                }
            }

            if(!aForeground.equals(HtmlStyles.getBackgroundColor(b))) {
                HtmlStyles.clearBackground(a);
                markForeground();
            }
        }
    }


    /**
     * The first run is copied whole, and each later run passes through the sync methods, which
     * drop attributes it disagrees on and set the matching flags. FLAG_FONT_FAMILY is set as soon
     * as any visited run is code-styled. The loop stops once selectionStyle is empty, so later
     * runs then set no flags.
     */
    protected void rebuildStyles() {
        boolean first = true;
        boolean checkNext;
        Iterator    it;

        int cnt = ExtendedTextPane.counter;

        // Removing a set's own attributes empties it, so values from the previous update do not
        // carry over.
        selectionStyle.removeAttributes(selectionStyle);
        it = styleList.iterator();
        checkNext = cnt == 0;

        while(!checkNext || it.hasNext()) {
            checkNext = true;
            MutableAttributeSet curAttributes = ((ElementInfo)it.next()).getAttributes();

            if(!hasFontFamily() && HtmlStyles.isCode(curAttributes)) {
                markFontFamily();
            }

            merge: {
                if(first) {
                    selectionStyle.addAttributes(curAttributes);
                    first = false;

                    if(cnt == 0) {
                        break merge;
                    }
                }

                syncForeground(selectionStyle, curAttributes);
                syncBackground(selectionStyle, curAttributes);
                syncIndent(selectionStyle, curAttributes);
                syncAlignment(selectionStyle, curAttributes);
                syncAttributeNames(selectionStyle, curAttributes);
            }

            if(selectionStyle.getAttributeCount() == 0 && cnt == 0) {
                break;
            }
        }
    }

    /**
     * Compares computeLevel of a and b, where 0 means none. A level on b alone sets
     * FLAG_ALIGNMENT; a level on a that differs from b's removes the font family from a and sets
     * FLAG_ALIGNMENT.
     */
    protected void syncAlignment(MutableAttributeSet a, AttributeSet b)
    {
        if(a.getAttributeCount() > 0) {
            int aFontLevel = computeLevel(a);

            if(aFontLevel == 0) {
                if(!hasAlignment() && computeLevel(b) != 0) {
                    markAlignment();
                }

                if(ExtendedTextPane.counter == 0) {
                    return;
                }
            }

            if(computeLevel(b) != aFontLevel) {
                HtmlStyles.clearFontFamily(a);
                markAlignment();
            }
        }
    }

    /**
     * Compares font sizes, where -1 means none. A size on b alone sets FLAG_INDENT; a mismatch
     * removes the font size from a and sets FLAG_INDENT.
     */
    protected void syncIndent(MutableAttributeSet a, AttributeSet b) {

        if(a.getAttributeCount() > 0) {
            int aFontSize = HtmlStyles.getFontSize(a);

            if(aFontSize == -1) {
                if(!hasIndent() && HtmlStyles.getFontSize(b) != -1) {
                    markIndent();
                }

                if(ExtendedTextPane.counter == 0) {
                    return;
                }
            }

            if(HtmlStyles.getFontSize(b) != aFontSize) {
                HtmlStyles.clearFontSize(a);
                markIndent();
            }
        }
    }

    /**
     * Compares foreground colours under syncForeground's rule, removing a's foreground and setting
     * FLAG_BACKGROUND.
     */
    protected void syncBackground(MutableAttributeSet a, AttributeSet b) {
        if(a.getAttributeCount() > 0) {
            Color aForeground = HtmlStyles.getForegroundColor(a);

            if(aForeground == ColorConstants.DEFAULT_FOREGROUND) {
                if(!hasBackground() && HtmlStyles.getForegroundColor(b) != ColorConstants.DEFAULT_FOREGROUND) {
                    markBackground();
                }

                if(ExtendedTextPane.counter == 0) {
                    return;
                }
            }

            if(!aForeground.equals(HtmlStyles.getForegroundColor(b))) {
                HtmlStyles.clearForeground(a);
                markBackground();
            }
        }
    }

    /**
     * The names are copied into a list first, so a can lose attributes while they are walked. A
     * key stays only if b defines it itself (isDefined ignores b's resolve parent) and both values
     * print the same ignoring case, so "Bold" matches "bold". Stops once a is empty.
     */
    protected void syncAttributeNames(MutableAttributeSet a, AttributeSet b) {
        int cnt = ExtendedTextPane.counter;
        Enumeration e = Collections.enumeration(Collections.list(a.getAttributeNames()));
        boolean checkNext = cnt == 0;

        // keep only the attributes that b defines with the same value
        while(!checkNext || e.hasMoreElements()) {
            checkNext = true;
            Object attribute = e.nextElement();

            compare: {
                if(!b.isDefined(attribute)) {
                    a.removeAttribute(attribute);

                    if(cnt == 0) {
                        break compare;
                    }
                }

                Object bValue = b.getAttribute(attribute);
                Object aValue = a.getAttribute(attribute);

                if(!String.valueOf(bValue).equalsIgnoreCase(String.valueOf(aValue))) {
                    a.removeAttribute(attribute);
                }
            }

            if(a.getAttributeCount() == 0 && cnt == 0) {
                break;
            }
        }
    }

    /**
     * Folds blocks into blockStyle the way rebuildStyles folds runs. prevTag comes only from the
     * first block, so every later tag is compared with it. On a mismatch FLAG_PARAGRAPH is set,
     * plus the heading, table, table-cell or list bit when either tag is in the matching
     * HtmlTagStyles set.
     */
    protected void rebuildBlocks() {
        boolean first = true;
        HTML.Tag     prevTag;

        int cnt = ExtendedTextPane.counter;
        blockStyle.removeAttributes(blockStyle);
        prevTag = null;

        for(Element curElement : (List<Element>) blockElements) {
            // collectBlocks can leave a body element in the list; it is kept out of the fold.
            if(HtmlUtils.isBody(curElement) && cnt == 0) {
                continue;
            }

            AttributeSet curAttributes = curElement.getAttributes();

            merge: {
                if(first) {
                    prevTag = HtmlUtils.getTagFromAttributes(curAttributes);
                    blockStyle.addAttributes(curAttributes);
                    first = false;

                    if(cnt == 0) {
                        break merge;
                    }
                }

                syncFontFamily(blockStyle, curAttributes);
                syncAttributeNames(blockStyle, curAttributes);
                HTML.Tag curTag = HtmlUtils.getTagFromAttributes(curAttributes);

                if(prevTag != curTag) {

                    if(!hasHeading()) {
                        Set tags = HtmlTagStyles.fontSizeTagsOrEmpty();

                        if(tags.contains(curTag) || tags.contains(prevTag)) {
                            markHeading();
                        }
                    }

                    if(!hasTable()) {
                        Set tags = HtmlTagStyles.topMarginTagsOrEmpty();

                        if(tags.contains(curTag) || tags.contains(prevTag)) {
                            markTable();
                        }
                    }

                    if(!hasTableCell()) {
                        Set tags = HtmlTagStyles.foregroundTagsOrEmpty();

                        if(tags.contains(curTag) || tags.contains(prevTag)) {
                            markTableCell();
                        }
                    }

                    if(!hasList()) {
                        Set tags = HtmlTagStyles.backgroundTagsOrEmpty();

                        if(tags.contains(curTag) || tags.contains(prevTag)) {
                            markList();
                        }
                    }

                    markBlock();
                }
            }

            if(blockStyle.getAttributeCount() == 0 && cnt == 0)
                break;
        }
    }


    /**
     * Removals schedule no refresh of their own.
     */
    public void removeUpdate(DocumentEvent theEvent) {
    }


    /**
     * Going from true to false schedules a refresh, catching up on the caret and document events
     * ignored while updating was set.
     */
    public void setUpdating(boolean uping) {
        if(updating != uping && !uping) {
            scheduleRefresh();
        }

        updating = uping;
    }


    protected void markFontFamily()
    {
        flags = BitFlags.setBits(flags, FLAG_FONT_FAMILY);
    }


    protected void markFontSize()
    {
        flags = BitFlags.setBits(flags, FLAG_FONT_SIZE);
    }


    protected void markForeground()
    {
        flags = BitFlags.setBits(flags, FLAG_FOREGROUND);
    }


    protected void markAlignment()
    {
        flags = BitFlags.setBits(flags, FLAG_ALIGNMENT);
    }


    protected void markIndent()
    {
        flags = BitFlags.setBits(flags, FLAG_INDENT);
    }


    protected void markBackground()
    {
        flags = BitFlags.setBits(flags, FLAG_BACKGROUND);
    }


    protected void markBlock()
    {
        flags = BitFlags.setBits(flags, FLAG_PARAGRAPH);
    }


    protected void markList()
    {
        flags = BitFlags.setBits(flags, FLAG_LIST);
    }


    protected void markTable()
    {
        flags = BitFlags.setBits(flags, FLAG_TABLE);
    }


    protected void markHeading()
    {
        flags = BitFlags.setBits(flags, FLAG_HEADING);
    }


    protected void markTableCell()
    {
        flags = BitFlags.setBits(flags, FLAG_TABLE_CELL);
    }


    /**
     * Does nothing without a document or while a call is already running; busy is cleared in
     * finally, so an exception does not block later updates. The selection start is never past its
     * end, and both equal the caret when nothing is selected.
     */
    public void updateNow() {
        if(null != document) {

            if(!busy) {
                busy = true;
                // Starts from zero so the flags describe only the current selection.
                flags = 0;
                try{
                    int curPosition = editor.getSelectionStart();
                    int caretPosition = editor.getSelectionEnd();
                    updateElements(curPosition, caretPosition);
                    collectBlocks(curPosition, caretPosition);
                    rebuildBlocks();
                    rebuildStyles();
                }finally{
                    busy = false;
                }
            }
        }
    }
}
