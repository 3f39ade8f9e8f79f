/*
 * Editor action wrapper that is enabled only when the wrapped action is enabled and either the
 * legacy insight setting or ProjectClassNamesCache.loopFlag is on.
 */
package opentools.insight.classinsight;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.ide.Browser;

import opentools.productivity.InsightSettings;
import opentools.ui.action.EditorActionWrapper;

class ClassInsightAction2 extends EditorActionWrapper {

  ClassInsightAction2(EditorAction action) {
    super(action);
  }

  public boolean isEnabled(Browser browser) {
    return (InsightSettings.isLegacyEnabled() || ProjectClassNamesCache.loopFlag) && super.isEnabled(browser);
  }
}
