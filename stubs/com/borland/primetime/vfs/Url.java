// Stand-in for the JBuilder OpenTools API (com.borland.primetime.vfs.Url), written from the plug-in's calls.
package com.borland.primetime.vfs;

import java.io.File;

/**
 * A location: "file" Urls name files on disk, "zip" Urls name an entry of an archive as "[archive]/entry".
 */
public class Url {

    protected String protocol;
    protected String host;
    protected String file;
    protected String anchor;

    public Url(String protocol, String host, String file, String anchor) {
        this.protocol = protocol == null ? "file" : protocol;
        this.host = host == null ? "" : host;
        this.file = normalize(file);
        this.anchor = anchor;
    }

    public Url(String protocol, String host, String file) {
        this(protocol, host, file, null);
    }

    public Url(String protocol, String file) {
        this(protocol, "", file, null);
    }

    public Url(File f) {
        this("file", "", f.getAbsolutePath(), null);
    }

    public Url(java.net.URL u) {
        this("jar".equals(u.getProtocol()) ? "zip" : u.getProtocol(), u.getHost(), jarPath(u), u.getRef());
    }

    /** Parses the form toString() gives: protocol://host/file#anchor (a bare path is a file). */
    public Url(String url) {
        this(parse(url, 0), parse(url, 1), parse(url, 2), parse(url, 3));
    }

    private static String jarPath(java.net.URL u) {
        String f = u.getPath();
        if (!"jar".equals(u.getProtocol())) {
            return f;
        }
        if (f.startsWith("file:")) {
            f = f.substring(5);
        }
        int i = f.indexOf("!/");
        return i < 0 ? f : "[" + f.substring(0, i) + "]/" + f.substring(i + 2);
    }

    private static String parse(String s, int part) {
        String protocol = "file";
        String host = "";
        String anchor = null;
        int i = s.indexOf(':');
        if (i > 1 && s.substring(0, i).indexOf('/') < 0 && s.substring(0, i).indexOf('[') < 0) {
            protocol = s.substring(0, i);
            s = s.substring(i + 1);
            if (s.startsWith("//")) {
                s = s.substring(2);
                int j = s.indexOf('/');
                int k = s.indexOf('[');
                if (k >= 0 && (j < 0 || k < j)) {
                    j = k;
                }
                host = j < 0 ? s : s.substring(0, j);
                s = j < 0 ? "" : s.substring(j);
            }
        }
        int h = s.lastIndexOf('#');
        if (h >= 0 && h > s.lastIndexOf(']')) {
            anchor = s.substring(h + 1);
            s = s.substring(0, h);
        }
        return part == 0 ? protocol : part == 1 ? host : part == 2 ? s : anchor;
    }

    private static String normalize(String f) {
        if (f == null) {
            return "";
        }
        f = f.replace('\\', '/');
        if (f.length() > 0 && f.charAt(0) != '/' && f.charAt(0) != '[') {
            f = "/" + f;
        }
        return f;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getHost() {
        return host;
    }

    /** The path, with '/' separators; for a zip Url "[archive]/entry". */
    public String getFile() {
        return file;
    }

    public String getAnchor() {
        return anchor;
    }

    public Filesystem getFilesystem() {
        return Filesystem.getFilesystem(protocol);
    }

    /** The archive path of a zip Url, or null. */
    public String getArchivePath() {
        int i = file.indexOf(']');
        return file.startsWith("[") && i > 0 ? file.substring(1, i) : null;
    }

    /** The entry path inside the archive of a zip Url (no leading '/'), or null. */
    public String getEntryPath() {
        int i = file.indexOf(']');
        if (!file.startsWith("[") || i < 0) {
            return null;
        }
        String e = file.substring(i + 1);
        while (e.startsWith("/")) {
            e = e.substring(1);
        }
        return e;
    }

    /** The file on disk; for a zip Url a File whose exists() and the like look into the archive. */
    public File getFileObject() {
        if (getArchivePath() != null) {
            return new ZipFilesystem.EntryFile(this);
        }
        return new File(file.replace('/', File.separatorChar));
    }

    /** The last part of the path. */
    public String getName() {
        String f = file;
        if (f.endsWith("/") && f.length() > 1) {
            f = f.substring(0, f.length() - 1);
        }
        int i = Math.max(f.lastIndexOf('/'), f.lastIndexOf(']'));
        return f.substring(i + 1);
    }

    /** The path as the user reads it (platform separators); for a zip Url "[archive]/entry". */
    public String getFullName() {
        return file.replace('/', File.separatorChar);
    }

    /** The extension of the name, without the dot, or "" when there is none. */
    public String getFileExtension() {
        String n = getName();
        int i = n.lastIndexOf('.');
        return i < 0 ? "" : n.substring(i + 1);
    }

    public Url getParent() {
        String f = file;
        if (f.endsWith("/") && f.length() > 1) {
            f = f.substring(0, f.length() - 1);
        }
        int i = f.lastIndexOf('/');
        if (i < 0 || f.endsWith("]")) {
            return null;
        }
        String p = f.substring(0, i);
        if (p.length() == 0) {
            p = "/";
        }
        return new Url(protocol, host, p, null);
    }

    /** The Url of a path relative to this one (a directory). */
    public Url getRelativeUrl(String relativePath) {
        String base = file.endsWith("/") ? file : file + "/";
        relativePath = relativePath.replace('\\', '/');
        while (relativePath.startsWith("/")) {
            relativePath = relativePath.substring(1);
        }
        int hash = relativePath.indexOf('#');
        if (hash >= 0) {
            return new Url(protocol, host, base + relativePath.substring(0, hash), relativePath.substring(hash + 1));
        }
        return new Url(protocol, host, base + relativePath, null);
    }

    /** The path of the given Url relative to this one (a directory), or null when it is not below it. */
    public String getRelativePath(Url url) {
        String base = file.endsWith("/") ? file : file + "/";
        if (!protocol.equals(url.protocol) || !url.file.startsWith(base)) {
            return null;
        }
        return url.file.substring(base.length());
    }

    /** The java.net.URL of this Url (a "jar:" URL for a zip Url). */
    public java.net.URL toURL() {
        String ref = anchor == null ? "" : "#" + anchor;
        try {
            if (getArchivePath() != null) {
                return new java.net.URL("jar:" + new File(getArchivePath()).toURI().toURL() + "!/" + getEntryPath() + ref);
            }
            if ("file".equals(protocol)) {
                return new java.net.URL(getFileObject().toURI().toURL() + ref);
            }
            return new java.net.URL(protocol, host, file + ref);
        } catch (java.net.MalformedURLException ex) {
            throw new IllegalArgumentException(ex.getMessage());
        }
    }

    public boolean equals(Object o) {
        if (!(o instanceof Url)) {
            return false;
        }
        Url u = (Url) o;
        return protocol.equals(u.protocol) && host.equals(u.host) && file.equals(u.file)
                && (anchor == null ? u.anchor == null : anchor.equals(u.anchor));
    }

    public int hashCode() {
        return protocol.hashCode() * 31 + file.hashCode();
    }

    public String toString() {
        return protocol + "://" + host + file + (anchor == null ? "" : "#" + anchor);
    }
}
