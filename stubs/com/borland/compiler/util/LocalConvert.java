// Stand-in for the JBuilder OpenTools API (com.borland.compiler.util.LocalConvert), written from the plug-in's calls.
package com.borland.compiler.util;

import java.nio.charset.Charset;

/** Encoding names as the compiler uses them. */
public class LocalConvert {
    /** The canonical name of an encoding, or the platform's default when the name is empty or unknown. */
    public static String getEncoding(String name) {
        try {
            if (name != null && name.trim().length() > 0) {
                return Charset.forName(name.trim()).name();
            }
        } catch (RuntimeException e) {
            // unknown name: fall through to the default
        }
        return Charset.defaultCharset().name();
    }
}
