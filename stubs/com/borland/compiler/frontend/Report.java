// Stand-in for the JBuilder OpenTools API (com.borland.compiler.frontend.Report), written from the plug-in's calls.
package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.Log;

/** The log the front end reports to; init(null) detaches it. */
public class Report {
    public static Log log;

    public static void init(Log l) {
        log = l;
    }

    public static void error(int pos, ErrorInfo info) {
        if (log != null) {
            log.printError(null, pos, info);
        }
    }
}
