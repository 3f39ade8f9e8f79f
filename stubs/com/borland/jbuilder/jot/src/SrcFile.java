// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.src, the source side of the class model), written from the plug-in's calls.
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotComment;
import com.borland.jbuilder.jot.JotImport;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.util.ArrayList;

/**
 * A Java source file of the project, parsed from the text of its buffer with the JDK compiler API.
 * The writing calls edit the text held here; commit() puts it back into the buffer.
 */
public class SrcFile extends Elem implements JotSourceFile {

    JotPackages packages;
    Url url;
    StringBuffer text = new StringBuffer();
    String loaded = "";
    /** The buffer content the text was read from (the buffer replaces the array on a change). */
    byte[] bytes;
    /** True after an edit that is not committed yet. */
    boolean edited;
    ArrayList elems = new ArrayList();
    String pkg = "";
    /** End of the package declaration, -1 when there is none. */
    int pkgEnd = -1;
    ArrayList imports = new ArrayList();
    ArrayList classes = new ArrayList();

    public SrcFile(JotPackages packages, Url url) {
        super(null, null, 0, 0, 0);
        this.packages = packages;
        this.url = url;
        reRead();
    }

    /** A file over a given text, not tied to a buffer. */
    public SrcFile(JotPackages packages, Url url, String content) {
        super(null, null, 0, 0, 0);
        this.packages = packages;
        this.url = url;
        setText(content);
    }

    /** Reads the text of the buffer (or the file) again and parses it. */
    public void reRead() {
        try {
            bytes = VFS.getBuffer(url).getContent();
        } catch (Exception ex) {
            throw new JotParseException("Cannot read " + url + ": " + ex.getMessage());
        }
        setText(new String(bytes));
    }

    void setText(String s) {
        loaded = s;
        edited = false;
        text.setLength(0);
        text.append(s);
        elems.clear();
        imports.clear();
        classes.clear();
        pkg = "";
        pkgEnd = -1;
        file = this;
        SrcBuilder.buildFile(this);
    }

    /** True when the buffer was changed since the text was read, and the text is not edited here. */
    public boolean isStale() {
        try {
            return !edited && bytes != null && VFS.getBuffer(url).getContent() != bytes;
        } catch (Exception ex) {
            return false;
        }
    }

    /** Writes the edited text into the buffer of the file. */
    public void commit() {
        String s = text.toString();
        if (s.equals(loaded)) {
            return;
        }
        try {
            Buffer b = VFS.getBuffer(url);
            bytes = s.getBytes();
            b.setContent(bytes);
            loaded = s;
            edited = false;
        } catch (Exception ex) {
            throw new JotParseException("Cannot write " + url + ": " + ex.getMessage());
        }
    }

    public int getEndPosition() {
        return text.length();
    }

    public String getText() {
        return text.toString();
    }

    public Url getUrl() {
        return url;
    }

    /** The name of the file, without its folder. */
    public String getName() {
        return url.getName();
    }

    public JotPackages getPackageManager() {
        return packages;
    }

    public String getPackage() {
        return pkg;
    }

    public JotClass[] getClasses() {
        return (JotClass[]) classes.toArray(new JotClass[classes.size()]);
    }

    /** The class of this file with the given name (inner classes by their binary or dotted name). */
    public JotClass getClass(String name) {
        for (int i = 0; i < classes.size(); i++) {
            JotClass c = ((SrcClass) classes.get(i)).find(name);
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    public JotImport[] getImports() {
        return (JotImport[]) imports.toArray(new JotImport[imports.size()]);
    }

    public JotImport addImport(String name) {
        String line = "import " + name + ";";
        int pos;
        String ins;
        if (!imports.isEmpty()) {
            Elem last = (Elem) imports.get(imports.size() - 1);
            pos = last.p[1];
            ins = nl() + line;
        } else if (pkgEnd >= 0) {
            pos = pkgEnd;
            ins = nl() + nl() + line;
        } else {
            pos = 0;
            ins = line + nl() + nl();
        }
        int start = pos + ins.indexOf("import");
        edit(pos, 0, ins);
        Imp imp = new Imp(this, start, start + line.length(), name);
        imports.add(imp);
        return imp;
    }

    public void removeImport(JotImport imp) {
        Elem e = (Elem) imp;
        removeLines(e.p[0], e.p[1]);
        imports.remove(imp);
        elems.remove(e);
    }

    // ------------------------------------------------------------ comments

    public JotComment getComment(JotMarker marker, boolean before) {
        return commentAt(this, marker, before);
    }

    public void removeComment(JotComment comment) {
        Elem e = (Elem) comment;
        removeLines(e.p[0], e.p[1]);
        elems.remove(e);
    }

    public void addBlankLine(JotMarker marker, boolean before) {
        blankLine(marker, before, -1, -1);
    }

    public JotComment addComment(JotMarker marker, boolean before, int type, String txt) {
        return comment(this, marker, before, type, txt, -1, -1, marker != null ? indentOf(marker.getStartPosition()) : "");
    }

    /** The comment right before (or after) the marker, only white space between; else null. */
    JotComment commentAt(Elem container, JotMarker marker, boolean before) {
        int s = -1;
        int e = -1;
        if (before) {
            int i = marker.getStartPosition();
            while (i > 0 && Character.isWhitespace(text.charAt(i - 1))) {
                i--;
            }
            if (i >= 2 && text.charAt(i - 1) == '/' && text.charAt(i - 2) == '*') {
                s = text.lastIndexOf("/*", i - 2);
                e = i;
            } else {
                int ls = lineStart(i);
                int c = text.indexOf("//", ls);
                if (i > ls && c >= 0 && c < i && text.substring(ls, c).trim().length() == 0) {
                    s = c;
                    e = i;
                }
            }
        } else {
            int i = marker.getEndPosition();
            while (i < text.length() && Character.isWhitespace(text.charAt(i))) {
                i++;
            }
            if (text.indexOf("/*", i) == i) {
                s = i;
                e = text.indexOf("*/", i + 2);
                e = e < 0 ? text.length() : e + 2;
            } else if (text.indexOf("//", i) == i) {
                s = i;
                e = lineEnd(i);
            }
        }
        if (s < 0) {
            return null;
        }
        for (int k = 0; k < elems.size(); k++) {
            Object o = elems.get(k);
            if (o instanceof Comment && ((Comment) o).p[0] == s && ((Comment) o).p[1] == e) {
                return (Comment) o;
            }
        }
        return new Comment(this, container, s, e);
    }

    /** Writes a comment of the type as lines with the indentation, at the place the marker gives. */
    Comment comment(Elem container, JotMarker marker, boolean before, int type, String txt,
                    int open, int close, String indent) {
        String t = txt == null ? "" : txt;
        while (t.endsWith("\n") || t.endsWith("\r")) {
            t = t.substring(0, t.length() - 1);
        }
        String[] lines = t.replace('\r', ' ').split("\n", -1);
        StringBuffer sb = new StringBuffer();
        if (type == 0) {
            for (int i = 0; i < lines.length; i++) {
                sb.append(i > 0 ? nl() + indent : indent).append("// ").append(lines[i]);
            }
        } else {
            String open2 = type == 2 ? "/**" : "/*";
            if (lines.length == 1 && (txt == null || txt.indexOf('\n') < 0)) {
                sb.append(indent).append(open2).append(lines[0]).append("*/");
            } else {
                sb.append(indent).append(open2);
                for (int i = 0; i < lines.length; i++) {
                    sb.append(nl()).append(indent).append(" *").append(lines[i].length() > 0 ? " " : "").append(lines[i]);
                }
                sb.append(nl()).append(indent).append(" */");
            }
        }
        int at = insertLines(marker, before, open, close, sb.toString());
        int s = at + indent.length();
        return new Comment(this, container, s, at + sb.length());
    }

    /** Inserts an empty line before or after the line of the marker. */
    void blankLine(JotMarker marker, boolean before, int open, int close) {
        if (marker == null) {
            insertLines(null, before, open, close, "");
            return;
        }
        if (before) {
            int pos = marker.getStartPosition();
            int ls = lineStart(pos);
            if (text.substring(ls, pos).trim().length() == 0) {
                edit(ls, 0, nl());
            } else {
                edit(pos, 0, nl() + nl() + indentOf(pos));
            }
        } else {
            int pos = marker.getEndPosition();
            int le = lineEnd(pos);
            if (restIsBlank(pos, le)) {
                int next = nextLine(le);
                edit(next, 0, nl());
            } else {
                edit(pos, 0, nl());
            }
        }
    }

    // ------------------------------------------------------------ editing

    /** Replaces del characters at pos by ins and moves the positions of all nodes. */
    void edit(int pos, int del, String ins) {
        text.replace(pos, pos + del, ins);
        edited = true;
        for (int i = 0; i < elems.size(); i++) {
            ((Elem) elems.get(i)).shift(pos, del, ins.length());
        }
    }

    /** Removes the text from s to e, and the line around it when nothing else stands on it. */
    void removeLines(int s, int e) {
        int ls = lineStart(s);
        int le = lineEnd(e);
        if (text.substring(ls, s).trim().length() == 0 && text.substring(e, le).trim().length() == 0) {
            edit(ls, nextLine(le) - ls, "");
        } else {
            edit(s, e - s, "");
        }
    }

    /**
     * Inserts a block of lines (each already indented, no line break at the end) before or after
     * the marker; without marker right after the open brace (before) or before the close brace.
     * Returns the offset where the block begins in the text.
     */
    int insertLines(JotMarker marker, boolean before, int open, int close, String block) {
        int pos;
        boolean after;
        if (marker != null) {
            pos = before ? marker.getStartPosition() : marker.getEndPosition();
            after = !before;
        } else if (before) {
            pos = open >= 0 ? open + 1 : 0;
            after = open >= 0;
        } else {
            pos = close >= 0 ? close : text.length();
            after = close < 0;
        }
        if (!after) {
            int ls = lineStart(pos);
            if (text.substring(ls, pos).trim().length() == 0) {
                edit(ls, 0, block + nl());
                return ls;
            }
            String ins = nl() + block + nl() + indentOf(pos);
            edit(pos, 0, ins);
            return pos + nl().length();
        }
        int le = lineEnd(pos);
        if (restIsBlank(pos, le)) {
            if (le >= text.length()) {
                edit(le, 0, nl() + block);
                return le + nl().length();
            }
            int next = nextLine(le);
            edit(next, 0, block + nl());
            return next;
        }
        String ins = nl() + block;
        if (close >= 0 && marker == null) {
            ins = ins + nl() + indentOf(pos);
        }
        edit(pos, 0, ins);
        return pos + nl().length();
    }

    boolean restIsBlank(int pos, int le) {
        String rest = text.substring(pos, le).trim();
        return rest.length() == 0 || rest.startsWith("//");
    }

    String nl() {
        return text.indexOf("\r\n") >= 0 ? "\r\n" : "\n";
    }

    int lineStart(int pos) {
        int i = Math.min(pos, text.length());
        while (i > 0 && text.charAt(i - 1) != '\n' && text.charAt(i - 1) != '\r') {
            i--;
        }
        return i;
    }

    int lineEnd(int pos) {
        int i = pos;
        while (i < text.length() && text.charAt(i) != '\n' && text.charAt(i) != '\r') {
            i++;
        }
        return i;
    }

    int nextLine(int le) {
        if (le < text.length() && text.charAt(le) == '\r') {
            le++;
        }
        if (le < text.length() && text.charAt(le) == '\n') {
            le++;
        }
        return le;
    }

    /** The leading white space of the line of pos. */
    String indentOf(int pos) {
        int ls = lineStart(pos);
        int i = ls;
        while (i < text.length() && (text.charAt(i) == ' ' || text.charAt(i) == '\t')) {
            i++;
        }
        return text.substring(ls, i);
    }

    /** One level of indentation as the file uses it: that of its first indented line. */
    String unit() {
        int i = 0;
        while (i < text.length()) {
            int le = lineEnd(i);
            char c = i < le ? text.charAt(i) : 'x';
            if (c == '\t') {
                return "\t";
            }
            if (c == ' ') {
                int k = i;
                while (k < le && text.charAt(k) == ' ') {
                    k++;
                }
                if (k < le && text.charAt(k) != '*') {
                    return text.substring(i, k);
                }
            }
            i = nextLine(le);
            if (i == le) {
                break;
            }
        }
        return "    ";
    }
}

/** An import declaration. */
class Imp extends Elem implements JotImport {

    String name;

    Imp(SrcFile file, int start, int end, String name) {
        super(file, file, start, end, 0);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getPackage() {
        int i = name.lastIndexOf('.');
        return i < 0 ? "" : name.substring(0, i);
    }

    public String getClassName() {
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
