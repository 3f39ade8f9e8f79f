// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.editor.SQLScanner), written from the plug-in's calls.
package com.borland.jbuilder.editor;

import java.util.HashSet;
import java.util.Set;

import com.borland.primetime.editor.BasicStyleMap;
import com.borland.primetime.editor.Scanner;

/** The SQL scanner: -- and block comments, quoted strings, numbers, keywords (any case), names and symbols. */
public class SQLScanner extends Scanner {

    private static final String[] KEYWORDS = {
        "add", "all", "alter", "and", "as", "asc", "between", "by", "case", "check", "column", "commit",
        "constraint", "create", "default", "delete", "desc", "distinct", "drop", "else", "end", "exists", "foreign",
        "from", "grant", "group", "having", "in", "index", "inner", "insert", "into", "is", "join", "key", "left",
        "like", "not", "null", "on", "or", "order", "outer", "primary", "references", "revoke", "right", "rollback",
        "select", "set", "table", "then", "union", "unique", "update", "values", "view", "when", "where"
    };

    private final Set keywords = new HashSet();

    public SQLScanner() {
        for (int i = 0; i < KEYWORDS.length; i++) {
            keywords.add(KEYWORDS[i]);
        }
    }

    public void scan(char[] t, int[] kinds) {
        int n = t.length;
        int i = 0;
        while (i < n) {
            char c = t[i];
            int start = i;
            if (c == '-' && i + 1 < n && t[i + 1] == '-') {
                while (i < n && t[i] != '\n') {
                    i++;
                }
                fill(kinds, start, i, BasicStyleMap.COMMENT);
            } else if (c == '/' && i + 1 < n && t[i + 1] == '*') {
                i += 2;
                while (i < n && !(t[i] == '*' && i + 1 < n && t[i + 1] == '/')) {
                    i++;
                }
                i = Math.min(n, i + 2);
                fill(kinds, start, i, BasicStyleMap.COMMENT);
            } else if (c == '\'' || c == '"') {
                i++;
                while (i < n && t[i] != c) {
                    i++;
                }
                i = Math.min(n, i + 1);
                fill(kinds, start, i, BasicStyleMap.STRING);
            } else if (Character.isDigit(c)) {
                while (i < n && (Character.isDigit(t[i]) || t[i] == '.')) {
                    i++;
                }
                fill(kinds, start, i, BasicStyleMap.NUMBER);
            } else if (Character.isLetter(c) || c == '_') {
                while (i < n && (Character.isLetterOrDigit(t[i]) || t[i] == '_' || t[i] == '$')) {
                    i++;
                }
                String word = new String(t, start, i - start).toLowerCase();
                fill(kinds, start, i, keywords.contains(word) ? BasicStyleMap.KEYWORD : BasicStyleMap.PLAIN);
            } else {
                kinds[i++] = Character.isWhitespace(c) ? BasicStyleMap.PLAIN : BasicStyleMap.SYMBOL;
            }
        }
    }
}
