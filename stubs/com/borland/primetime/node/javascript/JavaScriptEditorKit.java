// Stand-in for the JBuilder OpenTools API (com.borland.primetime.node.javascript.JavaScriptEditorKit), written from the plug-in's calls.
package com.borland.primetime.node.javascript;

import com.borland.primetime.editor.BasicStyleMap;
import com.borland.primetime.editor.Scanner;
import com.borland.primetime.editor.TextEditorKit;

/**
 * The editor kit of JavaScript files: comments, strings, numbers and keywords are coloured.
 */
public class JavaScriptEditorKit extends TextEditorKit {

    static final String[] KEYWORDS = {
        "break", "case", "catch", "continue", "default", "delete", "do", "else", "false", "finally", "for",
        "function", "if", "in", "instanceof", "new", "null", "return", "switch", "this", "throw", "true",
        "try", "typeof", "var", "void", "while", "with"
    };

    /** A scanner of C-like text with the JavaScript keywords. */
    static class JavaScriptScanner extends Scanner {
        public void scan(char[] t, int[] kinds) {
            int n = t.length;
            int i = 0;
            while (i < n) {
                char c = t[i];
                int start = i;
                if (c == '/' && i + 1 < n && t[i + 1] == '/') {
                    while (i < n && t[i] != '\n') {
                        i++;
                    }
                    fill(kinds, start, i, BasicStyleMap.COMMENT);
                } else if (c == '/' && i + 1 < n && t[i + 1] == '*') {
                    i += 2;
                    while (i < n && !(t[i - 1] == '*' && t[i] == '/' && i - 1 > start + 1)) {
                        i++;
                    }
                    i = Math.min(n, i + 1);
                    fill(kinds, start, i, BasicStyleMap.COMMENT);
                } else if (c == '"' || c == '\'') {
                    i++;
                    while (i < n && t[i] != c && t[i] != '\n') {
                        i += t[i] == '\\' ? 2 : 1;
                    }
                    i = Math.min(n, i + 1);
                    fill(kinds, start, i, BasicStyleMap.STRING);
                } else if (Character.isDigit(c)) {
                    while (i < n && Character.isLetterOrDigit(t[i]) || i < n && t[i] == '.') {
                        i++;
                    }
                    fill(kinds, start, i, BasicStyleMap.NUMBER);
                } else if (Character.isJavaIdentifierStart(c)) {
                    while (i < n && Character.isJavaIdentifierPart(t[i])) {
                        i++;
                    }
                    String w = new String(t, start, i - start);
                    boolean kw = false;
                    for (int k = 0; k < KEYWORDS.length && !kw; k++) {
                        kw = KEYWORDS[k].equals(w);
                    }
                    fill(kinds, start, i, kw ? BasicStyleMap.KEYWORD : BasicStyleMap.PLAIN);
                } else {
                    kinds[i++] = Character.isWhitespace(c) ? BasicStyleMap.PLAIN : BasicStyleMap.SYMBOL;
                }
            }
        }
    }

    public String getContentType() {
        return "text/javascript";
    }

    public Scanner createScanner() {
        return new JavaScriptScanner();
    }
}
