/*
 * Builds the insight editor actions, their menu items and groups, registers them with the IDE, and
 * keeps their key bindings in step with the keymap. The static initializer creates each editor
 * action only when its key is enabled in the action registry, wraps it for binding, and wraps that
 * again in a menu item, leaving every disabled feature null. initOpenTool then records mode and
 * level, registers the existing actions as bindable, swaps in the browse menu item, builds the
 * groups and registers a keymap listener. propertyChange re-applies bindings after each keymap
 * change.
 */
package opentools.insight.classinsight;

import com.borland.jbuilder.JBuilderActions;
import com.borland.jbuilder.JBuilderMenu;
import com.borland.jbuilder.JBuilderToolBar;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.ide.BrowserAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import app.state.ActionCollection;
import opentools.codegen.ActionUtil;
import opentools.codegen.actions.ActionRefresher;
import opentools.config.ReadOnlyConfig;
import opentools.insight.delegate.DelegateInsightAction;
import opentools.insight.inherit.InheritInsight;
import opentools.insight.override.OverrideAction;
import opentools.productivity.KeyBindings;
import opentools.productivity.ProductivityActions;
import opentools.productivity.icons.Images;
import opentools.ui.action.EditorActionWrapper;
import opentools.ui.menu.MenuActionItem;

import projects.Productivity.Productivity;

public class InsightActions implements PropertyChangeListener {

  /**
   * Menu item for the browse wrapper inside the class insight group; null when browse insight is
   * disabled.
   */
  public static MenuActionItem browseAction;
  /**
   * Menu item around the project-enabled browse action that initOpenTool puts in place of the
   * IDE's browse-classes action in its menu and tool bar; null when browse insight is disabled.
   */
  public static BrowserAction browseBrowserAction;

  /*
   * Class Insight actions
   */
  public static MenuActionItem classInsightAction;
  /**
   * Built by initOpenTool from whichever of the class insight, smart instantiate and browse items
   * exist; stays null when none do.
   */
  public static ActionGroup classInsightGroup;


  /*
   * Implement Insight actions
   */
  public static MenuActionItem implementAction;
  /**
   * Built by initOpenTool from whichever of the implement, override and constructors items exist;
   * stays null when none do.
   */
  public static ActionGroup implementGroup;


  /**
   * Registry keys checked in the static initializer; each is also passed to the constructor of the
   * action it enables.
   */
  public static final String browseInsightKey = "Browse.Insight";

  public static final String classInsightKey = "Class.Insight";

  public static final String constructorsInsightKey = "Constructors.Insight";

  public static final String implementInsightKey = "Implement.Insight";

  public static final String importsBeautifyKey = "Imports.Beautify";
  public static final String overrideInsightKey = "Override.Insight";
  public static final String smartInstantiateKey = "Smart.Instantiate";
  public static MenuActionItem constructorsAction;

  public static MenuActionItem overrideAction;

  public static MenuActionItem smartInstantiateAction;


  public static opentools.k.b.actions.BrowseClassAction browseActionWrapper;
  /**
   * Project-enabled wrapper of the browse editor action; browseBrowserAction wraps it again as a
   * menu item.
   */
  public static JavaProjectEnabledAction browseListener;


  /**
   * Class insight action wrapped so it is enabled only as ClassInsightAction2 allows.
   */
  public static EditorActionWrapper classInsightEditorAction;
  public static opentools.k.b.actions.BrowseClassAction implementActionWrapper;
  public static opentools.k.b.actions.BrowseClassAction constructorsActionWrapper;
  public static opentools.k.b.actions.BrowseClassAction overrideActionWrapper;
  public static opentools.k.b.actions.BrowseClassAction smartInstantiateWrapper;
  public static EditorAction editorAction;
  public static EditorAction browseInsightEditor;
  public static EditorAction classInsightEditor;
  public static EditorAction implementEditor;
  public static EditorAction constructorsEditor;
  public static EditorAction overrideEditor;
  public static EditorAction smartInstantiateEditor;
  /**
   * Set by initOpenTool, read through getMode and getLevel, and copied into
   * ProjectClassNamesCache.
   */
  private static byte mode;
  private static byte level;
  /*
   * Productivity action keys
   */
  public static final String productivityBrowseInsightKey = "Productivity.Browse.Insight";
  public static final String productivityClassInsightKey = "Productivity.Class.Insight";
  public static final String productivityConstructorsInsightKey = "Productivity.Constructors.Insight";
  public static final String productivityImplementInsightKey = "Productivity.Implement.Insight";
  public static final String productivityImportsBeautifyKey = "Productivity.Imports.Beautify";
  public static final String productivityOverrideInsightKey = "Productivity.Override.Insight";
  public static final String productivitySmartInstantiateKey = "Productivity.Smart.Instantiate";
  /**
   * Group for the delegate and inherit actions; it uses the same key string as implementGroup.
   */
  public static ActionGroup insightGroup;
  public static Class ownerClass;

  static {
    /* Class Insight */
    classInsightEditor = null;
    classInsightEditorAction = null;
    // Each feature follows the same chain: the registry decides whether the editor action is
    // built, and the wrapper that gets bound exists only when the editor action does.
    if (ProductivityActions.actionRegistry.isEnabled(new
        ReadOnlyConfig(classInsightKey, ReadOnlyConfig.secondLabel))) {
      classInsightEditor = new UseClassAction(classInsightKey, "Productivity!");
      classInsightEditorAction = new ClassInsightAction2(classInsightEditor);
    }

    // Stores the time this class is initialised in Productivity.loadTime.
    Productivity.loadTime = (new Date()).getTime();


    editorAction = null;

    /* Browse Insight */
    browseActionWrapper = null;

    /* Smart Instantiate */
    smartInstantiateEditor = null;
    smartInstantiateWrapper = null;

    if (ProductivityActions.actionRegistry.isEnabled(new
        ReadOnlyConfig(smartInstantiateKey, ReadOnlyConfig.secondLabel))) {
      smartInstantiateEditor = new InstantiateClassAction(smartInstantiateKey, "Productivity!");
      smartInstantiateWrapper = new opentools.k.b.actions.BrowseClassAction(smartInstantiateEditor);
    }

    browseInsightEditor = null;
    browseListener = null;
    browseBrowserAction = null;
    // Browse insight gets two routes: an editor wrapper that is bound inside the editor and a
    // project-enabled action whose menu item replaces the IDE's browse-classes action.
    if (ProductivityActions.actionRegistry.isEnabled(new
        ReadOnlyConfig(browseInsightKey, ReadOnlyConfig.secondLabel))) {
      browseInsightEditor = new BrowseClassAction(browseInsightKey, "Productivity!");
      browseActionWrapper = new opentools.k.b.actions.BrowseClassAction(browseInsightEditor);
      browseListener = new JavaProjectEnabledAction(browseInsightEditor);
      browseBrowserAction = new MenuActionItem(browseListener, 'M', null, false);
    }

    /* Implement Insight */
    implementEditor = null;
    implementActionWrapper = null;

    if (ProductivityActions.actionRegistry.isEnabled(new
        ReadOnlyConfig(implementInsightKey, ReadOnlyConfig.secondLabel))) {
      implementEditor = new ImplementInterfaceAction(implementInsightKey, "Productivity!");
      implementActionWrapper = new opentools.k.b.actions.BrowseClassAction(implementEditor);
    }

    /* Override Insight */
    overrideEditor = null;
    overrideActionWrapper = null;

    if (ProductivityActions.actionRegistry.isEnabled(new
        ReadOnlyConfig(overrideInsightKey, ReadOnlyConfig.secondLabel))) {
      overrideEditor = new OverrideAction(overrideInsightKey, "Productivity!");
      overrideActionWrapper = new opentools.k.b.actions.BrowseClassAction(overrideEditor);
    }

    /* Constructors Insight */
    constructorsEditor = null;
    constructorsActionWrapper = null;

    if (ProductivityActions.actionRegistry.isEnabled(new
        ReadOnlyConfig(constructorsInsightKey, ReadOnlyConfig.secondLabel))) {
      // Constructors insight reuses OverrideAction with an extra true argument, so one class
      // serves both features.
      constructorsEditor = new OverrideAction(constructorsInsightKey, "Productivity!",
                                              true);
      constructorsActionWrapper = new opentools.k.b.actions.BrowseClassAction(constructorsEditor);
    }

    classInsightGroup = null;

    implementGroup = null;

    classInsightAction = null;

    // Menu items are made only for existing wrappers, so a disabled feature leaves its item null
    // and initOpenTool leaves it out of the groups.
    if (classInsightEditorAction != null) {
      classInsightAction = new MenuActionItem(classInsightEditorAction, 'C', Images.classInsight);
    }

    smartInstantiateAction = null;

    if (smartInstantiateWrapper != null) {
      smartInstantiateAction = new MenuActionItem(smartInstantiateWrapper, 'n', Images.smartInstantiate);
    }

    browseAction = null;

    if (browseActionWrapper != null) {
      browseAction = new MenuActionItem(browseActionWrapper, 'B',
                                             Images.browseInsight);
    }

    implementAction = null;

    if (implementActionWrapper != null) {
      implementAction = new MenuActionItem(implementActionWrapper, 'I',
                                                Images.implementInsight);
    }

    overrideAction = null;

    if (overrideActionWrapper != null) {
      overrideAction = new MenuActionItem(overrideActionWrapper, 'O',
                                               Images.overrideInsight);
    }

    constructorsAction = null;

    if (constructorsActionWrapper != null) {
      constructorsAction = new MenuActionItem(constructorsActionWrapper, 'n', Images.constructorsInsight);
    }

    insightGroup = null;

    ownerClass = null;
  }

  private static void trace() {
    try {
    }
    catch (Exception ex) {
      ex.printStackTrace(System.out);
      ex.printStackTrace(System.err);
    }
  }


  public static int getMode() {
    return mode;

  }

  public static int getLevel() {
    return level;
  }

  /**
   * Relies on the fields the static initializer set; each call adds another keymap listener and
   * rebuilds every group.
   */
  public static void initOpenTool(byte mode, byte level) {

    // loopFlag is read before any change, so the update at the end works from the value seen on
    // entry.
    boolean boolean1 = ProjectClassNamesCache.loopFlag;

    InsightActions.mode = mode;
    InsightActions.level = level;


    if (classInsightEditorAction != null) {
      EditorActions.addBindableEditorAction(classInsightEditorAction);
    }

    if (browseActionWrapper != null) {
      EditorActions.addBindableEditorAction(browseActionWrapper);
    }


    // The IDE action leaves the bindable IDE actions before the replacement joins them, so only
    // the replacement stays bindable.
    if (browseBrowserAction != null) {
      // replaces JBuilder's own "Browse Classes" action in the menu and the tool bar
      javax.swing.Action str = JBuilderActions.ACTION_SearchBrowseClasses;

      EditorActions.removeBindableIdeAction(str);
      ActionUtil.replaceAction(JBuilderMenu.GROUP_SearchGoto, str, browseBrowserAction);
      ActionUtil.replaceAction(JBuilderToolBar.GROUP_SearchBar, str, browseBrowserAction);

      EditorActions.addBindableIdeAction(browseBrowserAction);

    }



    if (smartInstantiateWrapper != null) {
      EditorActions.addBindableEditorAction(smartInstantiateWrapper);
    }

    if (implementActionWrapper != null) {
      EditorActions.addBindableEditorAction(implementActionWrapper);
    }

    if (overrideActionWrapper != null) {
      EditorActions.addBindableEditorAction(overrideActionWrapper);
    }

    if (constructorsActionWrapper != null) {
      EditorActions.addBindableEditorAction(constructorsActionWrapper);
    }

    // A fresh instance serves only as the listener for keymap property changes.
    EditorManager.addPropertyChangeListener("keymap", new InsightActions());

    trace();

    // A group exists only if at least one member exists, so code using these groups must handle
    // null.
    if (classInsightAction != null || smartInstantiateAction != null || browseAction != null)

    {

      classInsightGroup = new ActionGroup(classInsightKey);

      if (classInsightAction != null) {
        classInsightGroup.add(classInsightAction);
      }

      if (smartInstantiateAction != null) {
        classInsightGroup.add(smartInstantiateAction);
      }

      if (browseAction != null) {
        classInsightGroup.add(browseAction);
      }

    }


    if (implementAction != null || overrideAction != null || constructorsAction != null)

    {
      implementGroup = new ActionGroup(implementInsightKey);

      if (implementAction != null) {
        implementGroup.add(implementAction);
      }

      if (overrideAction != null) {
        implementGroup.add(overrideAction);
      }

      if (constructorsAction != null) {
        implementGroup.add(constructorsAction);
      }

    }

    //Insight

    if (DelegateInsightAction.editorAction != null || InheritInsight.action != null) {
      // Created when either the delegate or the inherit action is set, under the same key string
      // as implementGroup.
      insightGroup = new ActionGroup("Implement.Insight");

      if (DelegateInsightAction.editorAction != null) {
        insightGroup.add(new MenuActionItem(DelegateInsightAction.editorAction, 'd'));
      }

      if (InheritInsight.action != null) {
        insightGroup.add(new MenuActionItem(InheritInsight.action, 'i'));
      }
    }


    // mode and level are stored again in ProjectClassNamesCache as pendingCount and cacheVersion.
    ProjectClassNamesCache.pendingCount = mode;
    ProjectClassNamesCache.cacheVersion = level;

    // With a non-zero ActionCollection.depth, loopFlag becomes the negation of its value on entry;
    // with zero it is left as it was.
    if (ActionCollection.depth!=0) {
      ProjectClassNamesCache.loopFlag = ! boolean1;
    }

  }

  /**
   * Re-applies key bindings to every action that exists whenever the keymap changes; features left
   * null by the initializer are skipped.
   */
  public void propertyChange(PropertyChangeEvent event) {
    KeyBindings keyBindings = KeyBindings.getInstance();

    if (classInsightEditorAction != null) {
      // Only the class insight action has its bindings cleared first and then updated with an
      // extra true argument.
      ActionRefresher.clearBindings(classInsightEditorAction);
      ActionRefresher.updateBindings(classInsightEditorAction, keyBindings, true);
    }

    if (browseActionWrapper != null) {
      ActionRefresher.updateBindings(browseActionWrapper, keyBindings);
    }

    if (smartInstantiateWrapper != null) {
      ActionRefresher.updateBindings(smartInstantiateWrapper, keyBindings);
    }

    if (implementActionWrapper != null) {
      ActionRefresher.updateBindings(implementActionWrapper, keyBindings);
    }

    if (overrideActionWrapper != null) {
      ActionRefresher.updateBindings(overrideActionWrapper, keyBindings);
    }

    if (constructorsActionWrapper != null) {
      ActionRefresher.updateBindings(constructorsActionWrapper, keyBindings);
    }

    // The project-enabled browse action and its menu item both get their bindings updated.
    if (browseListener != null) {
      ActionRefresher.updateBindings(browseListener, keyBindings);
    }

    if (browseBrowserAction != null) {
      ActionRefresher.updateBindings(browseBrowserAction, keyBindings);
    }
  }
}
