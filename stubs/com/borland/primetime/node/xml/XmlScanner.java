// Stand-in for the JBuilder OpenTools API (com.borland.primetime.node.xml.XmlScanner), written from the plug-in's calls.
package com.borland.primetime.node.xml;

import com.borland.primetime.editor.BasicStyleMap;
import com.borland.primetime.editor.Scanner;

/**
 * Scanner of markup text (XML, HTML, DTD): comments, tags, attribute names and quoted values.
 */
public class XmlScanner extends Scanner {

    protected NamespaceMatrix namespaces;

    public XmlScanner(NamespaceMatrix namespaces) {
        this.namespaces = namespaces;
    }

    public static Scanner createScanner(NamespaceMatrix namespaces) {
        return new XmlScanner(namespaces);
    }

    public NamespaceMatrix getNamespaceMatrix() {
        return namespaces;
    }

    public void scan(char[] text, int[] kinds) {
        int n = text.length;
        int i = 0;
        while (i < n) {
            if (startsWith(text, i, "<!--")) {
                int end = indexOf(text, i + 4, "-->");
                end = end < 0 ? n : end + 3;
                fill(kinds, i, end, BasicStyleMap.COMMENT);
                i = end;
            } else if (text[i] == '<') {
                i = scanTag(text, kinds, i);
            } else {
                kinds[i++] = BasicStyleMap.PLAIN;
            }
        }
    }

    private int scanTag(char[] text, int[] kinds, int i) {
        int n = text.length;
        kinds[i++] = BasicStyleMap.TAG;
        boolean name = true;
        while (i < n && text[i] != '>') {
            char c = text[i];
            if (c == '"' || c == '\'') {
                int start = i++;
                while (i < n && text[i] != c) {
                    i++;
                }
                i = Math.min(n, i + 1);
                fill(kinds, start, i, BasicStyleMap.STRING);
            } else if (Character.isWhitespace(c)) {
                name = false;
                kinds[i++] = BasicStyleMap.PLAIN;
            } else if (c == '<') {
                return i;
            } else {
                kinds[i++] = name || c == '/' || c == '?' || c == '=' ? BasicStyleMap.TAG : BasicStyleMap.ATTRIBUTE;
            }
        }
        if (i < n) {
            kinds[i++] = BasicStyleMap.TAG;
        }
        return i;
    }

    private static boolean startsWith(char[] text, int at, String s) {
        if (at + s.length() > text.length) {
            return false;
        }
        for (int k = 0; k < s.length(); k++) {
            if (text[at + k] != s.charAt(k)) {
                return false;
            }
        }
        return true;
    }

    private static int indexOf(char[] text, int from, String s) {
        for (int i = from; i + s.length() <= text.length; i++) {
            if (startsWith(text, i, s)) {
                return i;
            }
        }
        return -1;
    }
}
