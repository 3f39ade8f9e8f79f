// Stand-in for the JBuilder OpenTools API (com.borland.primetime.util.Strings), written from the plug-in's calls.
package com.borland.primetime.util;

/** String helpers: the IDE keeps property values encoded with backslash escapes. */
public class Strings {

    /** Undoes the backslash escapes (newline, tab, return, backslash and unicode escapes) of an encoded property value. */
    public static String decode(String encoded) {
        if (encoded == null || encoded.indexOf('\\') < 0) {
            return encoded;
        }
        StringBuffer out = new StringBuffer(encoded.length());
        for (int i = 0; i < encoded.length(); i++) {
            char c = encoded.charAt(i);
            if (c != '\\' || i + 1 >= encoded.length()) {
                out.append(c);
                continue;
            }
            char next = encoded.charAt(++i);
            switch (next) {
            case 'n':
                out.append('\n');
                break;
            case 't':
                out.append('\t');
                break;
            case 'r':
                out.append('\r');
                break;
            case 'u':
                if (i + 4 < encoded.length()) {
                    try {
                        out.append((char) Integer.parseInt(encoded.substring(i + 1, i + 5), 16));
                        i += 4;
                        break;
                    } catch (NumberFormatException e) {
                        // not an escape: keep it as written
                    }
                }
                out.append('\\').append(next);
                break;
            default:
                out.append(next);
            }
        }
        return out.toString();
    }
}
