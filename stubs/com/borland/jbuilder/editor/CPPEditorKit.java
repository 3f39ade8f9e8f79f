// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.editor.CPPEditorKit), written from the plug-in's calls.
package com.borland.jbuilder.editor;

import com.borland.primetime.editor.Scanner;
import com.borland.primetime.editor.TextEditorKit;

/** The editor kit of C and C++ source. */
public class CPPEditorKit extends TextEditorKit {

    public CPPEditorKit() {
        styleMap = new com.borland.primetime.editor.BasicStyleMap();
    }

    public String getContentType() {
        return "text/x-c++src";
    }

    public Scanner createScanner() {
        return new CPPScanner();
    }
}
