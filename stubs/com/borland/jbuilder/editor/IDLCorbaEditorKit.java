// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.editor.IDLCorbaEditorKit), written from the plug-in's calls.
package com.borland.jbuilder.editor;

import com.borland.primetime.editor.Scanner;
import com.borland.primetime.editor.TextEditorKit;

/** The editor kit of CORBA IDL files. */
public class IDLCorbaEditorKit extends TextEditorKit {

    public IDLCorbaEditorKit() {
        styleMap = new com.borland.primetime.editor.BasicStyleMap();
    }

    public String getContentType() {
        return "text/x-idl";
    }

    public Scanner createScanner() {
        return new IDLCorbaScanner();
    }
}
