/*
 * Base parser callback for the help-page markers: it sends empty elements to handleStartTag, so
 * subclasses see HR, IMG and META like other start tags. It also copies the charset of a
 * Content-Type META tag into the owning reader's encoding field.
 */
package opentools.help;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

class CharsetSniffingCallback extends HTMLEditorKit.ParserCallback {

    private final HtmlHelpReader owner;

    CharsetSniffingCallback(HtmlHelpReader owner) {
        this.owner = owner;
    }

    public void handleSimpleTag(HTML.Tag t, MutableAttributeSet a, int pos) {
        handleStartTag(t, a, pos);
        if(t == HTML.Tag.META) {
            // The http-equiv match is case-sensitive. E.g. content "text/html; charset=ISO-8859-1"
            // splits on ';', the trimmed second part starts with charset, and the text after '='
            // becomes ISO-8859-1. A later charset parameter overwrites an earlier one.
            if("Content-Type".equals(a.getAttribute(HTML.Attribute.HTTPEQUIV))) {
                String ct = (String)a.getAttribute(HTML.Attribute.CONTENT);

                if(ct != null) {
                    // Take the encoding from the charset parameter of the content type.
                    String[] parms = ct.split(";");
                    for(int i = 0; i < parms.length; i++) {
                        String parm = parms[i].trim();
                        if(parm.startsWith("charset")) {
                            int eqPos = parm.indexOf("=", "charset".length());
                            if(eqPos != -1) {
                                owner.encoding = parm.substring(eqPos + 1,
                                    parm.length()).trim();
                            }
                        }
                    }
                }
            }
        }
    }

    public void handleStartTag(HTML.Tag t, MutableAttributeSet a, int pos) {}
}

/*
 * EOF
 */
