// Stand-in for the JBuilder OpenTools API (com.borland.primetime.help.helpdb.Db), written from the plug-in's calls.
package com.borland.primetime.help.helpdb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;

import com.borland.primetime.help.dataset.db.BTree;
import com.borland.primetime.help.dataset.db.Key;

/** A help database: a few B-trees kept in one file, basePath + dbName + the kind's suffix. */
public abstract class Db {

    private File file;
    private final BTree[] trees;

    protected Db(BTree[] trees) {
        this.trees = trees;
        for (int i = 0; i < trees.length; i++) {
            trees[i].setStore(new Runnable() {
                public void run() {
                    save();
                }
            });
        }
    }

    protected abstract String getSuffix();

    protected static BTree[] newTrees(int[] columns) {
        BTree[] trees = new BTree[columns.length];
        for (int i = 0; i < columns.length; i++) {
            trees[i] = new BTree(columns[i]);
        }
        return trees;
    }

    public void create(String basePath, String dbName) {
        file = new File(basePath + dbName + getSuffix());
        save();
    }

    /** Reads the trees from the database's file (none: empty); an unreadable file is an IllegalStateException. */
    public void open(String basePath, String dbName) {
        file = new File(basePath + dbName + getSuffix());
        try {
            if (file.exists()) {
                read();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Can't open " + file + ": " + e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Can't open " + file + ": " + e);
        }
    }

    private void read() throws IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
        try {
            for (int t = 0; t < trees.length; t++) {
                int count = in.readInt();
                for (int i = 0; i < count; i++) {
                    trees[t].copyKey((Key) in.readObject());
                }
                trees[t].finalizeCopy();
            }
        } finally {
            in.close();
        }
    }

    /** Opens the database to add to it, creating it when its file is not there. */
    public void append(String basePath, String dbName) {
        if (new File(basePath + dbName + getSuffix()).exists()) {
            open(basePath, dbName);
        } else {
            create(basePath, dbName);
        }
    }

    public void close() {
        save();
        file = null;
    }

    void save() {
        if (file == null) {
            return;
        }
        try {
            file.getParentFile().mkdirs();
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            try {
                for (int t = 0; t < trees.length; t++) {
                    out.writeInt(trees[t].getCount());
                    for (Iterator keys = trees[t].keys(); keys.hasNext();) {
                        out.writeObject(keys.next());
                    }
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
