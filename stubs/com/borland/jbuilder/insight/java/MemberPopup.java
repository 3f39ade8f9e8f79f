// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.insight.java.MemberPopup), written from the plug-in's calls.
package com.borland.jbuilder.insight.java;

import com.borland.primetime.insight.AbstractInsightPopup;

import java.awt.Window;

/** The popup of member insight: the MemberItems that may follow the caret. */
public class MemberPopup extends AbstractInsightPopup {
    public MemberPopup(Window owner, MemberItem[] items) {
        super(owner);
        list.setListData(items);
        pack();
    }
}
