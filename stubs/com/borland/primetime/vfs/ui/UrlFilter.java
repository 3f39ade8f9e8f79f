// Stand-in for the JBuilder OpenTools API (com.borland.primetime.vfs.ui.UrlFilter), written from the plug-in's calls.
package com.borland.primetime.vfs.ui;

import com.borland.primetime.vfs.Url;

/**
 * A filter of the Url chooser: which Urls it shows, and its description.
 */
public interface UrlFilter {

    boolean accept(Url url);

    String getDescription();
}
