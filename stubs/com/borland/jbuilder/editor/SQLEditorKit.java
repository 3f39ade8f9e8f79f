// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.editor.SQLEditorKit), written from the plug-in's calls.
package com.borland.jbuilder.editor;

import com.borland.primetime.editor.Scanner;
import com.borland.primetime.editor.TextEditorKit;

/** The editor kit of SQL scripts. */
public class SQLEditorKit extends TextEditorKit {

    public SQLEditorKit() {
        styleMap = new com.borland.primetime.editor.BasicStyleMap();
    }

    public String getContentType() {
        return "text/x-sql";
    }

    public Scanner createScanner() {
        return new SQLScanner();
    }
}
