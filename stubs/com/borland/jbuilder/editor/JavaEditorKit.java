// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.editor.JavaEditorKit), written from the plug-in's calls.
package com.borland.jbuilder.editor;

import com.borland.primetime.editor.Scanner;
import com.borland.primetime.editor.TextEditorKit;

/** The editor kit of Java source: the Java scanner and style map. */
public class JavaEditorKit extends TextEditorKit {

    public JavaEditorKit() {
        styleMap = new JavaStyleMap();
    }

    public String getContentType() {
        return "text/java";
    }

    public Scanner createScanner() {
        return new JavaScanner();
    }
}
