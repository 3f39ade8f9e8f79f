// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.node.java.JavaStructureConstants), written from the plug-in's calls.
package com.borland.jbuilder.node.java;

/** The element types and visibility sub-types of a Java structure. */
public interface JavaStructureConstants {
    int TYPE_ERRORS = 0;
    int TYPE_ERROR = 1;
    int TYPE_PACKAGE = 2;
    int TYPE_IMPORTS = 3;
    int TYPE_IMPORT = 4;
    int TYPE_IMPORT_ON_DEMAND = 5;
    int TYPE_CLASS = 6;
    int TYPE_INTERFACE = 7;
    int TYPE_FIELD = 8;
    int TYPE_METHOD = 9;
    int TYPE_CONSTRUCTOR = 10;
    int TYPE_STATIC_INITIALIZER = 11;
    int TYPE_INITIALIZER = 12;
    int TYPE_TODOS = 13;
    int TYPE_TODO = 14;
    int TYPE_MERGE_CONFLICTS = 15;
    int TYPE_MERGE_CONFLICT = 16;
    int TYPE_JAVADOC_CONFLICTS = 17;
    int TYPE_JAVADOC_CONFLICT = 18;
    int TYPE_WARNING = 19;
    int TYPE_LOCAL_CLASS = 1000;
    int TYPE_LOCAL_INTERFACE = 1001;
    int TYPE_ANONYMOUS_CLASS = 1002;

    int SUBTYPE_PRIVATE = 0;
    int SUBTYPE_PACKAGE = 1;
    int SUBTYPE_PROTECTED = 2;
    int SUBTYPE_PUBLIC = 3;
    int SUBTYPE_STATIC = 4;
}
