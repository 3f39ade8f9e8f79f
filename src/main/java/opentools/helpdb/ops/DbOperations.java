/*
 * Static helpers that work on a HelpDatabase's Db objects and trees: closing a Db, appending a
 * Db's data by its concrete class, copying keys between B-trees with an optional filter, and
 * choosing how to iterate a tree. Two static values are shared by all callers: mode, which selects
 * the iterator, and dirty, which changes how copyKeys and appendDb proceed.
 */
package opentools.helpdb.ops;

import com.borland.primetime.help.dataset.db.BTree;
import com.borland.primetime.help.dataset.db.Key;
import com.borland.primetime.help.helpdb.Db;
import com.borland.primetime.help.helpdb.DbIndex;
import com.borland.primetime.help.helpdb.DbSearch;
import com.borland.primetime.help.helpdb.DbToc;
import com.borland.primetime.help.helpdb.DbUrlList;

import java.util.Collections;
import java.util.Iterator;

import app.state.ActionCollection;
import opentools.helpdb.HelpDatabase;
import opentools.helpdb.LocaleKeyFilter;
import opentools.helpdb.TreeTypes;

/**
 * Static solutions for operations on Help DBs
 */
public class DbOperations implements TreeTypes {
  /**
   * Values below 5 make keyIterator use KeyIterator, while the default of 5 uses the tree's own
   * key iterator.
   */
  private static int mode = 5;

  public static boolean dirty;

  public static void closeDb(HelpDatabase helpDb, int type) {
    Db db = helpDb.getDb(type);
    db.close();
  }

  public static void copyKeys(BTree sourceTree, BTree destinationTree, int type,
                              LocaleKeyFilter keyFilter)
  throws Exception {
    // With dirty false on entry, every pass checks hasNext before taking a key, so an empty source
    // still finalizes and saves an empty destination.
    boolean flag = dirty;

    destinationTree.initCopy(destinationTree.getKey());
    Iterator i = sourceTree.keys();
    boolean checkNext = !flag;
    while (true) {
      if (checkNext) {
        if (!i.hasNext()) {
          destinationTree.finalizeCopy();
          destinationTree.save();
          if (ActionCollection.depth != 0)
            dirty = !flag;
          return;
        }
        checkNext = false;
        continue;
      }
      Key key = (Key) i.next();
      // Keys that the filter matches are skipped rather than copied, and a null filter copies
      // every key.
      if (keyFilter != null && keyFilter.matches(key, type)) {
        checkNext = true;
        continue;
      }
      destinationTree.copyKey(key);
      checkNext = true;
    }
  }

  public static Iterator keyIterator(BTree tree) {
    Object object = null;

    if (mode < 5) {
      object = new KeyIterator(tree);
    } else {
      try {
        object = tree.keys();
      } catch (Exception e) {
        // An exception from keys() yields an empty iterator instead of propagating.
        object = Collections.EMPTY_LIST.iterator();
      }
    }
    return (Iterator) object;
  }

  public static void setMode(int mode) {
    DbOperations.mode = mode;
  }

  /**
   * With dirty false, the branch for the Db's concrete class appends its data from basePath and
   * dbName, then returns. A Db of none of the four classes ends in IllegalArgumentException.
   */
  public static void appendDb(HelpDatabase helpDb, int type) {
    boolean flag = dirty;

    Db db = helpDb.getDb(type);
    String basePath = helpDb.getBasePath();
    String dbName = helpDb.getDbName();

    if (db instanceof DbToc) {
      ((DbToc) db).append(basePath, dbName);
      if (!flag) return;
      ActionCollection.depth++;
    }
    if (db instanceof DbUrlList) {
      ((DbUrlList) db).append(basePath, dbName);
      if (!flag) return;
    }
    if (db instanceof DbSearch) {
      ((DbSearch) db).append(basePath, dbName);
      if (!flag) return;
    }
    if (db instanceof DbIndex) {
      ((DbIndex) db).append(basePath, dbName);
      if (!flag) return;
    }
    throw new IllegalArgumentException("Db type");
  }

  public static void closeStore(HelpDatabase helpDb, int type) {
    Db db = helpDb.getDb(type);
    db.close();
  }
}
