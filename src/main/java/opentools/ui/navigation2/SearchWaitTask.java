/*
 * Waits for a reference search to finish, then redraws its highlights in the owner's editor. It
 * sleeps 500 ms first, then checks every 300 ms until SearchManager's category search is idle and
 * the search-results tab is active. After that it calls highlightResults(false) on every
 * ReferenceHighlighter group registered for the owner's editor pane. Because it blocks its thread
 * while waiting, running it on the event thread would freeze the UI.
 */
package opentools.ui.navigation2;

import com.borland.primetime.editor.SearchManager;

import java.util.List;

import opentools.ui.editor.EditorHighlightRegistry;

class SearchWaitTask implements Runnable {
  
  private final LocalReferenceAction owner;
  
  SearchWaitTask(LocalReferenceAction a) {
    owner = a;
  }
  
  public void run() {
    boolean i = Navigator.trackingEnabled;
    
    try {
      Thread.sleep(500L);
      // wait until the search has finished and its results are available
      boolean loop = !i;
      while (true) {
        if (loop) {
          if (!SearchManager.CATEGORY_SEARCH.isSearching() && opentools.highlight.ReferenceHighlighter.isSearchResultsTabActive()) {
            break;
          }
          loop = false;
        } else {
          Thread.sleep(300L);
          loop = true;
        }
      }
    } catch(Exception e) {
    }
    
    // The highlighter class is loaded on first use and cached in LocalReferenceAction's static
    // field for later runs.
    List groups = EditorHighlightRegistry.getInstance().getGroupsOfType(owner.editorPane,
        LocalReferenceAction.highlighterClass != null ? LocalReferenceAction.highlighterClass : (LocalReferenceAction.highlighterClass = LocalReferenceAction.loadClass("opentools.highlight.ReferenceHighlighter"))
        );
    int i2 = 0;
    boolean checkBounds = !i;
    while (true) {
      if (checkBounds) {
        if (i2 >= groups.size()) {
          return;
        }
        checkBounds = false;
        continue;
      }
      
      // Every group returned for that class is cast to ReferenceHighlighter.
      opentools.highlight.ReferenceHighlighter highlighter = (opentools.highlight.ReferenceHighlighter) groups.get(i2);
      highlighter.highlightResults(false);
      i2++;
      checkBounds = true;
    }
    
  }
  
}
