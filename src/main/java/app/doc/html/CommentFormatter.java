package app.doc.html;

import app.doc.tags.DocTag;
import app.doc.tags.JavadocUtil;
import app.doc.tags.TagConstants;
import app.doc.tags.Theme;
import app.editor.ColorConstants;

import java.util.Arrays;
import java.util.StringTokenizer;

public class CommentFormatter implements TagConstants {
    /**
     * Delimiters for formatTag's tokenizer; they come back as tokens too, so each space and
     * newline can be kept or dropped on its own.
     */
    public static final String WHITESPACE = " \t\n\r\f"; //$NON-NLS-1$

    /**
     * Marker strings that bound a block copied rather than wrapped, and their lengths, set once in
     * the static block; matching is done against lowercased data.
     */
    private static final String TAG_END;
    private static final int TAG_END_LENGTH;
    private static final String TAG_START;
    private static final int TAG_START_LENGTH;

    static {
        TAG_START = ColorConstants.BLOCK_TAG_START;
        TAG_END = ColorConstants.BLOCK_TAG_END;
        TAG_START_LENGTH = TAG_START.length();
        TAG_END_LENGTH = TAG_END.length();
    }

    /**
     * Shared by all callers and only ever replaced by a longer all-space array, so it may be
     * longer than the padding asked for; callers copy just the first padding chars.
     */
    protected static char[] indentBuffer = null;

    public static String closeComment (Theme theme) {
        StringBuffer buffer;
        int padding;

        buffer = new StringBuffer();
        padding = theme.getPadding() + 1;

        buffer.append (indent(padding),
                       0,
                       padding);

        buffer.append ("*/")
              .append ('\n');

        return buffer.toString();
    }

    /**
     * Copies a block as is, except that each newline is followed by the indent and "* ". With
     * padding 5, "a\nb" becomes "a", a newline, five spaces, then "* b". With HtmlFormatter.depth
     * zero an empty block gives an empty string.
     */
    protected static String formatBlock(Theme theme,
                                        String rawData) {
        boolean debug, checkEnd;
        StringBuffer buffer;
        int padding, i;

        debug = HtmlFormatter.depth != 0;
        padding = theme.getPadding() + 1;
        theme.getLineHeight();
        buffer = new StringBuffer();
        i = 0;
        checkEnd = !debug;

        while (!checkEnd || i < rawData.length()) {
            if (rawData.charAt (i) == '\n') {
                // every new line of the block continues the comment
                buffer.append ('\n')
                      .append (indent(padding),
                               0,
                               padding)
                      .append ("* ");

                if (debug)  {
                    buffer.append (rawData.charAt (i));
                }
            }
            else {
                buffer.append (rawData.charAt (i));
            }

            i++;
            checkEnd = true;
        }

        return buffer.toString();
    }

    /**
     * Returns the shared buffer, grown only when padding exceeds its length, so the result holds
     * at least padding spaces.
     */
    public static char[] indent (int padding)
    {
        if (indentBuffer == null || padding > indentBuffer.length)
        {
            indentBuffer = new char[padding];
            Arrays.fill(indentBuffer, ' ');
        }

        return indentBuffer;
    }

    /**
     * Wraps tagData into comment lines, keeping each line's width below lineHeight as far as whole
     * words allow; a word is never split. A null tagData gives an empty string, and any other
     * input gives a result that ends with a newline.
     */
    public static String formatTag(Theme theme,
                                   DocTag tag,
                                   String tagData) {
        boolean insideTag, debug, checkTokens;
        StringBuffer buffer;
        String token, temp, block, header;
        StringTokenizer lexer;
        int max, padding, headerLength, indexOf, firstLine, index, lineHeight;

        debug = HtmlFormatter.depth != 0;
        padding = theme.getPadding() + 1;
        lineHeight = theme.getLineHeight();
        header = tagHeader(tag);
        // firstLine counts first lines written; index counts tag blocks met so far and is passed
        // to findTagValue.
        firstLine = 0;
        index = 0;
        // Holds a word carried over when it did not fit on the previous line.
        token = null;
        buffer = new StringBuffer();

        if (tagData != null) {
            lexer = new StringTokenizer (tagData,
                                         WHITESPACE,
                                         true);

            // Tokenize the string, one pass per output line
            while (lexer.hasMoreTokens() || token != null) {
                // Line start
                lineStart: {
                    // The first line carries the header after "* ", and max starts at that line's
                    // full width, since the buffer holds only that line.
                    if (firstLine == 0) {
                        buffer.append (indent(padding),
                                       0,
                                       padding)
                              .append ("* ")
                              .append (header);

                        max = buffer.length();
                        firstLine++;

                        if (!debug) {
                            break lineStart;
                        }
                    }

                    buffer.append (indent(padding),
                                   0,
                                   padding)
                          .append ("* ");

                    // max tracks the column reached on the current line; continuation lines start
                    // at padding plus the two chars of "* ".
                    max = padding + "* ".length();

                    // An animated theme gives a hanging indent: continuation lines are padded by
                    // the header's length so their text lines up under the first line's text.
                    if (theme.isAnimated()) {
                        headerLength = header.length();
                        max = max + headerLength;

                        buffer.append (indent(headerLength),
                                       0,
                                       headerLength);
                    }
                }

                // Token that did not fit on the previous line
                if (token != null) {
                    // Appended without a width check, so a word longer than the line still gets a
                    // line of its own.
                    buffer.append (token);

                    max = max + token.length();
                    token = null;
                }

                insideTag = false;
                checkTokens = !debug;

                // Write the line
                while (true) {
                    if (checkTokens && !lexer.hasMoreTokens()) {
                        break;
                    }

                    checkTokens = true;
                    token = lexer.nextToken();
                    temp = token.toLowerCase();

                    scan: {
                        // A token holding TAG_START opens a block. Text before the marker is kept,
                        // and the block is taken from the raw data (the index-th block) rather
                        // than rebuilt from tokens, so its spacing survives. Tokens inside it are
                        // then skipped until one holds TAG_END.
                        if (!insideTag && (indexOf = temp.indexOf(TAG_START)) >= 0) {
                            buffer.append (token.substring(0, indexOf));
                            insideTag = true;

                            block = findTagValue(tagData,
                                                 index++);

                            //no need to indent final newline
                            indexOf = block.length();

                            if (indexOf > 0 && block.charAt(indexOf - 1) == '\n') {
                                block = block.substring (0,
                                                         indexOf - 1);
                            }

                            //indent tag
                            buffer.append (formatBlock(theme,
                                                       block));

                            if (!debug) {
                                break scan;
                            }
                        }

                        // The token holding TAG_END closes the block. Once that token is added
                        // below, max is lineHeight - 1, so the next word starts a new line.
                        // Example: lineHeight 80 and a 3-char token give max 76, then 79.
                        if (insideTag && temp.indexOf(TAG_END) >= 0)
                        {
                            insideTag = false;
                            max = lineHeight - token.length() - 1;
                        }
                    }

                    if (insideTag) {
                        continue;
                    }

                    // A source newline ends the line only when the theme is not rounded and the
                    // line already has text past "* ". Otherwise it is dropped and the text
                    // reflows.
                    if ("\n".equals (token)) {
                        if (!theme.isRounded() && !buffer.toString().endsWith("* ")) {
                            buffer.append ('\n');
                            token = null;
                            break;
                        }

                        continue;
                    }

                    // Example: padding 5 makes max start at 7; with lineHeight 12, "abc" brings it
                    // to 10 and fits, a space to 11 fits, and "defg" gives 15 and is carried to
                    // the next line.
                    max = max + token.length();

                    if (max < lineHeight) {
                        buffer.append (token);
                        token = null;
                        continue;
                    }

                    // A space that would overflow is dropped rather than carried, so no
                    // continuation line starts with a space.
                    if (" ".equals(token) && !debug) {
                        continue;
                    }

                    // Trim the end of the line
                    indexOf = buffer.length() - 1;

                    if (buffer.charAt (indexOf) == ' ') {
                        buffer.setLength (indexOf);
                    }

                    buffer.append ('\n');
                    break;
                }
            }

            // Make sure we end with some kind of newline
            if (!buffer.toString().endsWith("\n")) {
                buffer.append ('\n');
            }
        }

        return buffer.toString();
    }

    /**
     * Returns block number findIdx, counted from zero, from its TAG_START up to but excluding the
     * next TAG_END, or to the end of the string if none follows; the search ignores case. With
     * HtmlFormatter.depth zero it returns null when there are fewer blocks.
     */
    protected static String findTagValue(String  lexer,
                                         int    findIdx) {
        boolean debug;
        int     index, foundLeft, foundRight, idx;
        String  lowerString;

        debug = HtmlFormatter.depth != 0;
        lowerString = lexer.toLowerCase();
        index  = 0;
        idx    = 0;

        do {
            foundLeft  = lowerString.indexOf(TAG_START, index);

            if (foundLeft < 0 && !debug) {
                return null;
            }

            foundRight = lowerString.indexOf(TAG_END, foundLeft + TAG_START_LENGTH);

            if (foundRight < 0) {
                foundRight = lowerString.length();
            }

            if (idx == findIdx) {
                return lexer.substring(foundLeft,
                                       foundRight);
            }

            // The next search resumes after this block's TAG_END, so findIdx 1 skips the whole
            // first block.
            index = foundRight + TAG_END_LENGTH;
            idx++;
        }
        while (!debug);

        return null;
    }

    public static String openComment (Theme theme) {
        StringBuffer buffer;
        int padding;

        buffer = new StringBuffer();
        padding = theme.getPadding();

        buffer.append (indent(padding),
                       0,
                       padding);

        buffer.append ("/**")
              .append ('\n');

        return buffer.toString();
    }

    /**
     * Builds the text that goes after "* " on a tag's first line: JavadocUtil.tagName plus the
     * tag's name when it has one. A non-empty header always ends with a space, and its length sets
     * formatTag's hanging indent.
     */
    protected static String tagHeader(DocTag tag) {
        StringBuffer buffer;
        int         kind;

        buffer = new StringBuffer();
        kind   = tag.getKind();

        // kind 2 gets no header, kind 15 is written as '@' and its name
        if (kind != 2) {
            if (kind != 15) {
                buffer.append (JavadocUtil.tagName(kind));

                if (tag.getName( ) != null) {
                    buffer.append (' ')
                          .append (tag.getName( ));
                }

                if (HtmlFormatter.depth != 0) {
                    buffer.append ('@')
                          .append (tag.getName( ));
                }
            }
            else {
                buffer.append ('@')
                      .append (tag.getName( ));
            }

            buffer.append (' ');
        }

        return buffer.toString();
    }
}
