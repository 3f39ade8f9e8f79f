// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.node.java.JavaStructureElement), written from the plug-in's calls.
package com.borland.jbuilder.node.java;

import com.borland.jbuilder.java.SourceInfo;
import com.sun.tools.javac.v8.tree.Tree;
import com.sun.tools.javac.v8.util.Position;

/**
 * One entry of a Java structure: its type (JavaStructureConstants), visibility sub-type, name, 1-based line and
 * column, and what it stands for (getItemInfo).
 */
public class JavaStructureElement implements JavaStructureConstants {
    public int type;
    public int subType;
    public String name;
    public int line;
    public int column;
    public int startPosition;
    public int endPosition;
    public int flags;
    /** The character offset of the element in the text. */
    public int offset;
    protected ItemInfo itemInfo;

    public JavaStructureElement() {
    }

    public JavaStructureElement(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /** startPosition and endPosition are packed positions (see Position). */
    public JavaStructureElement(int type, int subType, String name, int startPosition, int endPosition, int flags) {
        this.type = type;
        this.subType = subType;
        this.name = name;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.flags = flags;
        this.line = Position.line(startPosition);
        this.column = Position.column(startPosition);
    }

    public int getType() {
        return type;
    }

    public ItemInfo getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(ItemInfo itemInfo) {
        this.itemInfo = itemInfo;
    }

    public String toString() {
        return name;
    }

    /** What an element stands for. */
    public static class ItemInfo {
    }

    public static class ClassType extends ItemInfo {
        protected Tree.ClassDef classDef;

        public ClassType(Tree.ClassDef classDef) {
            this.classDef = classDef;
        }

        public Tree.ClassDef getClassDef() {
            return classDef;
        }
    }

    public static class MethodInfo extends ItemInfo {
        protected Tree.MethodDef funDef;

        public MethodInfo(Tree.MethodDef funDef) {
            this.funDef = funDef;
        }

        public Tree.MethodDef getFunDef() {
            return funDef;
        }
    }

    public static class FieldInfo extends ItemInfo {
        protected Tree.VarDef varDef;

        public FieldInfo(Tree.VarDef varDef) {
            this.varDef = varDef;
        }

        public Tree.VarDef getVarDef() {
            return varDef;
        }
    }

    public static class ErrorType extends ItemInfo {
        protected ErrorInfo errorInfo;
        protected SourceInfo sourceInfo;

        public ErrorType(ErrorInfo errorInfo, SourceInfo sourceInfo) {
            this.errorInfo = errorInfo;
            this.sourceInfo = sourceInfo;
        }

        public ErrorInfo getErrorInfo() {
            return errorInfo;
        }

        public SourceInfo getSourceInfo() {
            return sourceInfo;
        }
    }
}
