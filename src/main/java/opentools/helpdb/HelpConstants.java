/*
 * Integer codes for the four help database types (URL 0, TOC 1, search 2 and index 3), plus two
 * state codes, shared by the classes that implement this interface.
 */
package opentools.helpdb;

public interface HelpConstants {
  public static final int INDEX_TYPE = 3;
  public static final int INDEX_STATE = 3;
  public static final int URL_TYPE = 0;
  public static final int SEARCH_TYPE = 2;
  public static final int TOC_TYPE = 1;
  public static final int URL_STATE = 0;
}
