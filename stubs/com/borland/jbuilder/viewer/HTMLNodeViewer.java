// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.viewer.HTMLNodeViewer), written from the plug-in's calls.
package com.borland.jbuilder.viewer;

import com.borland.primetime.ide.Context;
import com.borland.primetime.viewer.TextNodeViewer;

/** The source viewer of a HTML file. */
public class HTMLNodeViewer extends TextNodeViewer {

    public HTMLNodeViewer(Context context) {
        super(context);
    }
}
