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
          if (!SearchManager.CATEGORY_SEARCH.isSearching() && opentools.b.f.isSearchResultsTabActive()) {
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
    
    List groups = EditorHighlightRegistry.getInstance().getGroupsOfType(owner.editorPane,
        LocalReferenceAction.referenceClass != null ? LocalReferenceAction.referenceClass : (LocalReferenceAction.referenceClass = LocalReferenceAction.classForName("opentools.b.f"))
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
      
      opentools.b.f highlighter = (opentools.b.f) groups.get(i2);
      highlighter.highlightResults(false);
      i2++;
      checkBounds = true;
    }
    
  }
  
}
