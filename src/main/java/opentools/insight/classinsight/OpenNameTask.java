/*
 * Runnable that opens the help topic whose name was given at construction.
 */
package opentools.insight.classinsight;

import opentools.help.HelpDocs;

class OpenNameTask implements Runnable {

  private final String name;
  String text;
  private final BrowseClassAction owner;

  OpenNameTask(BrowseClassAction owner, String name) {
    this.owner = owner;
    this.name = name;
    this.text = new String(this.name);
  }

  public void run() {
    HelpDocs.showHelpTopic(text);
  }
}
