// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.viewer.XMLNodeViewer), written from the plug-in's calls.
package com.borland.jbuilder.viewer;

import com.borland.primetime.ide.Context;
import com.borland.primetime.viewer.TextNodeViewer;

/** The source viewer of a XML file. */
public class XMLNodeViewer extends TextNodeViewer {

    public XMLNodeViewer(Context context) {
        super(context);
    }
}
