// Stand-in for the JBuilder OpenTools API (com.borland.primetime.viewer.TextNodeViewer), written from the plug-in's calls.
package com.borland.primetime.viewer;

import com.borland.primetime.ide.Context;

/** The "Source" viewer of a text node: an editor on the node's text. */
public class TextNodeViewer extends AbstractTextNodeViewer {

    public TextNodeViewer(Context context) {
        super(context);
    }
}
