/*
 * Turns the edited HTML of a doc element's tags into comment text. formatDoc walks the element's
 * tags in sorted order, and decorateEntry formats each one through formatEntry and then
 * CommentFormatter. The entries are joined with separator lines and wrapped in comment open and
 * close text. formatEntry writes the paragraph elements of each tag's text pane through the editor
 * kit; for some themes stripHtml then replaces anchors with {@link} text. Several loops and
 * returns here also branch on the static HtmlFormatter.depth.
 */
package app.doc.html;

import app.doc.tags.DocElement;
import app.doc.tags.DocTag;
import app.doc.tags.TagConstants;
import app.doc.tags.Theme;
import app.editor.ActionConstants;
import app.editor.HorizontalRuleConverter;
import app.editor.HtmlUtils;
import app.html.EditableHtmlDocument;
import app.html.ExtendedTextPane;
import app.html.HtmlEditorKit2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.text.Element;
import javax.swing.text.html.HTML;

public class DocFormatter implements TagConstants {

    /**
     * Every per-element tag set starts from this one; tagsFor copies it, so the static set itself
     * is not changed.
     */
    protected static final Set blockTags = new HashSet(2);

    static {
        blockTags.add(HTML.Tag.HTML);
        blockTags.add(HTML.Tag.BODY);
    }

    protected static String cleanText(String s) {
        return stripHtml(s);
    }

    public static String formatEntry(Theme theme, DocTag docTag) {
        String str = null;
        // A tag with no text pane yields null, which decorateEntry passes on without formatting.
        ExtendedTextPane pane = docTag.getReference();
        if (pane != null) {
            EditableHtmlDocument doc = pane.getStyledDocument();
            HtmlEditorKit2 kit = pane.getEditorKit2();
            List elmts = HtmlUtils.getParagraphElements(doc);
            str = formatElements(theme, docTag, elmts, doc, kit);
            if (theme.isOpaque()) {
                str = stripHtml(str);
            }
            // Kind 7 entries in transparent themes are stripped as well, since cleanText delegates
            // to stripHtml.
            if (theme.isTransparent() && docTag.getKind() == 7) {
                str = cleanText(str);
            }
        }
        return str;
    }

    protected static String formatElements(Theme theme, DocTag docTag, List list,
                                           EditableHtmlDocument doc, HtmlEditorKit2 kit) {
        boolean uncached = HtmlFormatter.depth != 0;
        // drop implied paragraphs first
        boolean first = uncached;
        Iterator iter = list.iterator();
        while (first || iter.hasNext()) {
            first = false;
            Element elmt = (Element) iter.next();
            // Removing through the iterator edits the caller's list, so the size and indexes used
            // below count only the remaining elements.
            if (theme.isBordered()) {
                if (HtmlUtils.isImpliedParagraph(elmt)) {
                    iter.remove();
                }
            }
        }
        StringBuffer buff = new StringBuffer();
        int cnt = list.size();
        // With several elements the first is skipped. For 3 elements, indexes 1 and 2 are written
        // and tagsFor is told there are 2 paragraphs; a single element is written from index 0.
        int start = (cnt == 1 ? 0 : 1);
        int kind = docTag.getKind();
        first = uncached;
        int i = start;
        while (first || i < cnt) {
            first = false;
            Element elmt = (Element) list.get(i);
            Set tags = tagsFor(kind, elmt, cnt - start, i);
            try {
                String str = kit.writeElementContent(doc, elmt, true, tags);
                if (HorizontalRuleConverter.isHrMarked(elmt)) { // a rule; text typed on its line is written after it
                    // A rule element holding at most two characters becomes just the rule HTML.
                    // Otherwise the written text follows the rule, with the hr marker attribute
                    // and the first non-breaking space removed.
                    str = ActionConstants.horizontalRuleHtml + (elmt.getEndOffset() - elmt.getStartOffset() <= 2 ? ""
                        : str.replaceFirst(" " + ActionConstants.MARKER_ATTRIBUTE + "=\"hr\"", "").replaceFirst("&nbsp;", ""));
                }
                // Only output ending in a newline is trimmed, and then at both ends.
                if (str.endsWith("\n")) {
                    str = str.trim();
                }
                buff.append(str);
            } catch (Exception e) {
                // an element that cannot be written is skipped
            }
            ++i;
        }
        return buff.toString();
    }

    /**
     * Builds the tag set passed to writeElementContent for one element. A lone paragraph that is a
     * P with exactly one attribute adds P, kind 1 adds I, and kind 7 adds the element's own tag at
     * index 1 and A otherwise. With depth 0, kind 7 at index 1 returns before A is added.
     */
    protected static Set tagsFor(int kind, Element elmt, int paragraphs, int curr) {
        boolean cached = HtmlFormatter.depth == 0;
        Set tags = new HashSet(blockTags);
        if (paragraphs == 1) {
            if (HtmlUtils.hasTag(elmt, HTML.Tag.P)) {
                if (elmt.getAttributes().getAttributeCount() == 1) {
                    tags.add(HTML.Tag.P);
                }
            }
        }
        if (kind == 1) {
            tags.add(HTML.Tag.I);
            if (cached) {
                return tags;
            }
        }
        if (kind == 7) {
            if (curr == 1) {
                HTML.Tag tag = HtmlUtils.getTag(elmt);
                tags.add(tag);
                if (cached) {
                    return tags;
                }
            }
            tags.add(HTML.Tag.A);
        }
        return tags;
    }

    public static String formatDoc(DocElement docElmt) {
        boolean uncached = HtmlFormatter.depth != 0;
        StringBuffer buff = new StringBuffer();
        if (docElmt != null) {
            Theme theme = docElmt.getStyle();
            // Separator lines are indented by the theme padding plus one: the first tab characters
            // of CommentFormatter.indent(tab), then "* ".
            int tab = theme.getPadding() + 1;
            Iterator iter = docElmt.sortedIterator();
            boolean first = uncached;
            while (first || iter.hasNext()) {
                first = false;
                DocTag docTag = (DocTag) iter.next();
                String str = decorateEntry(theme, docTag);
                if (!HtmlUtils.isWhitespace(str)) {
                    buff.append(str);
                    int kind = docTag.getKind();
                    // A kind 2 entry gets a separator only in underlined or shadowed themes when
                    // another tag follows. With depth 0 it skips the shadowed separator below, so
                    // it gets at most one.
                    if (kind == 2) {
                        if (theme.isUnderlined() || theme.isShadowed()) {
                            if (iter.hasNext()) {
                                buff.append(CommentFormatter.indent(tab), 0, tab);
                                buff.append("* \n");
                            }
                        }
                        if (!uncached) {
                            continue;
                        }
                    }
                    if (iter.hasNext()) {
                        if (theme.isShadowed()) {
                            buff.append(CommentFormatter.indent(tab), 0, tab);
                            buff.append("* \n");
                        }
                    }
                }
            }
            // Comment open and close text are added only when some entry was written, so an
            // element whose entries are all blank gives "".
            if (buff.length() > 0) {
                buff.insert(0, CommentFormatter.openComment(theme));
                buff.append(CommentFormatter.closeComment(theme));
            }
        }
        return buff.toString();
    }

    protected static String decorateEntry(Theme theme, DocTag docTag) {
        String str = formatEntry(theme, docTag);
        return (str != null ? CommentFormatter.formatTag(theme, docTag, str) : null);
    }

    /**
     * Replaces each anchor parsed from the source with its toLink text, working on a copy. offset
     * totals how much earlier replacements changed the length, and each anchor is shifted by it
     * first. If the first anchor spans 0 to 30 and its link is 20 characters long, offset becomes
     * -10, and an anchor parsed at 40 to 60 is then replaced at 30 to 50.
     */
    protected static String stripHtml(String source) {
        AnchorParser parser = new AnchorParser(source);
        parser.parse();
        int offset = 0;
        StringBuffer buff = new StringBuffer(source);
        Iterator iter = parser.getAnchors().iterator();
        boolean first = HtmlFormatter.depth != 0;
        while (first || iter.hasNext()) {
            first = false;
            Anchor anchor = (Anchor) iter.next();
            anchor.shift(offset);
            // Anchors with an unset offset or an empty span are left as they are.
            if (anchor.isInvalid()) {
                continue;
            }
            String link = anchor.toLink();
            offset += link.length() - anchor.length();
            buff.replace(anchor.getStartIndex(), anchor.getEndIndex(), link);
        }
        return buff.toString();
    }

}
