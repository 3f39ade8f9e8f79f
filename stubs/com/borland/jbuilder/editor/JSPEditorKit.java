// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.editor.JSPEditorKit), written from the plug-in's calls.
package com.borland.jbuilder.editor;

import com.borland.primetime.editor.Scanner;
import com.borland.primetime.editor.TextEditorKit;

/** The editor kit of JSP pages: the markup scanner and style map. */
public class JSPEditorKit extends TextEditorKit {

    public JSPEditorKit() {
        styleMap = new HTMLStyleMap();
    }

    public String getContentType() {
        return "text/x-jsp";
    }

    public Scanner createScanner() {
        return new HTMLScanner();
    }
}
