// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.viewer.JavaNodeSourceViewer), written from the plug-in's calls.
package com.borland.jbuilder.viewer;

import com.borland.primetime.ide.Context;
import com.borland.primetime.viewer.TextNodeViewer;

/** The "Source" viewer of a Java file node. */
public class JavaNodeSourceViewer extends TextNodeViewer {

    public JavaNodeSourceViewer(Context context) {
        super(context);
    }
}
