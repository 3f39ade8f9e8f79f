/*
 * Opens the source of a class picked in the class insight popup, or hands off to the IDE's Browse
 * Classes dialog when the popup is not allowed. actionPerformed runs the superclass popup flow
 * only when the action registry enables this action's config, canBrowse holds and legacy mode is
 * on. A chosen entry reaches openClass, which builds the qualified name and navigates either now
 * or, with flag 2 set, later on the Swing event queue. navigateToClass resolves the class URL in
 * the active project and activates a text viewer, falling back to a class viewer.
 */
package opentools.insight.classinsight;

import com.borland.jbuilder.JBuilderActions;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import opentools.config.ConfigSource;
import opentools.config.ReadOnlyConfig;
import opentools.productivity.ProductivityActions;
import opentools.productivity.InsightSettings;
import opentools.productivity.icons.Images;

public class BrowseClassAction extends ClassInsightAction implements ConfigSource {
  /**
   * Config identity that actionPerformed checks against the action registry and that getConfig
   * returns.
   */
  protected ReadOnlyConfig classBrowser;

  public BrowseClassAction(String actionName, String actionGroup) {
    super(actionName);
    this.setTextEntryActive(false);
    this.window.getOptionsPanel().setVisible(false);
    this.window.getCaptionLabel().setText("Browse Class:");
    this.window.getHeader().setIcon(Images.BROWSE_CLASS_ICON);
    this.window.getHeader().setTitle(actionName);
    this.window.getBrowseButton().setToolTipText("Browse Class");
    this.window.getBrowseButton().addClickListener(new RefreshClassListener(this));
    this.window.getSearchControl().addClickListener(new BrowseClassListener(this));
    this.window.getDialogButton().setToolTipText("Invoke the Browse Classes Dialog");
    this.window.getDialogButton().addClickListener(new RebuildClassListener(this));
    this.window.setColumnCount(40);
    this.putValue("ShortDescription", actionName);
    this.putValue("LongDescription", "Find the source for a class definition");
    this.putValue("ActionGroup", actionGroup);
    this.classBrowser = new ReadOnlyConfig(actionName, ReadOnlyConfig.secondLabel);
  }

  public void actionPerformed(ActionEvent evt) {
    // The disabled-config case and the can't-browse case both end in the IDE's Browse Classes
    // dialog, so the popup runs only when all three conditions hold.
    if (ProductivityActions.actionRegistry.isEnabled(this.classBrowser)) {
      if (this.canBrowse() && InsightSettings.isLegacyEnabled()) {
        super.actionPerformed(evt);
      } else {
        JBuilderActions.ACTION_SearchBrowseClasses.actionPerformed(Browser.getActiveBrowser());
      }
    } else {
      JBuilderActions.ACTION_SearchBrowseClasses.actionPerformed(Browser.getActiveBrowser());
    }
  }

  protected void onPopupShow() {
    // With no selection the first entry is selected, so the handleSelection(0) call below opens it
    // immediately rather than deferring.
    if (this.window.getList().getSelectedValue() == null) {
      this.window.getList().setSelectedIndex(0);
    }
    this.handleSelection(0);
  }

  protected boolean shouldShow() {
    return true;
  }

  public ReadOnlyConfig getConfig() {
    return this.classBrowser;
  }

  protected boolean isPopupSuppressed() {
    return true;
  }

  protected boolean canBrowse() {
    return InsightSettings.isUbi() && InsightSettings.isBrowseEnabled();
  }

  /**
   * Opens the source of the class, or its class viewer when no source viewer is available.
   */
  protected void navigateToClass(String className, EditorPane curEditor) {
    JBProject activeProject  = getActiveProject3();
    if (activeProject  != null) {
      try {
        JotPackages packages = activeProject.getJotPackages();
          // Scope 2 is tried first and scope 0 only when it gives no URL; when both give null
          // nothing is opened.
          Url url = packages.getUrl(className, 2);
          if (url == null) {
            url = packages.getUrl(className, 0);
          }
          if (url != null) {
            Browser activeBrowser = Browser.getActiveBrowser();
            FileNode fileNode = activeProject.getNode(url);
            // The node is navigated to first; the text viewer is then preferred over the class
            // viewer, and when neither is found no viewer is set explicitly.
            activeBrowser.navigateTo(fileNode);
            // Viewer classes are loaded by name, so a class that can't be loaded throws and is
            // printed by the catch below after navigation has already happened.
            NodeViewer nv = activeBrowser.getViewerOfType(fileNode, Class.forName("com.borland.primetime.viewer.TextNodeViewer"));
            if (nv == null) {
              nv = activeBrowser.getViewerOfType(fileNode, Class.forName("com.borland.jbuilder.viewer.ClassNodeViewer"));
            }
            if (nv != null) {
              activeBrowser.setActiveViewer(fileNode, nv, false);
            }
          }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Navigates at once, passing the action's current editor.
   */
  protected void navigateToSource (String className) {
    navigateToClass(className, this.editor);
  }

  protected void scheduleNavigate (String className) {
    // invokeLater runs the navigation after the current event has finished being handled.
    SwingUtilities.invokeLater(new OpenNameTask(this, className));
  }

  /**
   * Any flags value with bit 2 set, such as 2 or 3, defers navigation; 0 or 1 navigates now, using
   * the name JotNames builds from the package and simple name.
   */
  protected void openClass(String packageName, String name, int flags) {
    String className = JotNames.getClassName(packageName, name);
    if (this.isFlagTwo(flags)) {
      this.scheduleNavigate(className);
    } else {
        this.navigateToSource(className);
    }
  }

  protected void onActivate() {
      // The selection is read now and the task runs later with that node, which is null when
      // nothing is selected.
      ClassTreeNode classTreeNode = (ClassTreeNode) window.getList().getSelectedValue();
      SwingUtilities.invokeLater(new BrowseClassTask(this, classTreeNode));
  }

  
  /**
   * The three reset helpers differ only in name; each just refreshes the given action.
   */
  static void resetAfterSelect(BrowseClassAction actionInstance) {
    actionInstance.refresh();
  }

  static void resetAfterSearch(BrowseClassAction actionInstance) {
    actionInstance.refresh();
  }

  static void resetAfterOpen(BrowseClassAction actionInstance) {
    actionInstance.refresh();
  }

  /**
   * Gives other classes in the package the protected editor field of an action.
   */
  static EditorPane getEditorPane(BrowseClassAction actionInstance) {
    return actionInstance.editor;
  }

}
