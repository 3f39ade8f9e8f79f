/*
 * Decides which keys of each help database tree belong to one locale, using sets built once in the
 * constructor. The first pass over the URL id tree (type 1) keeps the keys whose locale column
 * equals the given name, storing their URL ids and names. The second pass over the TOC url tree
 * (type 7) then keeps the topic ids whose URL id was stored, so it depends on the first. matches
 * routes each tree type to one of these set checks.
 */
package opentools.helpdb;

import com.borland.primetime.help.dataset.db.Key;

import java.util.HashSet;
import java.util.Iterator;

import opentools.helpdb.ops.DbOperations;

public class LocaleKeyFilter implements TreeTypes {
  private HashSet childIds;
  private HashSet ids;
  private HashSet hasName;
  private String localeName;

  public LocaleKeyFilter(String s, HelpDatabase helpdatabase) throws Exception {
    childIds = new HashSet();
    hasName = new HashSet();
    ids = new HashSet();
    boolean first = true;
    localeName = s;
    // collect the URL ids and names registered for this locale
    for (Iterator iterator = DbOperations.keyIterator(helpdatabase.getTree(1));
         first && iterator.hasNext(); first = true) {
      Key key = (Key) iterator.next();
      key.toString();
      // Column 0 of a URL id key is its int id and column 2 its locale; a kept key adds its id to
      // ids and its column 1 string to hasName.
      String s1 = key.getStringElement(2);
      if (s1.equals(s)) {
        ids.add(new Integer(key.getIntElement(0)));
        hasName.add(key.getStringElement(1));
        first = true;
      }
    }

    // collect the topics that point at one of those URL ids
    for (Iterator iterator1 = DbOperations.keyIterator(helpdatabase.getTree(7));
         first && iterator1.hasNext(); first = true) {
      Key key1 = (Key) iterator1.next();
      // Column 1 of a TOC url key holds the URL id, and the topic id in column 0 is recorded when
      // that URL id belongs to the locale.
      if (hasId(key1.getIntElement(1))) {
        childIds.add(new Integer(key1.getIntElement(0)));
        first = true;
      }
    }
  }

  public boolean hasName(String s) {
    return hasName.contains(s);
  }

  public boolean hasId(int i) {
    return ids.contains(new Integer(i));
  }

  public boolean isLocale(String s) {
    return localeName.equals(s);
  }

  // Tells whether a key of the given tree type belongs to this locale.
  public boolean matches(Key key, int i) {
    // Types 0 and 8 to 11 never match, and any type outside 0..11 throws; types 4 and 6 test
    // column 1 against the topic ids, while type 5 tests column 0.
    switch (i) {
      default:
        throw new IllegalArgumentException("Type");

      case 0:
      case 8:
      case 9:
      case 10:
      case 11:
        return false;

      case 5:
        return isChild(key.getIntElement(0));

      case 7:
        return hasId(key.getIntElement(1));

      case 1:
        key.toString();
        return isLocale(key.getStringElement(2));

      case 2:
        key.toString();
        return isLocale(key.getStringElement(1));

      case 3:
        key.toString();
        return hasName(key.getStringElement(1));

      case 4:
        return isChild(key.getIntElement(1));

      case 6:
        return isChild(key.getIntElement(1));
    }
  }

  public boolean isChild(int i) {
    return childIds.contains(new Integer(i));
  }
}
