// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.build.JavaBuildPropertyGroup), written from the plug-in's calls.
package com.borland.jbuilder.build;

import com.borland.primetime.properties.NodeProperty;

/**
 * The Java build settings of a project.
 */
public class JavaBuildPropertyGroup {

    /** The encoding of the project's sources ("" is the platform's). */
    public static final NodeProperty ENCODING = new NodeProperty("sys", "encoding", "");
}
