// Stand-in for the JBuilder OpenTools API (com.borland.primetime.help.helpdb.DbIndex), written from the plug-in's calls.
package com.borland.primetime.help.helpdb;

import java.text.Collator;

import com.borland.primetime.help.dataset.db.BTree;

/** The help's index entries and their topics. */
public class DbIndex extends Db {

    public final BTree indexTree;
    public final BTree topicTree;

    public DbIndex(Collator collator) {
        this(newTrees(new int[] { 3, 4 }));
    }

    private DbIndex(BTree[] trees) {
        super(trees);
        indexTree = trees[0];
        topicTree = trees[1];
    }

    protected String getSuffix() {
        return "_index.dat";
    }
}
