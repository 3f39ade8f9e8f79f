// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.insight.java.MemberItem), written from the plug-in's calls.
package com.borland.jbuilder.insight.java;

/** One choice of a member insight list: a local, constructor, method, class or package. */
public class MemberItem {
    public static final int LOCAL_MEMBER = 1;
    public static final int FIELD_MEMBER = 2;
    public static final int CONSTRUCTOR_MEMBER = 4;
    public static final int METHOD_MEMBER = 8;
    public static final int CLASS_MEMBER = 16;
    public static final int PACKAGE_MEMBER = 32;

    protected int category;
    protected String name;
    protected String type;
    protected String ownerClassName;
    protected String[][] parameters;

    /** parameters: one array of parameter type names a signature (null if none). */
    public MemberItem(int category, String name, String type, String ownerClassName, String[][] parameters) {
        this.category = category;
        this.name = name;
        this.type = type;
        this.ownerClassName = ownerClassName;
        this.parameters = parameters;
    }

    public int getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    /** The type of a field or local, the return type of a method. */
    public String getType() {
        return type;
    }

    public String getOwnerClassName() {
        return ownerClassName;
    }

    public String[][] getParameters() {
        return parameters;
    }

    public String toDebugString() {
        StringBuffer sb = new StringBuffer("MemberItem[category=").append(category).append(", name=").append(name)
            .append(", type=").append(type).append(", owner=").append(ownerClassName);
        for (int i = 0; parameters != null && i < parameters.length; i++) {
            sb.append(", (");
            for (int j = 0; j < parameters[i].length; j++) {
                sb.append(j > 0 ? ", " : "").append(parameters[i][j]);
            }
            sb.append(')');
        }
        return sb.append(']').toString();
    }

    public String toString() {
        return name;
    }
}
