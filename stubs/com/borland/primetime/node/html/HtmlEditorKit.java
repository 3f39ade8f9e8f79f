// Stand-in for the JBuilder OpenTools API (com.borland.primetime.node.html.HtmlEditorKit), written from the plug-in's calls.
package com.borland.primetime.node.html;

import com.borland.primetime.editor.HTMLStyleMap;
import com.borland.primetime.editor.Scanner;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.node.xml.XmlScanner;

/**
 * The editor kit of HTML files: markup scanning with the HTML style map.
 */
public class HtmlEditorKit extends TextEditorKit {

    public HtmlEditorKit() {
        styleMap = new HTMLStyleMap();
    }

    public String getContentType() {
        return "text/html";
    }

    public Scanner createScanner() {
        return new XmlScanner(null);
    }
}
