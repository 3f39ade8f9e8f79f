// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.editor.CPPScanner), written from the plug-in's calls.
package com.borland.jbuilder.editor;

/** The C/C++ scanner: the Java scanner's rules with the C++ keywords (and preprocessor words). */
public class CPPScanner extends JavaScanner {

    private static final String[] KEYWORDS = {
        "asm", "auto", "bool", "break", "case", "catch", "char", "class", "const", "const_cast", "continue",
        "default", "delete", "do", "double", "dynamic_cast", "else", "enum", "explicit", "extern", "false", "float",
        "for", "friend", "goto", "if", "inline", "int", "long", "mutable", "namespace", "new", "operator", "private",
        "protected", "public", "register", "reinterpret_cast", "return", "short", "signed", "sizeof", "static",
        "static_cast", "struct", "switch", "template", "this", "throw", "true", "try", "typedef", "typeid",
        "typename", "union", "unsigned", "using", "virtual", "void", "volatile", "wchar_t", "while",
        "include", "define", "ifdef", "ifndef", "endif", "pragma", "undef"
    };

    public CPPScanner() {
        super(KEYWORDS);
    }
}
