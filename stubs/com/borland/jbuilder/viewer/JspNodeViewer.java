// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.viewer.JspNodeViewer), written from the plug-in's calls.
package com.borland.jbuilder.viewer;

import com.borland.primetime.ide.Context;
import com.borland.primetime.viewer.TextNodeViewer;

/** The source viewer of a JSP file. */
public class JspNodeViewer extends TextNodeViewer {

    public JspNodeViewer(Context context) {
        super(context);
    }
}
