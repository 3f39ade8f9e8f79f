/*
 * Names the tree type numbers 0 to 11 that DbTreeIndex registers and LocaleKeyFilter dispatches
 * on. DEFAULT_TREE and LOCALE_TREE share 0, and MAX_TREE equals the upper bound 11 used by the
 * loops and range checks.
 */
package opentools.helpdb;

public interface TreeTypes {
  public static final int DEFAULT_TREE = 0;
  public static final int MAX_TREE = 11;
  public static final int LOCALE_TREE = 0;
  public static final int URL_ID_TREE = 1;
  public static final int URL_TREE = 2;
  public static final int FILE_TREE = 3;
  public static final int TOPIC_TREE = 4;
  public static final int ID_TREE = 5;
  public static final int CHILD_TREE = 6;
  public static final int TOC_URL_TREE = 7;
  public static final int TOKEN_TREE = 8;
  public static final int SEARCH_URLID_TREE = 9;
  public static final int INDEX_TREE = 10;
  public static final int INDEX_TOPIC_TREE = 11;
}
