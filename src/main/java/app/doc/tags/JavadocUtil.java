package app.doc.tags;

import app.model.token.Identified;
import app.model.token.MethodDescriptor;
import app.editor.ColorConstants;
import app.editor.HtmlSupport;
import app.editor.HtmlUtils;
import app.util.BidiHashMap;

import java.util.Arrays;
import java.util.Iterator;

import opentools.codegen.comment.CommentSource;
import opentools.codegen.comment.CommentSpan;

public class JavadocUtil implements TagConstants {

    /**
     * Two-way map: tagCode reads it from string to code, tagName from code to string.
     */
    protected static final BidiHashMap tagCodes;
    private static final String commentStart2;
    private static final int commentStartLength;
    private static final int commentStartSize;
    private static final String commentEnd2;
    private static final int commentEndLength;
    private static final int commentEndSize;
    /**
     * Only these five characters count as whitespace in trimComment, unlike Character.isWhitespace
     * used elsewhere.
     */
    protected static final char[] whitespaceChars;
    private static final int linkTagLength;
    public static final int notFound = -1;
    // Control-flow flag; the routines below take alternate paths when it is set.
    public static boolean enabled;

    static {
        (tagCodes = new BidiHashMap()).put("@author", new Integer(0));
        // Codes run 0–14 in this order; 15 is left unmapped and serves as the unknown code.
        JavadocUtil.tagCodes.put("@deprecated", new Integer(1));
        JavadocUtil.tagCodes.put("@description", new Integer(2));
        JavadocUtil.tagCodes.put("@exception", new Integer(3));
        JavadocUtil.tagCodes.put("@link", new Integer(4));
        JavadocUtil.tagCodes.put("@param", new Integer(5));
        JavadocUtil.tagCodes.put("@return", new Integer(6));
        JavadocUtil.tagCodes.put("@see", new Integer(7));
        JavadocUtil.tagCodes.put("@serial", new Integer(8));
        JavadocUtil.tagCodes.put("@serialData", new Integer(9));
        JavadocUtil.tagCodes.put("@serialField", new Integer(10));
        JavadocUtil.tagCodes.put("@since", new Integer(11));
        JavadocUtil.tagCodes.put("@throws", new Integer(12));
        JavadocUtil.tagCodes.put("@version", new Integer(13));
        JavadocUtil.tagCodes.put("@todo", new Integer(14));
        // Lengths 3 and 2 of the raw markers, used in the span arithmetic below.
        commentStartLength = "/**".length();
        commentEndLength = "*/".length();
        commentStart2 = ColorConstants.BLOCK_START_TAG;
        commentEnd2 = ColorConstants.BLOCK_END_TAG;
        commentStartSize = JavadocUtil.commentStart2.length();
        commentEndSize = JavadocUtil.commentEnd2.length();
        // 6; isLinkAt compares this many chars, and processDocument searches this far past a
        // link's '@'.
        linkTagLength = "{@link".length();
        whitespaceChars = new char[] { ' ', '\n', '\r', '\t', '\f' };
        // binarySearch in isWhitespaceChar needs sorted input: codes 9, 10, 12, 13, 32.
        Arrays.sort(JavadocUtil.whitespaceChars);
    }

    public static void appendDefault(final DocElement docElement) {
        addTag(docElement, 2, null);
    }

    /**
     * Every template tag goes through HtmlSupport.createInfo with its code and optional name.
     */
    protected static void addTag(final DocElement docElement, final int kind, final String name) {
        docElement.addItem(HtmlSupport.createInfo(kind, name));
    }

    // Locates the last "/**" and the following "*/" in the given lines and records their positions and lengths.
    public static void computeTagSpan(final CommentSpan span) {
        final boolean enabled = JavadocUtil.enabled;
        // Offsets start at -1 so callers can detect a missing start or end; with null or empty
        // lines nothing else is set.
        span.startOffset = -1;
        span.endOffset = -1;
        if (span.lines != null && span.lines.length != 0) {
            span.totalLength = 0;
            final int lastLine = span.lines.length - 1;
            int firstLine = 0;
            int line = lastLine;
            int state;
            if (enabled) {
                state = 0;
            }
            else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    final String s = span.lines[line];
                    span.totalLength += s.length();
                    final int commentStartBackward = findCommentStartBackward(s, s.length() - 1);
                    if (commentStartBackward != -1) {
                        span.startOffset = commentStartBackward;
                        span.startLine = line;
                        firstLine = line;
                        span.totalLength -= commentStartBackward - JavadocUtil.commentStartLength;
                        if (!enabled) {
                            break;
                        }
                    }
                    line--;
                    state = 1;
                    continue;
                }
                if (line < firstLine) {
                    break;
                }
                state = 0;
            }
            if (span.startOffset == -1) {
                return;
            }
            int length = 0;
            final int startLine = span.startLine;
            int current = startLine;
            int endState;
            if (enabled) {
                endState = 0;
            }
            else {
                endState = 1;
            }
            while (true) {
                if (endState == 0) {
                    final String s2 = span.lines[current];
                    final int commentEnd = findCommentEnd(s2, (current != startLine) ? 0 : span.startOffset);
                    if (commentEnd != -1) {
                        span.endOffset = commentEnd;
                        span.endLine = current;
                        length += commentEnd;
                        if (current != startLine) {
                            break;
                        }
                        // On the start line the end index also counts everything up to
                        // startOffset, so that part is taken back off.
                        length -= span.startOffset;
                        if (!enabled) {
                            break;
                        }
                    }
                    length += s2.length();
                    if (current == startLine) {
                        length -= span.startOffset;
                    }
                    current++;
                    endState = 1;
                    continue;
                }
                if (current > lastLine) {
                    break;
                }
                endState = 0;
            }
            final int overhead = length + (JavadocUtil.commentStartLength + JavadocUtil.commentEndLength);
            span.textLength = span.totalLength - overhead;
        }
    }

    public static int findCommentEnd(final String s, int n) {
        final boolean enabled = JavadocUtil.enabled;
        int state;
        if (enabled) {
            state = 0;
        }
        else {
            state = 1;
        }
        while (true) {
            if (state != 0) {
                if (s.startsWith("*/", n)) {
                    return n;
                }
                state = 0;
                continue;
            }
            if (n > s.length() - JavadocUtil.commentEndLength) {
                return -1;
            }
            ++n;
            if (enabled) {
                break;
            }
            state = 1;
        }
        return -1;
    }

    // Returns the leading run of non-whitespace characters.
    public static String stripWhitespace(final String s) {
        final boolean enabled = JavadocUtil.enabled;
        if (s == null) {
            return null;
        }
        final StringBuffer sb = new StringBuffer();
        int n = 0;
        // whitespace inside parentheses (a method's signature in a reference) belongs to the word
        int depth = 0;
        int state;
        if (enabled) {
            state = 0;
        }
        else {
            state = 1;
        }
        // With enabled unset, chars are copied until the first whitespace at depth 0: "#sum(int a,
        // int b) adds" gives "#sum(int a, int b)", and a leading space gives "".
        while (true) {
            if (state != 0) {
                if (n < s.length()) {
                    state = 0;
                    continue;
                }
            }
            else {
                final char ch = s.charAt(n++);
                depth += ch == '(' ? 1 : ch == ')' ? -1 : 0;
                if (!Character.isWhitespace(ch) || depth > 0 || enabled) {
                    sb.append(ch);
                    state = 1;
                    continue;
                }
            }
            return sb.toString();
        }
    }

    public static int findCommentEndBackward(final String s, int n) {
        final boolean enabled = JavadocUtil.enabled;
        if (s.length() < JavadocUtil.commentEndLength) {
            return -1;
        }
        int state;
        if (enabled) {
            state = 0;
        }
        else {
            state = 1;
        }
        while (true) {
            if (state != 0) {
                if (s.startsWith("*/", n)) {
                    return n;
                }
                state = 0;
                continue;
            }
            if (n <= 0) {
                return -1;
            }
            --n;
            if (enabled) {
                break;
            }
            state = 1;
        }
        return -1;
    }

    public static int findCommentStartBackward(final String s, int n) {
        final boolean enabled = JavadocUtil.enabled;
        if (s.length() < JavadocUtil.commentStartLength) {
            return JavadocUtil.notFound;
        }
        int state;
        if (enabled) {
            state = 0;
        }
        else {
            state = 1;
        }
        while (true) {
            if (state != 0) {
                if (s.startsWith("/**", n)) {
                    return n + JavadocUtil.commentStartLength;
                }
                state = 0;
                continue;
            }
            if (n <= 0) {
                return JavadocUtil.notFound;
            }
            --n;
            if (enabled) {
                break;
            }
            state = 1;
        }
        return JavadocUtil.notFound;
    }

    public static String tagName(final int n) {
        return (String)JavadocUtil.tagCodes.getKeyByValue(new Integer(n));
    }

    /**
     * Builds one BasicDocTag whose kind is decided by the text's first word; the branches below
     * describe the path with enabled unset.
     */
    public static DocTag parseTag(final String s) {
        final boolean enabled = JavadocUtil.enabled;
        final BasicDocTag basicDocTag = new BasicDocTag();
        final String word = stripWhitespace(s);
        int kind = tagCode(word);
        if (word != null && word.length() > 0) {
            parsed: {
                // Text without a leading '@' becomes a description (2) holding the whole input.
                if (kind == 15 && word.charAt(0) != '@') {
                    kind = 2;
                    basicDocTag.setText(s);
                    if (!enabled) {
                        break parsed;
                    }
                }
                // rest is what follows the word and one separator char, trimmed: "@see Foo#bar()"
                // gives "Foo#bar()", and a bare "@since" gives "".
                final String rest = s.length() > word.length() ? s.substring(word.length() + 1).trim() : "";
                if (kind == 15) {
                    basicDocTag.setName(word.substring(1));
                    basicDocTag.setText(rest);
                    if (!enabled) {
                        break parsed;
                    }
                }
                // For kinds in MarkerFinder.namedKinds, the next word becomes the name and
                // everything after one separator becomes the untrimmed text: rest "count the
                // total" gives "count" and "the total", while a lone "count" gives empty text.
                if (MarkerFinder.namedKinds.contains(new Integer(kind))) {
                    final String argument = stripWhitespace(rest);
                    basicDocTag.setName(argument);
                    if (argument.length() < rest.length()) {
                        basicDocTag.setText(rest.substring(argument.length() + 1));
                        if (enabled) {
                            basicDocTag.setText("");
                        }
                    }
                    else {
                        basicDocTag.setText("");
                    }
                    if (enabled) {
                        basicDocTag.setText(rest);
                    }
                }
                else {
                    basicDocTag.setText(rest);
                }
            }
            // getKind later reports a stored 12 as 3.
            basicDocTag.setKind(kind);
        }
        return basicDocTag;
    }

    /**
     * Only strings starting with '@' are looked up, after trimming and with case kept; anything
     * else, including unknown tags, gives 15.
     */
    public static int tagCode(final String s) {
        if (!HtmlUtils.isWhitespace(s) && s.charAt(0) == '@') {
            final Object value = JavadocUtil.tagCodes.getValue(s.trim());
            if (value != null && value instanceof Integer) {
                return (Integer)value;
            }
        }
        return 15;
    }

    /**
     * True when the string closes a block opened before it: it holds the block end tag, and either
     * no block start tag or a start tag only after that first end.
     */
    public static boolean isInsideComment(final String s) {
        if (s == null || s.length() < JavadocUtil.commentEndSize) {
            return false;
        }
        final int index = s.indexOf(JavadocUtil.commentEnd2);
        return index >= 0 && (s.indexOf(JavadocUtil.commentStart2) < 0 || index < s.indexOf(JavadocUtil.commentStart2));
    }

    /**
     * True when the last block start tag has no end tag after it, leaving the block open past this
     * string.
     */
    public static boolean endsInsideComment(final String s) {
        if (s == null || s.length() < JavadocUtil.commentStartSize) {
            return false;
        }
        final int lastIndex = s.lastIndexOf(JavadocUtil.commentStart2);
        if (lastIndex < 0) {
            return false;
        }
        return s.indexOf(JavadocUtil.commentEnd2, lastIndex + JavadocUtil.commentStartSize) < 0;
    }

    /**
     * Lowercases before the lookup, unlike tagCode.
     */
    public static boolean isTagName(final String s) {
        return s != null && JavadocUtil.tagCodes.containsKey(s.toLowerCase());
    }

    public static boolean isLinkAt(final String s, final int n) {
        return s != null && n >= 1 && n < s.length() - JavadocUtil.linkTagLength - 1 && "{@link".equals(s.substring(n - 1, n - 1 + JavadocUtil.linkTagLength).toLowerCase());
    }

    protected static boolean isWhitespaceChar(final char c) {
        return Arrays.binarySearch(JavadocUtil.whitespaceChars, c) >= 0;
    }

    // Tells whether the first non-whitespace text of the line is the block end tag.
    public static boolean isBlockEnd(final String s) {
        // Leading whitespace is skipped; only a '<' at the first other position can start the tag,
        // whose lowercased text must then equal commentEnd2.
        if (s != null && s.length() >= JavadocUtil.commentEndSize) {
            int index = 0;
            int state;
            if (JavadocUtil.enabled) {
                state = 0;
            }
            else {
                state = 1;
            }
            while (true) {
                if (state != 0) {
                    if (index < s.length() && Character.isWhitespace(s.charAt(index))) {
                        state = 0;
                        continue;
                    }
                    if (s.length() >= JavadocUtil.commentEndSize + index && s.charAt(index) == '<') {
                        final String tag = s.substring(index, JavadocUtil.commentEndSize + index).toLowerCase();
                        if (JavadocUtil.commentEnd2.equals(tag)) {
                            return true;
                        }
                    }
                    return false;
                }
                index++;
                state = 1;
            }
        }
        return false;
    }

    /**
     * One nameless tag per Integer code yielded from the element's filtered keys.
     */
    public static void addEmptyTags(final DocElement docElement) {
        final Iterator iterator = new TypeFilterIterator(docElement.getFilteredKeys());
        int state;
        if (JavadocUtil.enabled) {
            state = 0;
        }
        else {
            state = 1;
        }
        while (true) {
            if (state != 0) {
                if (!iterator.hasNext()) {
                    return;
                }
                state = 0;
                continue;
            }
            addTag(docElement, ((Integer)iterator.next()).intValue(), null);
            state = 1;
        }
    }

    // Adds one tag per parameter or exception, a return tag unless skipped, and a plain tag for other kinds.
    public static void addTagsForBlock(final DocElement docElement) {
        final boolean enabled = JavadocUtil.enabled;
        final Identified owner = docElement.getOwner();
        // Elements not owned by a MethodDescriptor get no tags here.
        if (owner instanceof MethodDescriptor) {
            final MethodDescriptor methodDescriptor = (MethodDescriptor)owner;
            final Iterator iterator = new TypeFilterIterator(docElement.getFilteredKeys());
            int state;
            if (enabled) {
                state = 0;
            }
            else {
                state = 1;
            }
            kinds: while (true) {
                if (state != 0) {
                    if (!iterator.hasNext()) {
                        return;
                    }
                    state = 0;
                }
                else {
                    final int kind = (Integer)iterator.next();
                    plainTag: {
                        returnTag: {
                            switch (kind) {
                                // @exception (3) leaves the switch and runs the loop below, one
                                // tag per entry of getExceptions().
                                case 3:
                                    break;
                                case 5: {
                                    // One @param tag per entry of getParamTypes(), named by that
                                    // entry; a null array adds none.
                                    final String[] paramTypes = methodDescriptor.getParamTypes();
                                    if (paramTypes != null) {
                                        int index = 0;
                                        int paramState;
                                        if (enabled) {
                                            paramState = 0;
                                        }
                                        else {
                                            paramState = 1;
                                        }
                                        while (true) {
                                            if (paramState != 0) {
                                                if (index >= paramTypes.length) {
                                                    if (enabled) {
                                                        break;
                                                    }
                                                    state = 1;
                                                    continue kinds;
                                                }
                                                paramState = 0;
                                            }
                                            else {
                                                addTag(docElement, kind, paramTypes[index]);
                                                index++;
                                                paramState = 1;
                                            }
                                        }
                                        break;
                                    }
                                    state = 1;
                                    continue;
                                }
                                case 6:
                                    break returnTag;
                                default:
                                    break plainTag;
                            }
                            final String[] exceptions = methodDescriptor.getExceptions();
                            // A null array adds nothing, and this kind never gets a plain tag.
                            if (exceptions != null) {
                                int index = 0;
                                int exceptionState;
                                if (enabled) {
                                    exceptionState = 0;
                                }
                                else {
                                    exceptionState = 1;
                                }
                                while (true) {
                                    if (exceptionState != 0) {
                                        if (index >= exceptions.length) {
                                            if (enabled) {
                                                break returnTag;
                                            }
                                            state = 1;
                                            continue kinds;
                                        }
                                        exceptionState = 0;
                                    }
                                    else {
                                        addTag(docElement, kind, exceptions[index]);
                                        index++;
                                        exceptionState = 1;
                                    }
                                }
                            }
                            state = 1;
                            continue;
                        }
                        // @return is skipped for varargs or void methods and otherwise added once
                        // without a name.
                        if (methodDescriptor.isVarargs() || methodDescriptor.isVoid()) {
                            state = 1;
                            continue;
                        }
                        addTag(docElement, kind, null);
                        if (!enabled) {
                            state = 1;
                            continue;
                        }
                    }
                    // Any other kind gets one nameless tag.
                    addTag(docElement, kind, null);
                    state = 1;
                }
            }
        }
    }

    /**
     * With enabled unset: a null element is ignored, types 1–3 get addEmptyTags, type 4 gets
     * addTagsForBlock, type 15 gets nothing, and other types throw UnsupportedOperationException.
     */
    public static void processTagBlock(final DocElement docElement) {
        final boolean enabled = JavadocUtil.enabled;
        if (docElement != null) {
            unsupported: {
                noTags: {
                    switch (docElement.getType()) {
                        case 1:
                        case 2:
                        case 3:
                            addEmptyTags(docElement);
                            if (enabled) {
                                break;
                            }
                            return;
                        case 4:
                            break;
                        case 15:
                            break noTags;
                        default:
                            break unsupported;
                    }
                    addTagsForBlock(docElement);
                    if (!enabled) {
                        return;
                    }
                }
                if (!enabled) {
                    return;
                }
            }
            throw new UnsupportedOperationException();
        }
    }

    // Collects the comment text line by line, then splits it at '@' (skipping {@link) into tags.
    public static void processDocument(final CommentSource source) {
        final boolean enabled = JavadocUtil.enabled;
        final DocElement element = source.element;
        final CommentSpan span = source.span;
        // Without a span, only template tags are added.
        if (span != null) {
            computeTagSpan(span);
            if (span.startOffset == -1 || span.endOffset == -1) {
                processTagBlock(element);
                return;
            }
            // Text is gathered only with enabled unset; otherwise only processTagBlock runs.
            if (!enabled) {
                final StringBuffer sb = new StringBuffer();
                int inBlock = 0;
                int line = span.startLine;
                int lineState;
                if (enabled) {
                    lineState = 0;
                }
                else {
                    lineState = 1;
                }
                while (true) {
                    if (lineState != 0) {
                        if (line > span.endLine) {
                            final String text = sb.toString();
                            int start = 0;
                            int tagState;
                            if (enabled) {
                                tagState = 0;
                            }
                            else {
                                tagState = 1;
                            }
                            while (true) {
                                if (tagState != 0) {
                                    if (start >= text.length()) {
                                        // If the element still has no items, a default description
                                        // is added.
                                        if (element.size() == 0) {
                                            appendDefault(element);
                                        }
                                        return;
                                    }
                                    tagState = 0;
                                    continue;
                                }
                                // The search starts at start + 1 so the '@' opening the current
                                // piece is skipped; in "Sums {@link Foo}\n@param a x" the first
                                // hit is the link's '@' at 6.
                                int index = text.indexOf('@', start + 1);
                                int linkState;
                                if (enabled) {
                                    linkState = 0;
                                }
                                else {
                                    linkState = 1;
                                }
                                while (true) {
                                    if (linkState != 0) {
                                        // Stops at the next '@' outside a link, or at the end of
                                        // the text when none is left.
                                        if (!isLinkAt(text, index)) {
                                            if (index < 0) {
                                                index = text.length();
                                            }
                                            // Any '@' outside {@link, even mid-sentence, starts a
                                            // new piece.
                                            final String tag = text.substring(start, index).trim();
                                            if (tag.length() > 0) {
                                                element.addItem(parseTag(tag));
                                            }
                                            start = index;
                                            tagState = 1;
                                            break;
                                        }
                                        linkState = 0;
                                        continue;
                                    }
                                    // Search again 6 chars on, so in the example the next hit is
                                    // "@param" at 17 and the first piece is "Sums {@link Foo}".
                                    index = text.indexOf('@', index + JavadocUtil.linkTagLength);
                                    linkState = 1;
                                }
                            }
                        }
                        lineState = 0;
                        continue;
                    }
                    int from = 0;
                    int to = span.lines[line].length();
                    if (line == span.startLine) {
                        from = span.startOffset;
                    }
                    if (line == span.endLine) {
                        to = span.endOffset;
                    }
                    final String trimComment = trimComment(span.lines[line].substring(from, to));
                    final int length = trimComment.trim().length();
                    if (length > 0) {
                        // Block tags are matched on lowercased text only when
                        // FeatureFlags.isJavaDocEnabled() is true.
                        final String s = FeatureFlags.isJavaDocEnabled() ? trimComment.toLowerCase() : trimComment;
                        // A line that closes the open block clears inBlock; one that leaves a
                        // block open sets it again.
                        if (inBlock != 0 && isInsideComment(s)) {
                            inBlock = 0;
                        }
                        if (endsInsideComment(s)) {
                            inBlock = 1;
                        }
                        // In strict mode, a line starting with the block end tag removes the
                        // previous trailing newline, joining it to the line before.
                        if (FeatureFlags.isStrictMode() && isBlockEnd(trimComment)) {
                            final int length2 = sb.length();
                            if (length2 > 0 && sb.charAt(length2 - 1) == '\n') {
                                sb.setLength(length2 - 1);
                            }
                        }
                    }
                    appended: {
                        // Non-blank lines get a newline; blank lines add nothing outside legacy
                        // mode.
                        if (length > 0) {
                            sb.append(trimComment).append("\n");
                            if (!enabled) {
                                break appended;
                            }
                        }
                        // A blank line adds a newline inside an open block, else
                        // ColorConstants.LINE_JOIN.
                        if (FeatureFlags.isLegacyMode()) {
                            sb.append(inBlock != 0 ? "\n" : ColorConstants.LINE_JOIN);
                        }
                    }
                    line++;
                    lineState = 1;
                }
            }
        }
        processTagBlock(element);
    }

    // Drops leading whitespace and asterisks and trailing whitespace.
    protected static String trimComment(final String s) {
        final boolean enabled = JavadocUtil.enabled;
        int start = 0;
        int end = s.length();
        int leadState;
        if (enabled) {
            leadState = 0;
        }
        else {
            leadState = 1;
        }
        // With enabled unset: whitespace before the asterisks, then the run of '*', then one
        // following space are dropped, and trailing whitespace is cut. For example, "   *   code"
        // gives "  code", and all-whitespace input gives "".
        while (true) {
            if (leadState != 0) {
                int starState;
                if (start < end) {
                    if (isWhitespaceChar(s.charAt(start))) {
                        leadState = 0;
                        continue;
                    }
                    if (enabled) {
                        starState = 0;
                    }
                    else {
                        starState = 1;
                    }
                }
                else {
                    starState = 1;
                }
                while (true) {
                    if (starState != 0) {
                        int tailState;
                        if (start < end) {
                            if (s.charAt(start) == '*') {
                                starState = 0;
                                continue;
                            }
                            // Only one space after a '*' is removed, so deeper indentation
                            // survives; lines without '*' keep their leading text.
                            if (start > 0 && s.charAt(start - 1) == '*' && s.charAt(start) == ' ') {
                                start++;
                            }
                            if (enabled) {
                                tailState = 0;
                            }
                            else {
                                tailState = 1;
                            }
                        }
                        else {
                            tailState = 1;
                        }
                        while (true) {
                            if (tailState != 0) {
                                if (end > start && isWhitespaceChar(s.charAt(end - 1))) {
                                    tailState = 0;
                                    continue;
                                }
                                return s.substring(start, end);
                            }
                            end--;
                            tailState = 1;
                        }
                    }
                    start++;
                    starState = 1;
                }
            }
            start++;
            leadState = 1;
        }
    }
}
