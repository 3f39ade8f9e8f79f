// Stand-in for the JBuilder OpenTools API (com.borland.primetime.node.FileType), written from the plug-in's calls.
package com.borland.primetime.node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Icon;

import com.borland.primetime.vfs.Url;

/**
 * A kind of file: its description, icon and the node class that opens it. Registered an extension.
 */
public class FileType {

    private static final HashMap types = new HashMap();

    protected String extension;
    protected String description;
    protected Class nodeClass;
    protected Icon icon;

    public FileType(String extension, String description, Class nodeClass, Icon icon) {
        this.extension = extension;
        this.description = description;
        this.nodeClass = nodeClass;
        this.icon = icon;
    }

    public static void registerFileType(String extension, FileType type) {
        synchronized (types) {
            types.put(extension.toLowerCase(), type);
        }
    }

    /** The type registered for an extension (without the dot), or null. */
    public static FileType getFileType(String extension) {
        if (extension == null) {
            return null;
        }
        synchronized (types) {
            return (FileType) types.get(extension.toLowerCase());
        }
    }

    public static FileType getFileType(Url url) {
        return getFileType(url.getFileExtension());
    }

    /** Every extension whose type opens with the given node class. */
    public static String[] getExtensions(Class nodeClass) {
        ArrayList out = new ArrayList();
        synchronized (types) {
            for (Iterator it = types.keySet().iterator(); it.hasNext();) {
                String ext = (String) it.next();
                if (((FileType) types.get(ext)).nodeClass == nodeClass) {
                    out.add(ext);
                }
            }
        }
        return (String[]) out.toArray(new String[out.size()]);
    }

    public String getExtension() {
        return extension;
    }

    public String getDescription() {
        return description;
    }

    public Class getNodeClass() {
        return nodeClass;
    }

    public Icon getIcon() {
        return icon;
    }

    public String toString() {
        return description;
    }
}
