/*
 * Mutable holder of search options; the three boolean options start true, and the anchor, last and
 * start positions start at -1.
 */
package opentools.insight.classinsight;

class SearchSettings {
  public boolean caseSensitive;
  public int anchor;
  public boolean wholeWord;




  public int lastPosition;
  public boolean wrapAround;




  public int startPosition;

  SearchSettings() {
    caseSensitive = true;



    wholeWord = true;

    wrapAround = true;

    lastPosition = -1;

    anchor = -1;

    startPosition = -1;

  }
}
