/*
 * Groups the four help Db objects (URL list, TOC, search and index) that share one base path and
 * database name, and tracks a state code per type in stateMap. The per-type operations act only
 * from certain states: append, create and open need READY or COPIED, while close and commit need
 * any other state. Each success records the next state through setState. Every setState rebuilds
 * treeMap from the Db objects' tree fields, so getTree reflects the latest transition. File paths
 * are basePath plus dbName plus a per-type suffix, looked up either by type code or by Db class.
 */
package opentools.helpdb;

import com.borland.primetime.help.dataset.db.BTree;
import com.borland.primetime.help.helpdb.Db;
import com.borland.primetime.help.helpdb.DbIndex;
import com.borland.primetime.help.helpdb.DbSearch;
import com.borland.primetime.help.helpdb.DbToc;
import com.borland.primetime.help.helpdb.DbUrlList;

import java.io.File;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import app.state.ActionCollection;
import opentools.help.HelpDocs;
import opentools.helpdb.ops.DbOperations;

/**
 * <p> A <code>HelpDatabase</code> object is a file container for a Help
 * database that consists with a number of B-trees.<code>HelpDatabase</code>
 * helps to handle Db objects comprised the available Db implementation,
 * <code>Db</code> files, <code>BTree</code> objects and Help DB state.</p>
 *
 *
 */
public class HelpDatabase implements HelpConstants, TreeTypes {
  /**
   * These state codes are stored per type in stateMap. Every type starts in READY_STATE, and
   * commitDb sets COPIED_STATE.
   */
  public static final int BUILT_STATE = 2; //Db has been already built
  public static final int READY_STATE = 3; //Db object is ready

  public static final int CREATED_STATE = 5; //Db has been just created
  public static final int OPENED_STATE = 1; //Db is opened for operations with B-trees
  public static final int COPIED_STATE = 4;

  /**
   * The four Db classes are loaded once in the static initializer and used as keys of
   * classFileNames.
   */
  static Class INDEX_CLASS;
  static Class SEARCH_CLASS;
  static Class TOC_CLASS;
  static Class URL_CLASS;
  protected String basePath;
  protected String dbName;
  /**
   * The collator is shared by all instances for index and search ordering, and it is null when the
   * locale's language is English.
   */
  protected static RuleBasedCollator collator;
  protected DbIndex indexDb;
  /**
   * Maps each Integer type code to its Db object, and is built lazily by initDbMap.
   */
  protected HashMap dbMap;
  protected DbSearch searchDb;
  protected DbToc tocDb;
  protected DbUrlList urlListDb;

  protected static Locale locale = Locale.ENGLISH;

  /**
   * Both maps give the same file suffix, one keyed by Db class and one by Integer type code.
   * typeFileNames also defines which type codes are valid.
   */
  protected static HashMap classFileNames;
  protected static HashMap typeFileNames;

  /**
   * stateMap maps an Integer type code to an Integer state. treeMap maps Integer tree ids 0 to 11
   * to the BTree fields of the Db objects.
   */
  protected HashMap stateMap;
  protected HashMap treeMap;
  public static int changeCount;

  static {
    // locale is initialized before this block runs, so with English the collator stays null. Other
    // languages get tertiary strength, and Japanese also gets full decomposition.
    String language = locale.getLanguage();
    collator = null;
    if (!language.equals("en"))  {
      collator = (RuleBasedCollator) Collator.getInstance(locale);
      collator.setStrength(Collator.TERTIARY);
      if (language.equals("ja"))
        collator.setDecomposition(Collator.FULL_DECOMPOSITION);
      else
        collator.setDecomposition(Collator.CANONICAL_DECOMPOSITION);
    }

    typeFileNames = new HashMap(4);
    classFileNames = new HashMap(4);

    typeFileNames.put(new Integer(URL_TYPE), "_url.dat");
    typeFileNames.put(new Integer(TOC_TYPE), "_toc.dat");
    typeFileNames.put(new Integer(SEARCH_TYPE), "_search.dat");
    typeFileNames.put(new Integer(INDEX_TYPE), "_index.dat");

    // The class fields are still null when this runs, so each ternary calls loadClass and stores
    // the result.
    classFileNames.put(URL_CLASS = (URL_CLASS == null) ? loadClass("com.borland.primetime.help.helpdb.DbUrlList") :
                       URL_CLASS, "_url.dat");
    classFileNames.put(TOC_CLASS = (TOC_CLASS == null) ? loadClass("com.borland.primetime.help.helpdb.DbToc") :
                       TOC_CLASS, "_toc.dat");
    classFileNames.put(SEARCH_CLASS = (SEARCH_CLASS == null) ? loadClass("com.borland.primetime.help.helpdb.DbSearch") :
                       SEARCH_CLASS, "_search.dat");
    classFileNames.put(INDEX_CLASS = (INDEX_CLASS == null) ? loadClass("com.borland.primetime.help.helpdb.DbIndex") :
                       INDEX_CLASS, "_index.dat");
  }

  public HelpDatabase() {
    this(null);
  }

  public HelpDatabase(String dbName) {
    this(null, dbName);
  }

  /**
   * Builds the four Db objects with the shared collator and locale, then puts every type in
   * READY_STATE. A null basePath falls back to HelpDocs.getDocRoot(), and a null dbName falls back
   * to "jbuilder".
   */
  public HelpDatabase(String basePath, String dbName) {
    int i = changeCount;

    stateMap = new HashMap(4);
    dbMap = null;
    treeMap = null;

    tocDb = new DbToc();
    indexDb = new DbIndex(collator);
    searchDb = new DbSearch(collator, locale);
    urlListDb = new DbUrlList(locale);

    basePath = (basePath != null) ? basePath : HelpDocs.getDocRoot();
    basePath.replace(File.separatorChar, '/');
    // A '/' is appended when missing so buildPath can concatenate the name directly; for example,
    // "/docs" becomes "/docs/". An empty path makes charAt throw StringIndexOutOfBoundsException.
    if (basePath.charAt(basePath.length() - 1) != '/') {
      StringBuffer stringBuffer = new StringBuffer(basePath);
      stringBuffer.append('/');
      basePath = stringBuffer.toString();
    }
    this.basePath = basePath;

    this.dbName = (dbName != null) ? dbName : "jbuilder";

    initStates();

    // When ActionCollection.depth is nonzero, the shared changeCount advances by one from its
    // value at entry.
    if (ActionCollection.depth != 0)
      changeCount=i+1;
  }

  /**
   * Runs DbOperations.appendDb only from READY or COPIED, then records BUILT_STATE. An exception
   * is printed to standard error and leaves the state unchanged, as in closeDb, createDb and
   * commitDb.
   */
  public void appendDb(int type) {
    int i = getState(type);
    if (i == READY_STATE || i == COPIED_STATE)
      try {
        DbOperations.appendDb(this, type);
        setState(type, BUILT_STATE);
      } catch (Exception exception) {
        System.err.println(exception.getMessage());
      }
  }

  /**
   * Each *All method runs TOC, index, search, then URL. Each call checks its own state, so types
   * in a state that does not qualify are skipped.
   */
  public void appendAll() {
    appendDb(TOC_TYPE);
    appendDb(INDEX_TYPE);
    appendDb(SEARCH_TYPE);
    appendDb(URL_TYPE);
  }

  /**
   * Turns a missing class into NoClassDefFoundError, so a failure here aborts class
   * initialization.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Closes a type only when it is neither READY nor COPIED, then returns it to READY_STATE.
   */
  public void closeDb(int type) {
    int i = getState(type);
    if (i != READY_STATE && i != COPIED_STATE)
      try {
        DbOperations.closeDb(this, type);
        setState(type, READY_STATE);
      } catch (Exception exception) {
        System.err.println(exception.getMessage());
      }
  }

  public void closeAll() {
    closeDb(TOC_TYPE);
    closeDb(INDEX_TYPE);
    closeDb(SEARCH_TYPE);
    closeDb(URL_TYPE);
  }

  /**
   * Calls create on the Db with basePath and dbName, then records CREATED_STATE.
   */
  public void createDb(int type) {
    int i = getState(type);
    if (i == READY_STATE || i == COPIED_STATE)
      try {
        getDb(type).create(basePath, dbName);
        setState(type, CREATED_STATE);
      } catch (Exception exception) {
        System.err.println(exception.getMessage());
      }
  }

  public void createAll() {
    createDb(TOC_TYPE);
    createDb(INDEX_TYPE);
    createDb(SEARCH_TYPE);
    createDb(URL_TYPE);
  }

  public String getBasePath() {
    return basePath;
  }

  public String getDbName() {
    return dbName;
  }

  /**
   * An unknown type code throws IllegalArgumentException.
   */
  public Db getDb(int type) {
    if (dbMap == null)
      initDbMap();
    Db db = (Db) dbMap.get(new Integer(type));
    if (db == null)
      throw new IllegalArgumentException("Db type");
    return db;
  }

  public File getFile(Db db) {
    File file = null;
    String fileName = getDbPath(db);
    if (fileName != null) {
      file = new File(fileName);
    }
    return file;
  }

  public File getTypeFile(int type) {
    File file = null;
    String fileName = getTypePath(type);
    if (fileName != null) {
      file = new File(fileName);
    }
    return file;
  }

  /**
   * Joins basePath, dbName and the suffix; for example, "/docs/" + "jbuilder" + "_toc.dat" gives
   * "/docs/jbuilder_toc.dat". A null suffix, which comes from an unknown type or Db class, throws
   * IllegalArgumentException.
   */
  protected String buildPath(String fileName) {
    if (fileName == null) {
      throw new IllegalArgumentException("Db prefix");
    }
    StringBuffer stringBuffer = new StringBuffer(basePath);
    stringBuffer.append(dbName).append(fileName);
    return stringBuffer.toString();
  }


  /**
   * The lookup uses the exact runtime class. A null db, or a Db whose class is not one of the four
   * keys, reaches buildPath with null and throws.
   */
  public String getDbPath(Db db) {
    String fileName = null;
    if (db != null) {
      Class key = db.getClass();
      fileName = (String) classFileNames.get(key);
    }
    return buildPath(fileName);
  }

  public String getTypePath(int type) {
    return buildPath((String) typeFileNames.get(new Integer(type)));
  }

  public DbIndex getIndexDb() {
    return indexDb;
  }

  public File getIndexFile() {
    return getTypeFile(INDEX_TYPE);
  }

  public DbSearch getSearchDb() {
    return searchDb;
  }

  public File getSearchFile() {
    return getTypeFile(SEARCH_TYPE);
  }

  /**
   * Type codes not in typeFileNames throw. Valid codes always have a state, because the
   * constructor called initStates.
   */
  public int getState(int type) {
    Integer i = new Integer(type);
    if (typeFileNames.get(i) == null) {
      throw new IllegalArgumentException("Db type");
    }
    return ((Integer) stateMap.get(i)).intValue();
  }

  public DbToc getTocDb() {
    return tocDb;
  }

  public File getTocFile() {
    return getTypeFile(TOC_TYPE);
  }

  public Set getDbTypes() {
    if (dbMap == null)
      initDbMap();
    return dbMap.keySet();
  }

  public DbUrlList getUrlListDb() {
    return urlListDb;
  }

  public File getUrlListFile() {
    return getTypeFile(URL_TYPE);
  }

  /**
   * Tree ids 0 to 11 are valid, so a null tree for one of them raises IllegalStateException, while
   * any other id raises IllegalArgumentException.
   */
  public BTree getTree(int type) {
    if (treeMap == null)
      initTreeMap();
    BTree tree = (BTree) treeMap.get(new Integer(type));
    if (tree == null) {
      if ((type >= 0) && (type <= 11)) {
        throw new IllegalStateException("DB isn't opened");
      }
      throw new IllegalArgumentException("Tree type");
    }
    return tree;
  }

  public Set getTreeTypes() {
    if (treeMap == null)
      initTreeMap();
    return treeMap.keySet();
  }

  protected void initDbMap() {
    if (dbMap == null)
      dbMap = new HashMap(4);
    dbMap.put(new Integer(URL_TYPE), urlListDb);
    dbMap.put(new Integer(TOC_TYPE), tocDb);
    dbMap.put(new Integer(SEARCH_TYPE), searchDb);
    dbMap.put(new Integer(INDEX_TYPE), indexDb);
  }

  protected void initStates() {
    setState(URL_TYPE, READY_STATE);
    setState(TOC_TYPE, READY_STATE);
    setState(SEARCH_TYPE, READY_STATE);
    setState(INDEX_TYPE, READY_STATE);
  }

  /**
   * Re-reads every tree field, so the map holds whatever BTree objects the Db instances reference
   * at this call. When changeCount is nonzero at entry, ActionCollection.depth is incremented.
   */
  protected void initTreeMap() {
    int i = changeCount;
    if (treeMap == null) {
      treeMap = new HashMap(12);
    }
    // Ids 0 to 3 are URL list trees, 4 to 7 are TOC trees, 8 and 9 are search trees, and 10 and 11
    // are index trees.
    treeMap.put(new Integer(0), urlListDb.localeTree);
    treeMap.put(new Integer(1), urlListDb.idTree);
    treeMap.put(new Integer(2), urlListDb.urlTree);
    treeMap.put(new Integer(3), urlListDb.fileTree);
    treeMap.put(new Integer(4), tocDb.topicTree);
    treeMap.put(new Integer(5), tocDb.idTree);
    treeMap.put(new Integer(6), tocDb.childTree);
    treeMap.put(new Integer(7), tocDb.urlTree);
    treeMap.put(new Integer(8), searchDb.tokenTree);
    treeMap.put(new Integer(9), searchDb.urlidTree);
    treeMap.put(new Integer(10), indexDb.indexTree);
    treeMap.put(new Integer(11), indexDb.topicTree);

    if (i != 0)
      ActionCollection.depth++;
  }

  /**
   * Unlike the other transitions, failures from open are not caught; they propagate to the caller
   * and leave the state unchanged.
   */
  public void openDb(int type) {
    int i = getState(type);
    if (i == READY_STATE || i == COPIED_STATE) {
      Db db = getDb(type);
      db.open(basePath, dbName);
      setState(type, OPENED_STATE);
    }
  }

  public void openAll() {
    openDb(TOC_TYPE);
    openDb(INDEX_TYPE);
    openDb(SEARCH_TYPE);
    openDb(URL_TYPE);
  }

  /**
   * Closes the store through DbOperations.closeStore and marks COPIED_STATE, which lets the type
   * be opened, created or appended again. On failure, closeDb resets the type to READY_STATE,
   * because its state is still neither READY nor COPIED.
   */
  public void commitDb(int type) {
    int i = getState(type);
    if (i != READY_STATE && i != COPIED_STATE) {
      try {
        DbOperations.closeStore(this, type);
        setState(type, COPIED_STATE);
      } catch (Exception exception) {
        System.err.println(exception.getMessage());
        closeDb(type);
      }
    }
  }

  public void commitAll() {
    commitDb(TOC_TYPE);
    commitDb(INDEX_TYPE);
    commitDb(SEARCH_TYPE);
    commitDb(URL_TYPE);
  }

  /**
   * Rejects unknown type codes before storing the state, then rebuilds treeMap.
   */
  protected void setState(int type, int state) {
    Integer i = new Integer(type);
    if (typeFileNames.get(i) == null)
      throw new IllegalArgumentException("Db type");
    stateMap.put(i, new Integer(state));
    initTreeMap();
  }
}
