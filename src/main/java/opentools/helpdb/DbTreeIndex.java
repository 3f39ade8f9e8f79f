/*
 * Keeps a static registry that maps each tree type 0 to 11 to a TreeDescriptor: a tree name, a key
 * name, the int columns and the string columns of its keys. The static lookups read from that
 * registry. Each instance wraps a HelpDatabase and a print stream, and uses the registry to print
 * tree sizes and key dumps. It can also search all twelve trees, matching strings by prefix or
 * suffix and ints by equality. The static helpers build key element arrays, copy keys column by
 * column, and copy topics with their URLs from one TOC and URL list pair into another under new
 * URL ids.
 */
package opentools.helpdb;

import com.borland.primetime.help.dataset.db.BTree;
import com.borland.primetime.help.dataset.db.IntKeyElement;
import com.borland.primetime.help.dataset.db.Key;
import com.borland.primetime.help.dataset.db.KeyElement;
import com.borland.primetime.help.dataset.db.StringKeyElement;
import com.borland.primetime.help.helpdb.DbToc;
import com.borland.primetime.help.helpdb.DbUrlList;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Iterator;

import opentools.helpdb.ops.DbOperations;

public class DbTreeIndex implements TreeTypes, HelpConstants {
  /**
   * Both flags gate diagnostics written to System.err, not to out; debugAdd only controls the copy
   * count reported at the end of copyDatabase.
   */
  private static boolean debugAdd = false;
  private static boolean debug = false;
  protected HelpDatabase db;
  protected PrintStream out;
  /**
   * Filled once by the static block below; the keys are Integer tree types, the values
   * TreeDescriptor entries.
   */
  protected static HashMap treeInfo;
  static {
    treeInfo = new HashMap(12);
    // In each registration the first array lists the int columns and the second the string
    // columns; for every registered type they cover 0 to n-1 without gaps, e.g. type 10 has int
    // columns 0 and 2 and string column 1.
    register(0, "DbUrlList.localeTree", "Locale", null, new int[]{0, 1, 2});
    register(1, "DbUrlList.idTree", "UrlId", new int[]{0}, new int[]{1, 2, 3});
    register(2, "DbUrlList.urlTree", "url", null, new int[]{0, 1});
    register(3, "DbUrlList.fileTree", "file", null, new int[]{0, 1});
    register(4, "DbToc.topicTree", "Topic", new int[]{1}, new int[]{0});
    register(5, "DbToc.idTree", "Id", new int[]{0}, new int[]{1});
    register(6, "DbToc.childTree", "ChildList", new int[]{0, 1}, null);
    register(7, "DbToc.urlTree", "Url", new int[]{0, 1}, new int[]{2});
    register(8, "DbSearch.tokenTree", "Token", new int[]{2}, new int[]{0, 1});
    register(9, "DbSearch.urlidTree", "UrlId", new int[]{0, 1}, null);
    register(10, "DbIndex.indexTree", "Index", new int[]{0, 2}, new int[]{1});
    register(11, "DbIndex.topicTree", "Topic", new int[]{0, 2}, new int[]{1, 3});
  }

  /**
   * Null arrays are accepted because TreeDescriptor replaces them with empty ones, so the column
   * lookups below return null only for an unregistered type.
   */
  protected static void register(int i, String s, String s1, int ai[], int ai1[]) {
    treeInfo.put(new Integer(i), new TreeDescriptor(s, s1, ai, ai1));
  }

  /**
   * An unregistered type such as 12 or -1 gives null here and in the three lookups that follow.
   */
  public static String treeName(int i) {
    TreeDescriptor treedescriptor = (TreeDescriptor) treeInfo.get(new Integer(i));
    if (treedescriptor != null)
      return TreeDescriptor.getTreeName(treedescriptor);
    else
      return null;
  }

  public static String keyName(int i) {
    TreeDescriptor treedescriptor = (TreeDescriptor) treeInfo.get(new Integer(i));
    if (treedescriptor != null)
      return TreeDescriptor.getKeyName(treedescriptor);
    else
      return null;
  }

  public static int[] keyColumns(int i) {
    TreeDescriptor treedescriptor = (TreeDescriptor) treeInfo.get(new Integer(i));
    if (treedescriptor != null)
      return TreeDescriptor.getKeyColumns(treedescriptor);
    else
      return null;
  }

  public static int[] valueColumns(int i) {
    TreeDescriptor treedescriptor = (TreeDescriptor) treeInfo.get(new Integer(i));
    if (treedescriptor != null)
      return TreeDescriptor.getValueColumns(treedescriptor);
    else
      return null;
  }

  public DbTreeIndex(HelpDatabase helpdatabase, PrintStream printstream) {
    db = helpdatabase;
    // A null stream falls back to System.out, so every print method always has a target.
    out = printstream != null ? printstream : System.out;
  }

  public DbTreeIndex(HelpDatabase helpdatabase) {
    this(helpdatabase, null);
  }

  protected BTree getTree(int i) {
    BTree btree = null;
    btree = db.getTree(i);
    // A null tree for a type inside 0..11 is taken to mean the database is not open; outside that
    // range the type itself is rejected.
    if (btree == null)
      if (i < 0 || i > 11)
        throw new IllegalArgumentException("Tree type");
      else
        throw new IllegalStateException("DB is'not opened.");
    return btree;
  }

  public void printSize(int i) {
    BTree btree = getTree(i);
    out.println((new StringBuffer()).append(treeName(i)).append(" size ").append(btree.getCount()).toString());
    out.println();
  }

  /**
   * The loop stops at the first exception from getTree, so with no open database nothing is
   * printed.
   */
  public void printSizes() {
    for(int i=0; i<=11; i++)
      printSize(i);
  }

  public void dumpTree(int i) throws Exception {
    BTree btree = getTree(i);
    out.println((new StringBuffer()).append(treeName(i)).append(" size ").append(btree.getCount()).toString());
    Iterator iterator = DbOperations.keyIterator(btree);
    int j = 0;
    while (iterator.hasNext()) {
      Key key = (Key) iterator.next();
      out.println((new StringBuffer()).append(j++).append(" ) ").append(key.toString()).toString());
    }

    out.println();
  }

  public void searchSuffix(String s) throws Exception {
    for(int i=0; i<=11; i++) {
      Iterator iterator = DbOperations.keyIterator(getTree(i));
      int j = 0;
      while (iterator.hasNext()) {
        Key key = (Key) iterator.next();
        // Only string columns are tested, and j counts matching columns rather than keys: a key
        // whose columns 1 and 2 both end with s adds 2 and is printed twice, each line prefixed by
        // its column index.
        int ai[] = valueColumns(i);
        for(int k=0; k<ai.length; k++) {
          int l = ai[k];
          if (key.getStringElement(l).endsWith(s)) {
            out.println((new StringBuffer()).append(l).append(") ").append(key).toString());
            j++;
          }
        }

      }
      // The per-tree total is printed only when something matched, so trees without hits produce
      // no output.
      if (j > 0) {
        out.println((new StringBuffer()).append(treeName(i)).append(" found ").append(j).toString());
        out.println();
      }
    }
  }

  public void searchPrefix(String s) throws Exception {
    for(int i=0; i<=11; i++) {
      Iterator iterator = DbOperations.keyIterator(getTree(i));
      int j = 0;
      while (iterator.hasNext()) {
        Key key = (Key) iterator.next();
        int ai[] = valueColumns(i);
        for(int k=0; k<ai.length; k++) {
          int l = ai[k];
          // Same scan as searchSuffix with startsWith, again counting one hit per matching column.
          if (key.getStringElement(l).startsWith(s)) {
            out.println((new StringBuffer()).append(l).append(") ").append(key).toString());
            j++;
          }
        }

      }
      if (j > 0) {
        out.println((new StringBuffer()).append(treeName(i)).append(" found ").append(j).toString());
        out.println();
      }
    }
  }

  public void searchById(int i) throws Exception {
    for(int j=0; j<=11; j++) {
      Iterator iterator = DbOperations.keyIterator(getTree(j));
      int k = 0;
      while (iterator.hasNext()) {
        Key key = (Key) iterator.next();
        // Only int columns are compared, so types 0, 2 and 3, which have none, never report a
        // match.
        int ai[] = keyColumns(j);
        for(int l=0; l<ai.length; l++) {
          int i1 = ai[l];
          if (key.getIntElement(i1) == i) {
            out.println((new StringBuffer()).append(i1).append(") ").append(key).toString());
            k++;
          }
        }

      }
      if (k > 0) {
        out.println((new StringBuffer()).append(treeName(j)).append(" found ").append(k).toString());
        out.println();
      }
    }
  }

  public static KeyElement[] newKeyElements(int i) {
    int ai[] = keyColumns(i);
    int ai1[] = valueColumns(i);
    if (ai == null || ai1 == null)
      return null;
    // Slots are filled by column index, not list order; for type 8, int column 2 and string
    // columns 0 and 1 give String, String, Int.
    KeyElement akeyelement[] = new KeyElement[ai.length + ai1.length];
    for(int k=0; k<ai.length; k++)
      akeyelement[ai[k]] = new IntKeyElement();

    for(int k=0; k<ai1.length; k++)
      akeyelement[ai1[k]] = new StringKeyElement();
    return akeyelement;
  }

  public static void copyKey(Key key, Key key1, int i) throws Exception {
    int ai[] = keyColumns(i);
    int ai1[] = valueColumns(i);
    if (ai == null || ai1 == null)
      return;
    // Column k is read and written as an int when it is listed among the int columns, otherwise as
    // a string; for type 4, column 0 is copied as a string and column 1 as an int.
    for(int k=0; k<ai.length + ai1.length; k++)
      if (containsIndex(ai, k)) {
        key1.setElement(k, key.getIntElement(k));
      } else {
        key1.setElement(k, key.getStringElement(k));
      }

  }

  public static void copyDatabase(DbToc dbtoc, DbToc dbtoc1, DbUrlList dburllist, DbUrlList dburllist1)
      throws Exception {
	  
	    // The source TOC url, child and id trees and the source URL id tree are all read through
	    // their own Key objects; after an exact findKey the code reads the remaining elements from
	    // that same Key.
	    BTree btree = dbtoc.urlTree;
	    Key key = btree.getKey();
	    BTree btree1;
	    Key key2;

	    btree1 = dbtoc.childTree;
	    key2 = btree1.getKey();

	    BTree btree3 = dbtoc.idTree;
	    Key key5 = btree3.getKey();

	    BTree btree4 = dburllist.idTree;
	    Key key6 = btree4.getKey();

	    BTree btree5 = dburllist1.idTree;
	    if (btree5 != null) {
	      // pick the first URL id for the copied entries
	      int i2;
	      // Candidate ids start one past the destination's count and rise until the probe in the
	      // source URL id tree returns FOUND_GREATER_THAN; i2 then becomes the id of the first
	      // copied URL.
	      for(i2 = btree5.getCount() + 1; i2 < 0x7fffffff; i2++) {
	        key6.setElement(0, i2);
	        if (btree4.findKey() == Key.FOUND_GREATER_THAN)
	          break;
	      }

	      int j2 = 1;
	      int l1 = 0;
	      // Topic ids are probed from 1 up to the source id tree's count, so ids above that count
	      // are never visited.
	      for(int k2 = 1; k2 <= btree3.getCount(); k2++) {
	        key5.setElement(0, k2);
	        int i3 = btree3.findKey();
	        boolean flag = i3 == Key.FOUND_EXACT;
	        // Missing ids and the entry whose column 1 equals the fixed string literal are
	        // skipped.
	        if (flag && !"JBuilder Help".equals(key5.getStringElement(1))) {
	          if (debug)
	            System.err.println((new StringBuffer()).append("Search by Topic ID: ").append(key5).toString());
	          // The lookups chain by column: the topic id finds the TOC url key, its column 1
	          // gives the URL id, and that URL id finds the three URL strings in key6.
	          key.setElement(0, key5.getIntElement(0));
	          int j3 = btree.findKey();
	          boolean flag1 = j3 == Key.FOUND_EXACT;
	          if (flag1) {
	            if (debug) {
	              System.err.println((new StringBuffer()).append("Get URL ID: ").append(key).toString());
	              System.err.println("Search by URL");
	            }
	            key6.setElement(0, key.getIntElement(1));
	            int k3 = btree4.findKey();
	            boolean flag2 = k3 == Key.FOUND_EXACT;
	            if (flag2) {
	              if (debug) {
	                System.err.println((new StringBuffer()).append("Get URL ID Key: ").append(key6).toString());
	                System.err.println("Search by URL ID");
	              }
	              key2.setElement(0, key5.getIntElement(0));
	              btree1.findKey();
	              boolean flag3 = btree1.findKey() == Key.FOUND_EXACT;
	              if (flag3) {
	                if (debug)
	                  System.err.println((new StringBuffer()).append("Get Child Key: ").append(key2).toString());
	                // j2 starts at 1 and stays within 1..3; a topic whose child key has column 1
	                // above 0 is written at the current j2 and then raises it, except at 3, where
	                // j2 is lowered first, so three such topics in a row are written with 1, 2, 2.
	                if (key2.getIntElement(1) > 0 && j2 == 3)
	                  j2--;
	                setToc(dbtoc1, key5.getStringElement(1), key.getStringElement(2), j2, i2);
	                setUrl(dburllist1, i2, key6.getStringElement(1), key6.getStringElement(2), key6.getStringElement(3));
	                if (key2.getIntElement(1) > 0)
	                  j2++;
	                // Each copied topic and URL pair uses the next id, so new URL ids are
	                // consecutive from the starting candidate, and l1 counts the copies.
	                i2++;
	                l1++;
	              }
	            }
	          }
	        }
	      }

	      if (debugAdd)
	        System.err.println((new StringBuffer()).append("Add: ").append(l1).append(" keys.").toString());
	      else
	        return;
	    } else {
	      // Thrown before anything is written when the destination URL list has no id tree.
	      throw new IllegalStateException("Can't open Destination DB");
	    }
  }

  protected static void setToc(DbToc dbtoc, String s, String s1, int i, int j) throws Exception {
    if (debug)
      System.err.println((new StringBuffer()).append("SetDbToc: ").append(s).append(";").append(s1).append(";").append(i).append(";").append(j).toString());
    // Passes both strings as char arrays with their lengths, plus the two ints unchanged.
    dbtoc.set(s.toCharArray(), s.length(), s1.toCharArray(), s1.length(), i, j);
  }

  protected static void setUrl(DbUrlList dburllist, int i, String s, String s1, String s2) throws Exception {
    if (debug)
      System.err.println((new StringBuffer()).append("SetDbUrl: ").append(s).append(";").append(s1).append(";").append(s2).append(";").append(i).append("\n").toString());
    dburllist.set(i, s, s1, s2);
  }

  /**
   * Linear scan used by copyKey to tell int columns from string columns.
   */
  protected static boolean containsIndex(int ai[], int i) {
    for(int j=0; j<ai.length; j++)
      if (ai[j] == i)
        return true;

    return false;
  }
}
