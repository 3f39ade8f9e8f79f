// Stand-in for the JBuilder OpenTools API (com.borland.primetime.help.helpdb.DbUrlList), written from the plug-in's calls.
package com.borland.primetime.help.helpdb;

import java.util.Locale;

import com.borland.primetime.help.dataset.db.BTree;

/** The pages of the help: their ids, addresses, files and the locales they are in. */
public class DbUrlList extends Db {

    public final BTree localeTree;
    public final BTree idTree;
    public final BTree urlTree;
    public final BTree fileTree;

    public DbUrlList(Locale locale) {
        this(newTrees(new int[] { 3, 4, 2, 2 }), locale);
    }

    private DbUrlList(BTree[] trees, Locale locale) {
        super(trees);
        localeTree = trees[0];
        idTree = trees[1];
        urlTree = trees[2];
        fileTree = trees[3];
    }

    protected String getSuffix() {
        return "_url.dat";
    }

    public void set(int id, String url, String file, String anchor) {
        DbToc.add(idTree, new Object[] { new Integer(id), url, file, anchor });
        DbToc.add(urlTree, new Object[] { url, String.valueOf(id) });
        DbToc.add(fileTree, new Object[] { file, String.valueOf(id) });
    }
}
