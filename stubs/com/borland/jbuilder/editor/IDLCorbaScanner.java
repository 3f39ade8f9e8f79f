// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.editor.IDLCorbaScanner), written from the plug-in's calls.
package com.borland.jbuilder.editor;

/** The CORBA IDL scanner: the Java scanner's rules with the IDL keywords. */
public class IDLCorbaScanner extends JavaScanner {

    private static final String[] KEYWORDS = {
        "abstract", "any", "attribute", "boolean", "case", "char", "const", "context", "custom", "default",
        "double", "enum", "exception", "factory", "FALSE", "fixed", "float", "in", "inout", "interface", "local",
        "long", "module", "native", "Object", "octet", "oneway", "out", "private", "public", "raises", "readonly",
        "sequence", "short", "string", "struct", "supports", "switch", "TRUE", "truncatable", "typedef", "union",
        "unsigned", "ValueBase", "valuetype", "void", "wchar", "wstring", "include", "define", "pragma"
    };

    public IDLCorbaScanner() {
        super(KEYWORDS);
    }
}
