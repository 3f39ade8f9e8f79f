// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.java.SourceInfoManager), written from the plug-in's calls.
package com.borland.jbuilder.java;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/** Gives the source info of the project's source files, read from disk. */
public class SourceInfoManager {
    private final JBProject project;

    public SourceInfoManager(JBProject project) {
        this.project = project;
    }

    /** The source info of the file at url (which declares className), or null if it cannot be read. */
    public SourceInfo get(Url url, String className) {
        File f = url == null ? null : url.getFileObject();
        if (f == null || !f.isFile()) {
            return null;
        }
        try {
            Reader r = new InputStreamReader(new FileInputStream(f));
            try {
                StringBuffer sb = new StringBuffer();
                char[] buf = new char[8192];
                int n;
                while ((n = r.read(buf)) > 0) {
                    sb.append(buf, 0, n);
                }
                return SourceInfo.forText(sb.toString(), f.getName(), project);
            } finally {
                r.close();
            }
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
