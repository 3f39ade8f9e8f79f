// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.src.JotScanner), written from the plug-in's calls.
package com.borland.jbuilder.jot.src;

/** The scanner of a piece of Java text, text[offset, offset+len); JotParser reads through it. */
public class JotScanner {

    char[] text;
    int offset;
    int len;

    public JotScanner(char[] text, int offset, int len) {
        this.text = text;
        this.offset = offset;
        this.len = len;
    }
}
