// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.JBuilderToolBar), written from the plug-in's calls.
package com.borland.jbuilder;

import com.borland.primetime.actions.ActionGroup;

/** JBuilder's main tool bar groups. */
public class JBuilderToolBar {

    public static final ActionGroup GROUP_SearchBar = new ActionGroup("Search");
}
