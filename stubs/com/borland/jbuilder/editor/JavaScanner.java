// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.editor.JavaScanner), written from the plug-in's calls.
package com.borland.jbuilder.editor;

import java.util.HashSet;
import java.util.Set;

import com.borland.primetime.editor.BasicStyleMap;
import com.borland.primetime.editor.Scanner;

/**
 * The Java scanner: comments (doc comments and their @tags apart), string and character literals, numbers, keywords,
 * identifiers and symbols. The C-like scanners use it with their own keywords.
 */
public class JavaScanner extends Scanner {

    private static final String[] KEYWORDS = {
        "abstract", "assert", "boolean", "break", "byte", "case", "catch", "char", "class", "const", "continue",
        "default", "do", "double", "else", "enum", "extends", "false", "final", "finally", "float", "for", "goto",
        "if", "implements", "import", "instanceof", "int", "interface", "long", "native", "new", "null", "package",
        "private", "protected", "public", "return", "short", "static", "strictfp", "super", "switch",
        "synchronized", "this", "throw", "throws", "transient", "true", "try", "void", "volatile", "while"
    };

    private static final String[] JAVASCRIPT_KEYWORDS = {
        "break", "case", "catch", "continue", "default", "delete", "do", "else", "false", "finally", "for",
        "function", "if", "in", "instanceof", "new", "null", "return", "switch", "this", "throw", "true", "try",
        "typeof", "var", "void", "while", "with"
    };

    protected Set keywords;

    public JavaScanner() {
        this(KEYWORDS);
    }

    /** A scanner of JavaScript (when javaScript is set) or of Java. */
    public JavaScanner(boolean javaScript) {
        this(javaScript ? JAVASCRIPT_KEYWORDS : KEYWORDS);
    }

    protected JavaScanner(String[] words) {
        keywords = new HashSet();
        for (int i = 0; i < words.length; i++) {
            keywords.add(words[i]);
        }
    }

    /** The Java keywords (with the literals true, false and null). */
    public static String[] getKeywords() {
        return (String[]) KEYWORDS.clone();
    }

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
                boolean doc = i + 2 < n && t[i + 2] == '*' && !(i + 3 < n && t[i + 3] == '/');
                i += 2;
                while (i < n && !(t[i] == '*' && i + 1 < n && t[i + 1] == '/')) {
                    i++;
                }
                i = Math.min(n, i + 2);
                fill(kinds, start, i, BasicStyleMap.COMMENT);
                if (doc) {
                    markDocTags(t, kinds, start, i);
                }
            } else if (c == '"' || c == '\'') {
                i++;
                while (i < n && t[i] != c && t[i] != '\n') {
                    if (t[i] == '\\' && i + 1 < n && t[i + 1] != '\n') {
                        i++;
                    }
                    i++;
                }
                if (i < n && t[i] == c) {
                    i++;
                }
                fill(kinds, start, i, BasicStyleMap.STRING);
            } else if (Character.isDigit(c) || (c == '.' && i + 1 < n && Character.isDigit(t[i + 1]))) {
                i++;
                while (i < n && (Character.isLetterOrDigit(t[i]) || t[i] == '.' || t[i] == '_'
                        || ((t[i] == '+' || t[i] == '-') && (t[i - 1] == 'e' || t[i - 1] == 'E')))) {
                    i++;
                }
                fill(kinds, start, i, BasicStyleMap.NUMBER);
            } else if (Character.isJavaIdentifierStart(c)) {
                while (i < n && Character.isJavaIdentifierPart(t[i])) {
                    i++;
                }
                String word = new String(t, start, i - start);
                fill(kinds, start, i, keywords.contains(word) ? BasicStyleMap.KEYWORD : BasicStyleMap.PLAIN);
            } else if (Character.isWhitespace(c)) {
                kinds[i++] = BasicStyleMap.PLAIN;
            } else {
                kinds[i++] = otherKind(c);
            }
        }
    }

    /** The kind of a character that starts no token: a symbol. */
    protected int otherKind(char c) {
        return BasicStyleMap.SYMBOL;
    }

    private static void markDocTags(char[] t, int[] kinds, int from, int to) {
        for (int i = from; i < to; i++) {
            if (t[i] == '@' && i + 1 < to && Character.isLetter(t[i + 1])
                    && (i == from || Character.isWhitespace(t[i - 1]) || t[i - 1] == '*' || t[i - 1] == '{')) {
                int j = i + 1;
                while (j < to && Character.isLetterOrDigit(t[j])) {
                    j++;
                }
                fill(kinds, i, j, BasicStyleMap.DOC_TAG);
                i = j - 1;
            }
        }
    }
}
