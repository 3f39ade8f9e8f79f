/*
 * Builds the HTML shown for documentation. It makes signature blocks for methods, classes, fields
 * and overviews between ColorConstants block and signature markers. It also turns description text
 * into paragraphs and turns {@link} and see-also text into anchors. Description text is wrapped in
 * HTML and BODY tags when it lacks the color prefix, split into tag spans by ParagraphParser, and
 * rebuilt with block tags as P. Link text goes through LinkParser and comes out as an A tag
 * carrying the link class and a theme color. The static depth is read by many loops here and in
 * DocFormatter. formatClass assigns it, and formatMethod raises ActionCollection.depth, which
 * formatClass checks.
 */
package app.doc.html;

import app.doc.tags.DocTag;
import app.doc.tags.TagConstants;
import app.doc.tags.Theme;
import app.editor.ColorConstants;
import app.editor.HtmlTagStyles;
import app.editor.HtmlUtils;
import app.html.paragraph.ParagraphModel;
import app.html.paragraph.ParagraphParser;
import app.html.paragraph.TagSpan;
import app.model.token.ClassDescriptor;
import app.model.token.Described;
import app.model.token.MemberDescriptor;
import app.model.token.MethodDescriptor;
import app.state.ActionCollection;

import java.util.Arrays;
import java.util.Iterator;

import javax.swing.text.html.HTML;

public class HtmlFormatter implements TagConstants {

    public static int depth = 0;
 
    public static final String NO_ITEMS_MESSAGE = "There are no items to show in view";

    private static final String PREFIX = ColorConstants.HTML_PREFIX;
    /**
     * Computed once so hasPrefix can cut the candidate string to the prefix length.
     */
    private static final int PREFIX_LENGTH = PREFIX.length();

    /**
     * The 12-character opening that wrapHtml adds and AnchorParser.prefixLength measures.
     */
    public static final String htmlStart() {
        return "<HTML><BODY>";
    }

    protected static String bold(String s) {
        return wrapTag(HTML.Tag.B, s);
    }

    protected static String code(String s) {
        return wrapTag(HTML.Tag.CODE, s);
    }

    protected static String wrapTag(HTML.Tag tag, String content) {
        StringBuffer sb = new StringBuffer();
        sb.append(HtmlUtils.toOpeningTagString(tag));
        if (content != null) {
            sb.append(content);
        }
        sb.append(HtmlUtils.toClosingTagString(tag));
        return sb.toString();
    }

    protected static String underline(String s) {
        return wrapTag(HTML.Tag.U, s);
    }

    /**
     * Leaves the tag unclosed, e.g. "<p" for P, so it matches an opening tag with or without
     * attributes.
     */
    protected static String openTag(HTML.Tag tag) {
        StringBuffer sb = new StringBuffer();
        sb.append('<').append(tag.toString());
        return sb.toString();
    }

    /**
     * Drops the span text's own opening tag: for tag P, "<p class=x>Hello" becomes "Hello". Text
     * that is empty, does not start with "<", is no longer than the "<name" stub, or starts with
     * another tag is returned unchanged.
     */
    protected static String stripOpeningTag(TagSpan span) {
        String str = span.getText();
        if (1 > str.length()) {
            return str;
        }
        boolean tagStart = str.charAt(0) == '<';
        if (!(tagStart)) {
            return str;
        }
        String startStr = openTag(span.getTag());
        if (startStr.length() < str.length()) {
            // Only the start of the text is lowercased before the match, so "<P class=x>" matches
            // the lowercase stub too.
            if (str.substring(0, startStr.length()).toLowerCase().equals(startStr)) {
                // looks like a tag. All we need is to
                // find the index after the end of the tag
                int ind = 0;
                if (depth != 0) {
                    ind++;
                }
                while (ind < str.length() && str.charAt(ind) != '>') {
                    ind++;
                }
                str = str.substring(ind + 1);
            }
        }
        return str;
    }

    protected static HTML.Tag effectiveTag(TagSpan span) {
        HTML.Tag tag = span.getTag();
        // Features.isEnabled returns true, so every block tag is written as P.
        if (Features.isEnabled() && HtmlTagStyles.isBlock(tag)) {
            tag = HTML.Tag.P;
        }
        return tag;
    }

    /**
     * Lowercases the first PREFIX_LENGTH characters of the trimmed string and tests them against
     * PREFIX; null or shorter input has no prefix.
     */
    protected static boolean hasPrefix(String str) {
        if (str != null) {
            str = str.trim();
            if (str.length() < PREFIX_LENGTH) {
                return false;
            }
            str = str.substring(0, PREFIX_LENGTH).toLowerCase();
            return str.startsWith(PREFIX);
        }
        return false;
    }

    /**
     * Gives "name - " for a named tag and null when the name is null.
     */
    public static String dashPrefix(DocTag docTag) {
        if (docTag.getName() != null) {
            StringBuffer sb = new StringBuffer(docTag.getName());
            sb.append(" - ");
            return sb.toString();
        }
        return null;
    }

    /**
     * A null fragment becomes the bare wrapper "<HTML><BODY></BODY></HTML>".
     */
    public static String wrapHtml(String html) {
        if (!hasPrefix(html)) {
            StringBuffer sb = new StringBuffer(htmlStart());
            if (html != null) {
                sb.append(html);
            }
            sb.append(htmlEnd());
            html = sb.toString();
        }
        return html;
    }

    public static final String htmlEnd() {
        return "</BODY></HTML>";
    }

    public static String expandLinks(String src, Theme theme) {
        int from = 0;
        int uncached = depth;
        StringBuffer buff = new StringBuffer();
        while (true) {
            from = src.indexOf("{@link", from);
            // With depth 0 the loop stops at the first missing "{@link" or closing brace, and the
            // rest of src stays as it was.
            if (0 > from && uncached == 0) {
                break;
            }
            int to = src.indexOf("}", from + "{@link".length());
            if (0 > to && uncached == 0) {
                break;
            }
            String str = anchorHtml(
                    src.substring(from + "{@link".length(), to),
                    "@link", theme.getTitle());
            buff.setLength(0);
            buff.append(src);
            buff.replace(from, to + "}".length(), str);
            src = buff.toString();
            from += str.length();
            if (uncached != 0) {
                return src;
            }
        }
        return src;
    }

    public static String expandSeeAlso(String str, Theme theme) {
        return anchorHtml(str, "@seeAlso", theme.getName());
    }

    /**
     * Rebuilds described HTML as paragraphs; if parsing fails, the spans already read are still
     * used. A single span gives its text wrapped in a P tag, returned at once with depth 0.
     * Otherwise each kept span is written as its opening tag, then its text without its own
     * opening tag, then a closing tag.
     */
    public static String formatDescription(String str) {
        int uncached = depth;
        ParagraphParser parser = new ParagraphParser(wrapHtml(str));
        try {
            parser.parse2();
        } catch (Throwable cause) {
            // parse errors are ignored; whatever was parsed is used
        }
        StringBuffer buff = new StringBuffer();
        ParagraphModel model = parser.getModel();
        if (model.getSpanCount() == 1) {
            TagSpan span = model.getSpan(0);
            buff.append(wrapTag(HTML.Tag.P, span.getText()));
            if (uncached == 0) {
                return buff.toString();
            }
        }
        Iterator iter = model.spanIterator();
        boolean first = uncached != 0;
        while (first || iter.hasNext()) {
            first = false;
            TagSpan span = (TagSpan) iter.next();
            HTML.Tag tag = span.getTag();
            // && binds before ||, so BODY spans are always skipped, and spans with no tag are
            // skipped only when depth is 0.
            if (tag == HTML.Tag.BODY || tag == null && uncached == 0) {
                continue;
            }
            str = span.getSuffix();
            if (str != null) {
                // The suffix is lowercased, and the first tag name after its first character is
                // renamed. For DIV, "<DIV class=x>" becomes "<div class=x>" and then "<p
                // class=x>", and the closing tag becomes P as well.
                if (HtmlTagStyles.isBlock(tag)) {
                    // rename the block tag to a paragraph
                    str = str.toLowerCase();
                    String name = tag.toString();
                    int ind = str.indexOf(name, 1);
                    if (0 < ind) {
                        StringBuffer sb = new StringBuffer(str);
                        sb.replace(ind, ind + name.length(), HTML.Tag.P.toString());
                        str = sb.toString();
                        tag = HTML.Tag.P;
                    }
                }
                buff.append(str);
                if (uncached != 0) {
                    tag = effectiveTag(span);
                    str = HtmlUtils.toOpeningTagString(tag, span.getAttributes());
                    buff.append(str);
                }
            } else {
                // Without a suffix, the opening tag is rebuilt from the span's attributes, with
                // block tags as P.
                tag = effectiveTag(span);
                str = HtmlUtils.toOpeningTagString(tag, span.getAttributes());
                buff.append(str);
            }
            str = stripOpeningTag(span);
            buff.append(str);
            str = HtmlUtils.toClosingTagString(tag);
            buff.append(str);
        }
        return buff.toString();
    }

    public static String formatItem(DocTag docTag) {
        return formatDescription(docTag.getText());
    }

    /**
     * Writes the modifiers, the type, the bold name and "(", then one "name&nbsp;type" per
     * parameter, separated by a comma and a newline. Later parameters are indented to line up
     * under the first. For "public", "int" and "sum", len is 7 + 4 = 11 and spaces holds 11 + 3 +
     * 1 = 15 blanks, the width of "public int sum(".
     */
    public static String formatMethod(MethodDescriptor desc) {
        int uncached = depth;
        String modifiers = desc.getModifierString();
        String[] paramNames = desc.getParamNames();
        String[] paramTypes = desc.getParamTypes();
        String type = desc.getType();
        String name = desc.getName();
        StringBuffer buff = new StringBuffer();
        buff.append(ColorConstants.BLOCK_START).append("\n");
        buff.append(ColorConstants.SIGNATURE_START);
        int len = 0;
        if (modifiers != null) {
            buff.append(modifiers).append(' ');
            len += modifiers.length() + 1;
        }
        if (type != null) {
            buff.append(type);
            len += type.length() + 1;
        }
        buff.append(' ').append(bold(name)).append('(');
        // indentation that aligns the following parameters under the first one
        char[] spaces = new char[len + name.length() + 1];
        Arrays.fill(spaces, ' ');
        int count = desc.getParamCount();
        if (count > 0) {
            int i = 0;
            boolean first = uncached != 0;
            // Raising ActionCollection.depth here is what lets formatClass later assign depth.
            if (uncached != 0) {
                ActionCollection.depth++;
            }
            while (first || i < count) {
                first = false;
                if (i > 0) {
                    buff.append(spaces);
                }
                buff.append(paramNames[i]).append("&nbsp;").append(paramTypes[i]);
                if (i < count - 1) {
                    buff.append(',').append("\n");
                }
                i++;
            }
        }
        buff.append(')');
        buff.append(ColorConstants.SIGNATURE_END).append("\n");
        buff.append(ColorConstants.BLOCK_END).append("\n");
        return buff.toString();
    }

    /**
     * Writes the modifiers followed by two spaces, "interface" or "class", and the bold name.
     * Supertypes and interfaces follow on their own lines after "extends " and "implements ",
     * underlined and comma-separated.
     */
    public static String formatClass(ClassDescriptor desc) {
        int uncached = depth;
        String modifiers = desc.getModifierString();
        String[] interfaces = desc.getInterfaces();
        String[] superClasses = desc.getSuperTypes();
        String name = desc.getName();
        StringBuffer buff = new StringBuffer();
        buff.append(ColorConstants.BLOCK_START).append("\n");
        buff.append(ColorConstants.SIGNATURE_START);
        int len = 0;
        if (modifiers != null) {
            buff.append(modifiers).append(' ');
            len += modifiers.length() + 1;
            buff.append(' ');
        }
        if (desc.isInterface()) {
            buff.append("interface");
            if (uncached != 0) {
                buff.append("class");
            }
        } else {
            buff.append("class");
        }
        buff.append(' ').append(bold(name));
        int superCount = desc.getSuperTypeCount();
        int ifaceCount = desc.getInterfaceCount();
        if (superCount > 0 || ifaceCount > 0) {
            // sb holds one "&nbsp;" per unit of len, which is the modifier length plus one, e.g.
            // 13 for "public final"; it indents the extends and implements lines.
            StringBuffer sb = new StringBuffer(len * "&nbsp;".length());
            boolean first = uncached != 0;
            int i = 0;
            while (first || i < len) {
                first = false;
                sb.append("&nbsp;");
                i++;
            }
            if (0 < superCount) {
                // extends
                buff.append(ColorConstants.LINE_BREAK);
                buff.append(sb.toString()).append("extends ");
                first = uncached != 0;
                int j = 0;
                while (first || j < superCount) {
                    first = false;
                    buff.append(underline(superClasses[j]));
                    if (j < superCount - 1) {
                        buff.append(", ");
                    }
                    j++;
                }
            }
            if (0 < ifaceCount) {
                // implements
                if (0 < superCount) {
                    // When both lists appear, a space ends the extends list before the line break.
                    buff.append(' ');
                }
                buff.append(ColorConstants.LINE_BREAK);
                buff.append(sb.toString()).append("implements ");
                first = uncached != 0;
                int k = 0;
                while (first || k < ifaceCount) {
                    first = false;
                    buff.append(underline(interfaces[k]));
                    if (k < ifaceCount - 1) {
                        buff.append(", ");
                    }
                    k++;
                }
            }
        }
        buff.append(ColorConstants.SIGNATURE_END).append("\n");
        buff.append(ColorConstants.BLOCK_END).append("\n");
        String str = buff.toString();
        // depth becomes its value at entry plus one, but only when ActionCollection.depth is
        // nonzero. No other code in this class or in DocFormatter assigns depth.
        if (ActionCollection.depth != 0) {
            depth = uncached + 1;
        }
        return str;
    }

    public static String formatField(MemberDescriptor desc) {
        String modifiers = desc.getModifierString();
        String type = desc.getType();
        String name = desc.getName();
        StringBuffer buff = new StringBuffer();
        buff.append(ColorConstants.BLOCK_START).append("\n");
        buff.append(ColorConstants.SIGNATURE_START);
        // Blank or whitespace-only modifiers are left out, so such a field starts with its type.
        if (!HtmlUtils.isWhitespace(modifiers)) {
            buff.append(modifiers).append(' ');
        }
        if (type != null) {
            buff.append(type);
        }
        buff.append(' ').append(bold(name));
        buff.append(ColorConstants.SIGNATURE_END).append("\n");
        buff.append(ColorConstants.BLOCK_END).append("\n");
        return buff.toString();
    }

    public static String formatOverview(Described desc) {
        String text = desc.getDescription();
        StringBuffer buff = new StringBuffer();
        buff.append(ColorConstants.BLOCK_START).append("\n");
        buff.append(ColorConstants.SIGNATURE_START);
        buff.append(bold(text));
        buff.append(ColorConstants.SIGNATURE_END).append("\n");
        buff.append(ColorConstants.BLOCK_END).append("\n");
        return buff.toString();
    }

    public static String noItemsMessage() {
        StringBuffer buff = new StringBuffer();
        buff.append(ColorConstants.BLOCK_START).append("\n");
        buff.append(code(NO_ITEMS_MESSAGE));
        buff.append(ColorConstants.BLOCK_END).append("\n");
        return buff.toString();
    }

    /**
     * Returns "" when the parsed link is empty. Otherwise it builds an A tag with an href, then
     * the link class and the foreground color under attribute names from TagConstants, and the
     * label as its text. Each of those two attributes is omitted when its value is null.
     */
    protected static String anchorHtml(String src, String className, String foreground) {
        LinkParser parser = new LinkParser(src);
        LinkInfo inf = parser.parse();
        if (!inf.isEmpty()) {
            StringBuffer buff = new StringBuffer("<A ");
            buff.append("href=\"").append(inf.getText()).append("\" ");
            if (className != null) {
                buff.append(linkClassKey).append("=\"").append(className).append("\" ");
            }
            if (foreground != null) {
                buff.append(foregroundKey).append("=\"").append(foreground).append("\"");
            }
            buff.append(">").append(inf.getLabel()).append("</A>");
            return buff.toString();
        }
        return "";
    }

}
