// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.src, the source side of the class model), written from the plug-in's calls.
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotComment;
import com.borland.jbuilder.jot.JotParameterDeclaration;
import com.borland.jbuilder.jot.JotSourceElement;
import com.borland.jbuilder.jot.JotType;

/**
 * A node of a parsed source file. Its positions are character offsets into the file's text:
 * p[0] the start, p[1] the end (exclusive), further marks (brace and parenthesis places) after
 * them. Every edit of the text moves the positions of all nodes of the file.
 */
public abstract class Elem implements JotSourceElement {

    SrcFile file;
    Elem parent;
    int[] p;
    /** Bit i set: p[i] is an end position (an insertion right at it does not move it). */
    int endMask = 2;

    Elem(SrcFile file, Elem parent, int start, int end, int marks) {
        this.file = file;
        this.parent = parent;
        p = new int[2 + marks];
        p[0] = start;
        p[1] = end;
        if (file != null) {
            file.elems.add(this);
        }
    }

    public int getStartPosition() {
        return p[0];
    }

    public int getEndPosition() {
        return p[1];
    }

    public JotSourceElement getParent() {
        return parent;
    }

    /** The text of this node. */
    public String getText() {
        return file.text.substring(p[0], p[1]);
    }

    public String toString() {
        return getClass().getName() + "[" + p[0] + "," + p[1] + "]";
    }

    /** Moves the positions for a replacement of del characters at pos by ins characters. */
    void shift(int pos, int del, int ins) {
        for (int i = 0; i < p.length; i++) {
            int x = p[i];
            boolean isEnd = (endMask & (1 << i)) != 0;
            if (x < pos) {
                continue;
            }
            if (del == 0) {
                if (x > pos || !isEnd) {
                    p[i] = x + ins;
                }
            } else if (x >= pos + del) {
                p[i] = x + ins - del;
            } else if (x > pos) {
                p[i] = isEnd ? pos + ins : pos;
            }
        }
    }
}

/** A comment: type 0 line comment, 1 block comment, 2 javadoc comment. */
class Comment extends Elem implements JotComment {

    Comment(SrcFile file, Elem parent, int start, int end) {
        super(file, parent, start, end, 0);
    }

    public int getType() {
        String t = getText();
        return t.startsWith("/**") && !t.equals("/**/") ? 2 : t.startsWith("/*") ? 1 : 0;
    }
}

/** A parameter of a method or catch clause as declared. */
class Param extends Elem implements JotParameterDeclaration {

    String name;
    TypeRef type;
    int modifiers;

    Param(SrcFile file, Elem parent, int start, int end) {
        super(file, parent, start, end, 0);
    }

    public String getName() {
        return name;
    }

    public JotType getType() {
        return type;
    }

    public int getModifiers() {
        return modifiers;
    }
}
