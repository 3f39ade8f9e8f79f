/*
 * Builds the index for a named help set. It appends URL and TOC data to the default database,
 * opens the named database's URL and TOC, and copies between them with DbTreeIndex. It then makes
 * sure the default URL list's locale tree has an English entry, commits the default types, and
 * closes the named database.
 */
package opentools.helpdb.ops;

import com.borland.primetime.help.dataset.db.BTree;
import com.borland.primetime.help.dataset.db.Key;

import java.util.Locale;

import opentools.helpdb.DbTreeIndex;
import opentools.helpdb.HelpConstants;
import opentools.helpdb.HelpDatabase;

public class DbInitializer implements HelpConstants {

  public static void buildIndex(String dbName) {
    HelpDatabase chmDocHelpDb = new HelpDatabase();
    chmDocHelpDb.appendDb(URL_TYPE);
    chmDocHelpDb.appendDb(TOC_TYPE);

    HelpDatabase mergedDocHelpDb = new HelpDatabase(dbName);
    mergedDocHelpDb.openDb(URL_TYPE);
    mergedDocHelpDb.openDb(TOC_TYPE);

    try {
      DbTreeIndex.copyDatabase(mergedDocHelpDb.getTocDb(),
                               chmDocHelpDb.getTocDb(),
                               mergedDocHelpDb.getUrlListDb(),
                               chmDocHelpDb.getUrlListDb());
    } catch (Exception e) {
      System.err.println(e.getMessage());
    }

    Locale locale = Locale.ENGLISH;
    // locale tree of the URL list
    BTree urlListLocaleTree = chmDocHelpDb.getTree(0);
    try {
      urlListLocaleTree.getKey().setElement(0, locale.getLanguage());
      // A key of language, country and variant is added only when findKey reports no exact match
      // for the language.
      if (urlListLocaleTree.findKey() != Key.FOUND_EXACT) {
        urlListLocaleTree.getKey().setElement(0, locale.getLanguage());
        urlListLocaleTree.getKey().setElement(1, locale.getCountry());
        urlListLocaleTree.getKey().setElement(2, locale.getVariant());
        urlListLocaleTree.addKey();
      }
    } catch (Exception e) {
      System.err.println(e.getMessage());
    }
    // commitDb acts on URL and TOC when their append succeeded and moved them to BUILT_STATE.
    // Index and search are still READY and are skipped.
    chmDocHelpDb.commitAll();
    mergedDocHelpDb.closeAll();
  }
}
