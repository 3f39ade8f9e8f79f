/*
 * Builds project option pages bound to a project. The property group calls setProject with the
 * requested project, and every page created afterwards gets that stored project. If none was set,
 * the page receives null and falls back to the active project.
 */
package opentools.codeinsight.ui;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

import javax.swing.Icon;

import opentools.productivity.icons.Images;

/**
 * Project options page factory.
 */
class ProjectOptionsPageFactory extends PropertyPageFactory {
  private JBProject project = null;
  public ProjectOptionsPageFactory(String name, String description) {
    super(name, description);
  }

  public String getPageName() {
    return "Productivity!";
  }

  public PropertyPage createPropertyPage() {
    ProjectOptionsPage propertyPage = new ProjectOptionsPage();
    propertyPage.setProject(project);
    return propertyPage;
  }

  public Icon getPageIcon() {
    return Images.productivityIcon;
  }

  /**
   * Only affects pages created after the call; existing pages keep the project they were given.
   */
  void setProject(JBProject project) {
    this.project = project;
  }
}
