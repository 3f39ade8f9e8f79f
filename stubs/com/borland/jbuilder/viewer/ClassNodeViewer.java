// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.viewer.ClassNodeViewer), written from the plug-in's calls.
package com.borland.jbuilder.viewer;

import com.borland.primetime.ide.Context;
import com.borland.primetime.viewer.TextNodeViewer;

/** The source viewer of a class file. */
public class ClassNodeViewer extends TextNodeViewer {

    public ClassNodeViewer(Context context) {
        super(context);
    }
}
