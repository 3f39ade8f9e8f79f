// Stand-in for the JBuilder OpenTools API (com.borland.primetime.help.helpdb.DbSearch), written from the plug-in's calls.
package com.borland.primetime.help.helpdb;

import java.text.Collator;
import java.util.Locale;

import com.borland.primetime.help.dataset.db.BTree;

/** The full-text search words of the help and the pages they are on. */
public class DbSearch extends Db {

    public final BTree tokenTree;
    public final BTree urlidTree;

    public DbSearch(Collator collator, Locale locale) {
        this(newTrees(new int[] { 3, 2 }));
    }

    private DbSearch(BTree[] trees) {
        super(trees);
        tokenTree = trees[0];
        urlidTree = trees[1];
    }

    protected String getSuffix() {
        return "_search.dat";
    }
}
