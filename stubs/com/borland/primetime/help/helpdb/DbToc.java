// Stand-in for the JBuilder OpenTools API (com.borland.primetime.help.helpdb.DbToc), written from the plug-in's calls.
package com.borland.primetime.help.helpdb;

import com.borland.primetime.help.dataset.db.BTree;
import com.borland.primetime.help.dataset.db.Key;

/** The table of contents: topics, their ids, their child counts and their pages. */
public class DbToc extends Db {

    public final BTree topicTree;
    public final BTree idTree;
    public final BTree childTree;
    public final BTree urlTree;

    public DbToc() {
        this(newTrees(new int[] { 2, 2, 2, 3 }));
    }

    private DbToc(BTree[] trees) {
        super(trees);
        topicTree = trees[0];
        idTree = trees[1];
        childTree = trees[2];
        urlTree = trees[3];
    }

    protected String getSuffix() {
        return "_toc.dat";
    }

    /** Adds a topic with its page: a new topic id, its level and the id of its page in the URL list. */
    public void set(char[] topic, int topicLength, char[] url, int urlLength, int level, int urlId) {
        String title = new String(topic, 0, topicLength);
        int id = idTree.getCount() + 1;
        add(topicTree, new Object[] { title, new Integer(id) });
        add(idTree, new Object[] { new Integer(id), title });
        add(childTree, new Object[] { new Integer(id), new Integer(level) });
        add(urlTree, new Object[] { new Integer(id), new Integer(urlId), new String(url, 0, urlLength) });
    }

    static void add(BTree tree, Object[] row) {
        Key key = tree.getKey();
        for (int i = 0; i < row.length; i++) {
            if (row[i] instanceof Integer) {
                key.setElement(i, ((Integer) row[i]).intValue());
            } else {
                key.setElement(i, (String) row[i]);
            }
        }
        tree.addKey();
    }
}
