// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.editor.HTMLScanner), written from the plug-in's calls.
package com.borland.jbuilder.editor;

import com.borland.primetime.editor.BasicStyleMap;
import com.borland.primetime.editor.Scanner;

/** The markup scanner: comments, tags with their names, attributes and quoted values, and text. */
public class HTMLScanner extends Scanner {

    protected boolean jsp;

    public HTMLScanner() {
        this(false);
    }

    /** A scanner of HTML, or of JSP pages when jsp is set. */
    public HTMLScanner(boolean jsp) {
        this.jsp = jsp;
    }

    public void scan(char[] t, int[] kinds) {
        int n = t.length;
        int i = 0;
        while (i < n) {
            int start = i;
            if (t[i] == '<' && i + 3 < n && t[i + 1] == '!' && t[i + 2] == '-' && t[i + 3] == '-') {
                i += 4;
                while (i < n && !(t[i] == '>' && t[i - 1] == '-' && t[i - 2] == '-')) {
                    i++;
                }
                i = Math.min(n, i + 1);
                fill(kinds, start, i, BasicStyleMap.COMMENT);
            } else if (jsp && t[i] == '<' && i + 1 < n && t[i + 1] == '%') {
                i += 2;
                while (i < n && !(t[i] == '>' && t[i - 1] == '%')) {
                    i++;
                }
                int end = Math.min(n, i + 1);
                int innerEnd = Math.max(start + 2, end - 2);
                char[] inner = new char[innerEnd - (start + 2)];
                System.arraycopy(t, start + 2, inner, 0, inner.length);
                int[] innerKinds = new int[inner.length];
                new JavaScanner().scan(inner, innerKinds);
                fill(kinds, start, end, BasicStyleMap.SYMBOL);
                System.arraycopy(innerKinds, 0, kinds, start + 2, innerKinds.length);
                i = end;
            } else if (t[i] == '<') {
                kinds[i++] = BasicStyleMap.SYMBOL;
                int nameStart = i;
                while (i < n && (Character.isLetterOrDigit(t[i]) || t[i] == '/' || t[i] == ':' || t[i] == '!'
                        || t[i] == '?' || t[i] == '-' || t[i] == '_')) {
                    i++;
                }
                fill(kinds, nameStart, i, BasicStyleMap.TAG);
                while (i < n && t[i] != '>' && t[i] != '<') {
                    char c = t[i];
                    if (c == '"' || c == '\'') {
                        int s = i++;
                        while (i < n && t[i] != c) {
                            i++;
                        }
                        i = Math.min(n, i + 1);
                        fill(kinds, s, i, BasicStyleMap.STRING);
                    } else {
                        kinds[i++] = Character.isLetterOrDigit(c) || c == '-' || c == '_' || c == ':'
                                ? BasicStyleMap.ATTRIBUTE : BasicStyleMap.SYMBOL;
                    }
                }
                if (i < n && t[i] == '>') {
                    kinds[i++] = BasicStyleMap.SYMBOL;
                }
            } else {
                kinds[i++] = BasicStyleMap.PLAIN;
            }
        }
    }
}
