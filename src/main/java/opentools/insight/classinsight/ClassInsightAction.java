/*
 * Class insight base: matches typed text against a per-project cache of class names, shows the
 * matches in a popup list and opens the chosen one through the subclass's openClass. isReady
 * installs the list model, builds the cache if needed and fills the list from the word at the
 * caret; onDelayExpired filters again from the search field text. populateList queries the cache
 * with the current settings, sorts the results and replaces the model's contents. List selection
 * drives the header status and the field text, and the help popup is shown for the selected class
 * when the popup is hidden or refreshed.
 */
package opentools.insight.classinsight;

import app.swing.DelayTimer;

import com.borland.jbuilder.editor.codeformatting.JavaCodeFormatter;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import opentools.codegen.StatusHints;
import opentools.insight.CompletionAction;
import opentools.insight.help.HelpInsight;
import opentools.insight.popup.BaseCellRenderer;
import opentools.insight.popup.ContextHost;
import opentools.productivity.InsightSettings;
import opentools.productivity.licensing.LicenseChecker;

/**
 * Base class for the class insight actions.
 */
abstract class ClassInsightAction extends CompletionAction implements ListSelectionListener {

  /**
   * Set once isReady has installed a DefaultListModel and renderer; the DefaultListModel casts
   * elsewhere depend on that model.
   */
  protected boolean initialized = false;
  private static HashSet seenClasses = new HashSet();
  private static Method cachedMethod = null;
  private static Method reflectMethod = null;

  public ClassInsightAction(String actionName) {
    super(actionName);
    // Listening to the list makes valueChanged run on every selection change; popup gestures go to
    // InsightEventHandler.
    this.window.getList().addListSelectionListener(this);
    this.window.setPopupModel(new InsightEventHandler(this));
  }

  /**
   * Package-level access to the refresh timer, which InsightEventHandler stops before opening a
   * class.
   */
  static DelayTimer getPanel (ClassInsightAction action) {
    return action.refreshTimer;
  }
  
  static ContextHost getInsightPanel (ClassInsightAction action) { return action.window; }


  public void actionPerformed(ActionEvent e) {
    // Once InsightSettings is initialized the popup opens only if the license check passes; before
    // that it opens without a check.
    if (InsightSettings.initialized) {
      if (LicenseChecker.checkLicense()) {
        super.actionPerformed(e);
      }
      return;
    }
    super.actionPerformed(e);
  }

  protected void onPopupShow() {
    // Opens the first model entry with flags 0, whatever is currently selected.
    ClassTreeNode classTreeNode = (ClassTreeNode) this.window.getList().getModel().getElementAt(0);
    openItem(classTreeNode, 0);
  }

  protected boolean canShow() {
    // True only when the list holds exactly one entry.
    return this.window.getList().getModel().getSize() == 1;
  }

  protected void onDelayExpired() {

    this.flushPending();
    this.filterText = this.window.getSearchField().getText();
    DefaultListModel dlmodel = (DefaultListModel) window.getList().getModel();
    // The size before filtering is kept so that the popup is resized only when the number of
    // entries changes.
    int intModelSize = dlmodel.getSize();
    // A null or empty filter clears the list without touching the cache; a null cache leaves the
    // previous entries in place.
    if (!"".equals(filterText) && filterText != null) {
      ProjectClassNamesCache projectNameCache = prepareCache();
      if (projectNameCache != null) populateList(projectNameCache, filterText);
    } else {
      dlmodel.clear();
    }
    if (dlmodel.getSize() > 0) {
      window.setMatchPattern(filterText, isStartWith(), isIgnoreCase());
    } else {
      setStatusText(null);
    }
    // The old height is captured before relayout and passed to positionPopup after the popup takes
    // its new preferred size.
    if (window.getPopupWindow().isVisible() && intModelSize != dlmodel.getSize()) {
      int h = window.getPopupWindow().getSize().height;
      window.updateLayout();
      window.getPopupWindow().setSize(window.getPreferredSize());
      positionPopup(h);
      window.getPopupWindow().validate();
    }
  }

  protected boolean populateList(ProjectClassNamesCache classNamesCache, String searchText) {
    // Returns true only when the cache gave at least one class; the model is cleared first, so a
    // search with no match leaves an empty list.
    boolean gotMatch = false;

    HashSet excludedPackages = null;
    // excludedPackages stays null when exclusion is off and is passed through to the cache as
    // null.
    if (hasExcludedPackages()) {
      excludedPackages = loadProjectFilterSet();
    }
    List classes = findClasses(
      classNamesCache,
      searchText,
      isStopOnMatch(),
      getClassCount(),
      isStartWith(),
      isIgnoreCase(),
      excludedPackages
    );

    DefaultListModel model = (DefaultListModel) this.window.getList().getModel();
    model.clear();
    if (!classes.isEmpty()) {
      // isSortEnabled is the inverse of the sort-by-class setting and chooses the comparator.
      Collections.sort(classes, NodeComparator.getComparator(isSortEnabled()));
      Iterator iterator = classes.iterator();
      while (iterator.hasNext()) {
        model.addElement(iterator.next());
      }
      gotMatch = true;
    }
    // Selects the first entry whenever the window reports that it needs a selection, including
    // after a search with no match.
    if (this.window.needsSelection()) {
      this.window.selectFirst();
    }
    return gotMatch;
  }

  /**
   * Passes its arguments straight to the cache; callers supply isStartWith as mask and
   * isIgnoreCase as lower.
   */
  private static final List findClasses(ProjectClassNamesCache cache, String text, boolean stop, int classCount, boolean mask, boolean lower, HashSet excluded) {
    List classes = Collections.EMPTY_LIST;

    List list = cache.findClassNames(text, stop, classCount, mask, lower, excluded);

    return list;
  }

  protected HashSet loadProjectFilterSet() {
    HashSet excludedPackages = null;
    JBProject activeProject = getActiveProject3();
    if (activeProject != null) {
      excludedPackages = new HashSet();
      // Tokens are split on spaces, tabs, line breaks and semicolons, so "com.a; com.b\norg.c"
      // gives {com.a, com.b, org.c}; repeated names collapse in the set, and with no JBProject the
      // result is null.
      StringTokenizer st = new StringTokenizer(InsightSettings.getExPackagesNames(activeProject), " \r\n\t;");
      while (st.hasMoreTokens()) {
        excludedPackages.add(st.nextToken());
      }
    }
    return excludedPackages;
  }

  protected JBProject getActiveProject3() {
    Browser browser = Browser.getActiveBrowser();
    Project activeProject = browser.getActiveProject();
    JBProject project = null;
    // A null or non-JBProject active project gives null, since instanceof fails for both.
    if (activeProject instanceof JBProject) {
      project = (JBProject) activeProject;
    }
    return project;
  }

  public JavaCodeFormatter createFormatter() {
    JavaCodeFormatter formatter = new JavaCodeFormatter();
    formatter.readProjectProperties(this.getActiveProject3());
    return formatter;
  }

  protected JotClass findClassInProject(String className) {
    JotClass jclass = null;
    JBProject jBProject = this.getActiveProject3();
    if (jBProject != null) {
      JotPackages jPack = jBProject.getJotPackages();
      JotClass clsTeams = jPack.getClass(className, 1);
      JotClass clsObjects = jPack.getClass(className, 2);
      // Both scope 1 and scope 2 are looked up, and the scope 2 class is returned whenever it
      // exists.
      jclass = clsObjects!=null ? clsObjects : clsTeams;
    }
    return jclass;
  }

  protected JotClass findClass(String className, int scope) {
    JotClass jclass = null;
    JBProject jbproject = this.getActiveProject3();
    if (jbproject != null) {
      JotPackages jpackages = jbproject.getJotPackages();
      jclass = jpackages.getClass(className, scope);
    }
    return jclass;
  }

  public int getRefreshDelay() {
    return InsightSettings.getHoiid();
  }

  protected int getMaxImports() {
    return InsightSettings.getMaxImports();
  }

  protected int getClassCount() {
    return InsightSettings.getClassCount();
  }

  /**
   * Returns the class names cache of the active project, building it first when it is empty.
   * Returns null when building the cache fails.
   */
  protected ProjectClassNamesCache prepareCache() {
    ProjectClassNamesCache projCache = null;
    Browser activeBrowser = Browser.getActiveBrowser();
    JBProject activeProject = (JBProject) activeBrowser.getActiveProject();
    // The wait message is scheduled with a delay, and the finally block clears it on every path,
    // including an exception from forProject.
    activeBrowser.delayWaitMessage(4000, "Productivity!", "Please wait while Productivity! prepares classes cache...\nIt may take up to several seconds.");
    try {
      projCache = ProjectClassNamesCache.forProject(activeProject);
      if (projCache.isEmpty()) {
        StatusHints.showHint("Productivity!: Preparing cache...");
        try {
          long lStart = System.currentTimeMillis();
          refreshCache(projCache);
          // The elapsed time is divided by 1000 and truncated, so a 2500 ms rebuild reports 2.
          StatusHints.setStatusText(ProjectClassNamesCache.SUCCESS_FORMAT.format(new Object[]{new Integer(projCache.getClassCount()), new Long((System.currentTimeMillis() - lStart) / 1000)}), true);
        } catch (Exception e) {
          StatusHints.setStatusText("Productivity!: Cache preparing failed", Color.red, true);
          // A null return makes callers skip populating, while the status line shows the failure
          // in red.
          projCache = null;
        }
      }
    } finally {
      activeBrowser.clearWaitMessages();
    }
    return projCache;
  }

  protected String getPackageFilter() {
    // Returns the project's param prefix only when the project enables it and it is non-empty;
    // otherwise the result is null.
    String result = null;
    JBProject activeProject = this.getActiveProject3();
    if (activeProject != null &&
      InsightSettings.isUseParamPrefix(activeProject)) {
      String prefix = InsightSettings.getParamPrefix(activeProject);
      if (!"".equals(prefix)) {
        result = prefix;
      }
    }
    return result;
  }

  protected String getSourceFilter() {
    // Same rule as getPackageFilter, applied to the param suffix.
    String result = null;
    JBProject activeProject = this.getActiveProject3();
    if (activeProject != null &&
      InsightSettings.isUseParamSuffix(activeProject)) {
      String suffix = InsightSettings.getParamSuffix(activeProject);
      if (!"".equals(suffix)) {
        result = suffix;
      }
    }
    return result;
  }

  /**
   * Hides the help popup if it is showing.
   */
  protected void flushPending() {
    HelpInsight insight = HelpInsight.getInstance();
    if (insight.isShowing()) {
      insight.hideIfShown();
    }
  }

  protected boolean isAutoInsert() {
    return InsightSettings.isAuto();
  }

  protected boolean isBraceOnNextLine() {
    return createFormatter().isClassBraceNextLine();
  }

  protected boolean isPackageImportsEnabled() {
    return InsightSettings.isPakImportsEnabled();
  }

  protected boolean hasExcludedPackages() {
    JBProject activeProject = this.getActiveProject3();
    return (activeProject != null) ?
      InsightSettings.isExPackages(activeProject) : false;
  }

  protected boolean isIgnoreCase() {
    return InsightSettings.isIgnoreCase();
  }

  protected boolean isStartWith() {
    return InsightSettings.isStartWith();
  }

  protected boolean isImportPackage() {
    return InsightSettings.isImportPackage();
  }

  public boolean isAutoSelect() {
    return InsightSettings.isIhpi();
  }

  protected boolean isGenerateThrowAlways() {
    JBProject activeProject = this.getActiveProject3();
    return (activeProject != null) ?
      InsightSettings.isGenerateThrowAlways(activeProject) : false;
  }

  protected boolean isSortEnabled() {
    return !InsightSettings.isSortByClass();
  }

  protected boolean isStopOnMatch() {
    return InsightSettings.isStopOnMatch();
  }

  protected void onCaretChanged(ChangeEvent ce) {
    String sWord = getWordAtCaret(this.editor);
    // Acts only when the word at the caret changes; an empty word refreshes first, and currentWord
    // is updated last so that the next caret event compares against it.
    if (!this.currentWord.equals(sWord)) {
      if ("".equals(sWord)) {
        refresh();
      }
      window.setMatchPattern(sWord, isStartWith(), isIgnoreCase());
      window.setSearchText(sWord, isIgnoreCase());
      this.currentWord = sWord;
    }
  }

  public void onHide() {
    // showClassHelp first checks popup.isShowing, so it does nothing once the popup no longer
    // reports itself as showing.
    this.showClassHelp();
  }

  public void onReset() {
    this.flushPending();
  }

  protected void updateButtonState() {
    super.updateButtonState();
    setStatusText(null);
    window.setMatchPattern(this.currentWord, isStartWith(), isIgnoreCase());
  }

  protected abstract void openClass(String packageName, String name, int flags);

  protected void openItem(ClassTreeNode classTreeNode, int flags) {
    if (classTreeNode != null) {
      openClass(classTreeNode.getPackage(), classTreeNode.getName(), flags);
    }
  }

  protected void handleSelection(int flags) {
    // A null selection opens nothing, because openItem ignores a null node.
    this.openItem((ClassTreeNode) this.window.getList().getSelectedValue(), flags);
  }

  protected boolean isReady() {
    // In text-entry mode the result is true only if a populate found a match; otherwise it is true
    // whenever the cache is available, even with an empty list. Exceptions are printed and the
    // result is false.
    boolean success = false;
    try {
      if (!initialized) {
        window.getList().setModel(new DefaultListModel());
        window.getList().setCellRenderer(new BaseCellRenderer());
        initialized = true;
      }

      Component topComponent = null;
      // The wait cursor goes on the editor only when it is showing and displayable, otherwise on
      // the browser, and the previous cursor is restored in finally.
      boolean inCodeEditor = this.editor != null && this.editor.isShowing() && this.editor.isDisplayable();
      if (inCodeEditor) {
        topComponent = this.editor;
      } else {
        topComponent = Browser.getActiveBrowser();
      }

      java.awt.Cursor cursorPrev = null;

      if (topComponent != null) {
        cursorPrev = topComponent.getCursor();
      }
      try {
        // wait cursor while the cache is prepared
        topComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        ProjectClassNamesCache projectNameCache = prepareCache();
        if (projectNameCache != null) {
          // Text-entry mode clears the field and matches currentWord; when that finds nothing it
          // retries once with readWordAt(editor, true), and an empty word leaves success false.
          if (this.isTextEntryActive()) {
            if (!"".equals(this.currentWord)) {
              window.getSearchField().setText(null);
              success = populateList(projectNameCache, this.currentWord);
              if (!success) {
                this.currentWord = readWordAt(this.editor, true);
                success = populateList(projectNameCache, this.currentWord);
              }
            }
          } else {
            this.filterText = this.currentWord;
            if (!"".equals(this.currentWord)) {
              populateList(projectNameCache, this.currentWord);
              setStatusText(null);
            } else {
              DefaultListModel dlModel = (DefaultListModel) window.getList().getModel();
              dlModel.clear();
            }

            // updating is true only while the field text is set in code, and finally resets it
            // even if setText throws.
            this.updating = true;
            try {
              JTextField field = window.getSearchField();
              field.setText(this.currentWord);
              if (this.currentWord != null) {
                field.setCaretPosition(this.currentWord.length());
                // Selecting the whole word with the caret at its end means the next keystroke
                // replaces the word, following Swing's text selection behaviour.
                field.select(0, this.currentWord.length());
              }
            } finally {
              this.updating = false;
            }
            success = true;
          }
        }
      } finally {
        if (topComponent != null) {
          topComponent.setCursor(cursorPrev);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return success;
  }

  private static final void refreshCache (ProjectClassNamesCache cache) {
      // A full rebuild; prepareCache calls it only when the cache is empty.
      cache.rebuild();
  }

  protected boolean isSelectable() {
    return this.allowsPopup();
  }

  protected boolean shouldSelectOnClick() {
    return this.allowsPopup();
  }


  /**
   * Flag 8 inverts the import-package setting.
   */
  protected boolean matchesModifier(int flags) {
    // With import-package on, flags 8 gives false and flags 0 gives true; with it off the results
    // swap.
    return this.isImportPackage() ^ (flags & 8) == 8;
  }

  protected boolean isFlagTwo(int flags) {
    // Tests bit 2 alone: flags 2 and 3 give true, flags 1 gives false.
    return (flags & 2) == 2;
  }

  protected boolean isFlagOne(int flags) {
    return (flags & 1) == 1;
  }

  /**
   * Shows the help popup for the selected class next to the list.
   */
  protected void showClassHelp() {
    // Help appears only for a ClassTreeNode selection and only when showTopic finds a topic; it is
    // placed at the popup's right edge, with the left gap set to the window width.
    if (popup.isShowing() && window.getList().getModel().getSize() > 0) {
      Object selectedValue = window.getList().getSelectedValue();
      if (selectedValue != null) {
        ClassTreeNode classTreeNode = null;
        if (selectedValue instanceof ClassTreeNode) {
          classTreeNode = (ClassTreeNode) selectedValue;
        }
        if (classTreeNode != null) {
          HelpInsight insight = HelpInsight.getInstance();
          if (insight.showTopic(getActiveProject3(), JotNames.getClassName(classTreeNode.getPackage(), classTreeNode.getName()))) {
            insight.setVerticalOffset(-1);
            insight.setLeftGap(window.getWidth());
            insight.setParentPopup(this.popup);
            insight.showAt(this.window, window.getPopupWindow().getSize().width, 0);
          }
        }
      }
    }
  }

  protected void setFieldText(String newValue) {
    // The field text is replaced only in starts-with mode; otherwise the typed text stays as it
    // is.
    if (isStartWith()) {
      super.setFieldText(newValue);
    }
  }

  protected void setStatusText(String statusMessage) {
    this.window.getHeader().setStatus(statusMessage);
  }

  public void valueChanged(ListSelectionEvent lse) {
    // Events from other lists are ignored. The status shows the qualified name, or a single space
    // for a value that is not a ClassTreeNode, and a null selection clears it.
    if (lse.getSource() == window.getList()) {
      if (window.getList().getModel().getSize() > 0) {
        Object selectedValue = window.getList().getSelectedValue();
        if (selectedValue != null) {
          ClassTreeNode classTreeNode = null;
          if (selectedValue instanceof ClassTreeNode) {
            classTreeNode = (ClassTreeNode) selectedValue;
          }
          setStatusText(classTreeNode != null ?
            JotNames.getClassName(classTreeNode.getPackage(), classTreeNode.getName())
            : " ");
          this.setFieldText(classTreeNode.getName());
        } else {
          setStatusText(null);
        }
      }
    }
  }

}
