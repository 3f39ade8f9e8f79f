// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.Scanner), written from the plug-in's calls.
package com.borland.primetime.editor;

/**
 * Splits a document's text into tokens: for each character the token kind (a BasicStyleMap id).
 * This base scanner sees plain text only; the language scanners override scan.
 */
public class Scanner {

    /** Fills kinds[0..text.length) with the token kind of each character of text. */
    public void scan(char[] text, int[] kinds) {
        for (int i = 0; i < text.length; i++) {
            kinds[i] = BasicStyleMap.PLAIN;
        }
    }

    protected static void fill(int[] kinds, int from, int to, int kind) {
        for (int i = from; i < to; i++) {
            kinds[i] = kind;
        }
    }
}
