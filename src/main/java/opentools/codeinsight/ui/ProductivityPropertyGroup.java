/*
 * Registers the plugin's property group with PropertyManager and hands out one page factory per
 * context. A null topic gets the look-and-feel factory, a JBProject gets the project factory, and
 * the editor topic gets the editor options factory. Each factory is created on first request and
 * reused afterwards. The project factory is re-pointed at the project in every request. Every
 * request returns null while the action registry reports the group's config entry disabled. The
 * static toggled flag is read by IdeOptionsPage and flipped by ProjectOptionsPage.jbInit.
 */
package opentools.codeinsight.ui;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

import opentools.config.ReadOnlyConfig;
import opentools.productivity.InsightSettings;
import opentools.productivity.ProductivityActions;
import opentools.productivity.ProductivityMenuInstaller;

import projects.Productivity.Productivity;

/**
 * Productivity! property group
 */
public class ProductivityPropertyGroup implements PropertyGroup {
  private ProjectOptionsPageFactory projectPageFactory = null;
  private LookAndFeelPageFactory  ideOptionsFactory = null;
  private IdeOptionsPageFactory  editorPageFactory = null;
  /**
   * Read by IdeOptionsPage's tab walk and parent lookup. ProjectOptionsPage.jbInit inverts it
   * whenever ActionCollection.depth is nonzero.
   */
  public static boolean toggled;

  public ProductivityPropertyGroup() {
  }

  /**
   * OpenTools entry point: ignores the version bytes and registers a new group instance.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    PropertyManager.registerPropertyGroup(new ProductivityPropertyGroup());
  }

  public static final String GROUP_NAME = "ProductivityUI";

  public static boolean initialized = false;

  /**
   * Records a start time, then marks the license expired when a last timestamp exists (anything
   * but -1) and the release time is later. For example, with releaseTime 200 and lastTimestamp 100
   * the license is marked expired; with lastTimestamp -1 the comparison is skipped.
   */
  public static void checkExpiry(){
      InsightSettings.markStartTime();
      if (ProductivityMenuInstaller.lastTimestamp != -1L) {
        if (Productivity.releaseTime > ProductivityMenuInstaller.lastTimestamp) {
          InsightSettings.setLicenseExpired(true);
        }
      }
  }

  /**
   * Return the property page factory given a context object.
   * in our case topic is null for IDE-wide options, a project
   * object for project-specific options, or the editor topic for editor options
   * @param topic context object
   * @return factory object
   */
  public PropertyPageFactory getPageFactory(Object topic) {
    // Checked on every call, before the cache is consulted, so a disabled group offers no page
    // even when a factory already exists.
    if(!ProductivityActions.actionRegistry.isEnabled(
    new ReadOnlyConfig(GROUP_NAME,
           ReadOnlyConfig.secondLabel)))return null;

    if (topic == null) {
      if(ideOptionsFactory != null)return ideOptionsFactory;
      ideOptionsFactory = new LookAndFeelPageFactory("Name", "Productivity! IDE Options Setup");
      return ideOptionsFactory;
    }
    else if (topic instanceof JBProject) {
      // Checked before the factory is created or re-pointed, so turning project options off leaves
      // any cached factory bound to the last project.
      if(!InsightSettings.isProjectOptionsEnabled()){
        return null;
      }
      // A single factory serves all projects; setProject on each request makes the next page it
      // creates bind to this project.
      if(projectPageFactory == null){
        projectPageFactory = new ProjectOptionsPageFactory("Name", "Productivity! Project Properties Setup");
      }
      projectPageFactory.setProject((JBProject)topic);
      return projectPageFactory;
    }
    else if(topic == EditorManager.EDITOR_TOPIC){
      if(editorPageFactory != null) return editorPageFactory;
        editorPageFactory = new IdeOptionsPageFactory("Name", "Productivity! Editor Options Setup");
      return editorPageFactory;
    }
    return null;
  }

  public void initializeProperties() {
  }

}
