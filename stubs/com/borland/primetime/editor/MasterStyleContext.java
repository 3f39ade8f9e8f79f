// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.MasterStyleContext), written from the plug-in's calls.
package com.borland.primetime.editor;

import java.awt.Color;

import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * The editor's one style context: named token styles ("whitespace", "plain", "comment", ...) that all style maps share.
 */
public class MasterStyleContext extends StyleContext {

    public MasterStyleContext() {
        Style base = addStyle("whitespace", null);
        StyleConstants.setForeground(base, Color.black);
        StyleConstants.setBackground(base, Color.white);
        define("plain", base, Color.black, false, false);
        define("comment", base, new Color(0, 128, 0), false, true);
        define("javadoc.comment", base, new Color(0, 128, 0), false, true);
        define("javadoc.tag", base, new Color(0, 128, 0), true, true);
        define("keyword", base, new Color(0, 0, 128), true, false);
        define("symbol", base, Color.black, false, false);
        define("string", base, new Color(0, 0, 255), false, false);
        define("number", base, new Color(0, 0, 255), false, false);
        define("error", base, Color.red, false, false);
        define("tag", base, new Color(0, 0, 128), true, false);
        define("attribute", base, new Color(128, 0, 0), false, false);
    }

    private void define(String name, Style parent, Color fg, boolean bold, boolean italic) {
        Style s = addStyle(name, parent);
        StyleConstants.setForeground(s, fg);
        StyleConstants.setBold(s, bold);
        StyleConstants.setItalic(s, italic);
    }
}
