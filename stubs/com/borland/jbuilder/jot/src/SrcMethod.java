// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.src, the source side of the class model), written from the plug-in's calls.
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotConstructorSource;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotParameterDeclaration;
import com.borland.jbuilder.jot.JotType;

import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * A method of a source file. Marks: p[2] start of the modifiers, p[3] the first place after
 * them, p[4] the open parenthesis, p[5] the close parenthesis, p[6] the end of the throws
 * clause (-1 when none).
 */
public class SrcMethod extends Elem implements JotMethodSource {

    String name;
    int modifiers;
    boolean isCtor;
    SrcClass owner;
    TypeRef returnType;
    ArrayList params = new ArrayList();
    ArrayList throwsRefs = new ArrayList();
    Block body;

    SrcMethod(SrcFile file, SrcClass owner, int start, int end) {
        super(file, owner, start, end, 5);
        this.owner = owner;
    }

    public String getName() {
        return name;
    }

    public int getModifiers() {
        return modifiers;
    }

    public JotClass getDeclaringClass() {
        return owner;
    }

    public JotType getReturnType() {
        return returnType;
    }

    public JotParameter[] getParameters() {
        return (JotParameter[]) params.toArray(new JotParameter[params.size()]);
    }

    public JotClass[] getParameterTypes() {
        JotClass[] r = new JotClass[params.size()];
        for (int i = 0; i < r.length; i++) {
            r[i] = ((Param) params.get(i)).type.getJotClass();
        }
        return r;
    }

    public JotType[] getThrowSpecifiers() {
        return (JotType[]) throwsRefs.toArray(new JotType[throwsRefs.size()]);
    }

    public JotCodeBlock getCodeBlock() {
        return body;
    }

    public String toString() {
        return Refl.signature(this);
    }

    // ------------------------------------------------------------ writing

    public void setModifiers(int m) {
        String t = Modifier.toString(m & ~Modifier.INTERFACE);
        int start = p[0];
        file.edit(p[2], p[3] - p[2], t.length() == 0 ? "" : t + " ");
        p[0] = start;
        p[2] = start;
        modifiers = m;
    }

    public void setParameterText(String t) {
        file.edit(p[4] + 1, p[5] - p[4] - 1, t);
        reparseHeader();
    }

    public JotParameterDeclaration addParameter(JotMarker marker, boolean before, String type, String n) {
        String decl = type + " " + n;
        String old = file.text.substring(p[4] + 1, p[5]).trim();
        if (old.length() > 0) {
            decl = marker == null && before ? decl + ", " + old : old + ", " + decl;
        }
        setParameterText(decl);
        for (int i = 0; i < params.size(); i++) {
            if (((Param) params.get(i)).name.equals(n)) {
                return (Param) params.get(i);
            }
        }
        return null;
    }

    public void addThrowSpecifier(JotMarker marker, boolean before, String n) {
        if (p[6] >= 0) {
            file.edit(p[6], 0, ", " + n);
        } else {
            file.edit(p[5] + 1, 0, " throws " + n);
        }
        reparseHeader();
    }

    /** Parses the declaration again after a change of its header; the body stays. */
    void reparseHeader() {
        for (int i = 0; i < params.size(); i++) {
            file.elems.remove(params.get(i));
        }
        int end = body != null ? body.p[0] : p[1];
        String header = file.text.substring(p[0], end);
        SrcBuilder.reparseHeader(this, header + (body != null ? "{}" : ""));
    }
}

/** A constructor of a source file. */
class SrcConstructor extends SrcMethod implements JotConstructorSource {

    SrcConstructor(SrcFile file, SrcClass owner, int start, int end) {
        super(file, owner, start, end);
    }
}
