// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.enterprise.sqlj.SqljManager), written from the plug-in's calls.
package com.borland.jbuilder.enterprise.sqlj;

import com.borland.primetime.node.Project;

/**
 * The SQLJ set-up of projects: the translator is the command line kept in the project property
 * "sqlj/translator" (null when none is set, so SQLJ files are not built).
 */
public class SqljManager {

    public static String getSqljTranslator(Project project) {
        String t = project == null ? null : project.getProperty("sqlj", "translator", null);
        return t == null || t.trim().length() == 0 ? null : t.trim();
    }
}
