/*
 * Swing HTML parser callback that turns each link-type <a> into an Anchor and adds it to the
 * AnchorParser it was built with. An Anchor opens at its start tag and takes its mid index from
 * the first text or non-link <a> after that. At </a> it is closed, its positions are shifted back
 * by AnchorParser.prefixLength(), and its content is cut from source.html.
 */
package app.doc.html;

import app.editor.ColorConstants;
import app.editor.LinkAttributes;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

public class LinkCallback extends HTMLEditorKit.ParserCallback {
    /**
     * Link opened by a start tag and not yet closed; null between links.
     */
    protected Anchor       currentLink;
    private  final AnchorParser source;

    protected LinkCallback (AnchorParser linkParser) {
        this.source = linkParser;
        this.currentLink = null;
    }

    public void handleEndTag(final HTML.Tag tag,
                             final int pos) {
        int startIndex, endIndex;

        // Only a link whose mid index was set above zero is finished. Its content is the source
        // text from the mid index to the start of the end tag, trimmed, and stays unset when that
        // range is empty.
        if (tag == HTML.Tag.A
            && currentLink != null
            && currentLink.getMidIndex() > 0) {
            currentLink.setEndIndex (pos + ColorConstants.ANCHOR_END_TAG.length());
            currentLink.shift (-AnchorParser.prefixLength());
            startIndex = currentLink.getMidIndex();
            endIndex = currentLink.getEndIndex() - ColorConstants.ANCHOR_END_TAG.length( );

            if (startIndex < endIndex) {
                currentLink.setContent (this.source.html.substring (startIndex,
                                                                    endIndex).trim());
            }

            this.source.ensureAnchors().add (currentLink);
            currentLink = null;
        }
    }

    /**
     * Forwards to handleStartTag, so an <a> that the parser reports as a simple tag is handled the
     * same way.
     */
    public void handleSimpleTag(HTML.Tag tag,
                                MutableAttributeSet  attributes,
                                int pos) {
        handleStartTag( tag,
                        attributes,
                        pos );
    }

    public void handleStartTag(HTML.Tag tag,
                               MutableAttributeSet  attributes,
                               int pos) {
        String  type;

        if (tag == HTML.Tag.A) {
            type = LinkAttributes.getType(attributes);

            if (isAnchor(type)) {
                currentLink = new Anchor (type,
                                          attributes.getAttribute (HTML.Attribute.HREF),
                                          pos);

                if (HtmlFormatter.depth == 0) {
                    return;
                }
            }

            if (currentLink != null) {
                if (currentLink.getMidIndex() < 0) {
                    currentLink.setMidIndex(pos);
                }
            }
        }
    }

    public void handleText (char[] data,
                            int pos) {
        // The first text inside the link marks where its content starts; a negative mid index
        // means it is not yet set.
        if (currentLink != null && currentLink.getMidIndex() < 0) {
            currentLink.setMidIndex (pos);
        }
    }

    public boolean isAnchor(Object type) {
        return LinkAttributes.isLinkType(type);
    }
}
