// Stand-in for the JBuilder OpenTools API (com.borland.primetime.node.javascript.JavaScriptEditorKit), written from the plug-in's calls.
package com.borland.primetime.node.javascript;

import com.borland.jbuilder.editor.JavaScanner;
import com.borland.primetime.editor.Scanner;
import com.borland.primetime.editor.TextEditorKit;

/**
 * The editor kit of JavaScript files: comments, strings, numbers and keywords are coloured.
 */
public class JavaScriptEditorKit extends TextEditorKit {

    public String getContentType() {
        return "text/javascript";
    }

    public Scanner createScanner() {
        return new JavaScanner(true);
    }
}
