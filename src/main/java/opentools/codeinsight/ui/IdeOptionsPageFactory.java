/*
 * Factory the property system uses to build the editor options page. Each createPropertyPage call
 * returns a new IdeOptionsPage with a full tab set, listed under a fixed page name and the shared
 * plugin icon.
 */
package opentools.codeinsight.ui;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

import javax.swing.Icon;

import opentools.productivity.icons.Images;

/**
 * Editor options page factory.
 */
class IdeOptionsPageFactory extends PropertyPageFactory {

  public IdeOptionsPageFactory(String name, String description) {
    super(name, description);
  }

  public String getPageName() {
    return "Productivity!";
  }

  public PropertyPage createPropertyPage() {
    return new IdeOptionsPage();
  }

  public Icon getPageIcon() {
    return Images.productivityIcon;
  }
}
