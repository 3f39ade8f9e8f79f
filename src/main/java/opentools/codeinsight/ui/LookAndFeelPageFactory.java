/*
 * Factory the property system uses to build the look-and-feel page. Each createPropertyPage call
 * returns a new LookAndFeelPage, listed under a fixed page name and the shared plugin icon.
 */
package opentools.codeinsight.ui;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

import javax.swing.Icon;

import opentools.productivity.icons.Images;

/**
 * LookAndFeelPage factory
 */
class LookAndFeelPageFactory extends PropertyPageFactory {

  public LookAndFeelPageFactory(String name, String description) {
    super(name, description);
  }

  public String getPageName() {
    return "Productivity!";
  }

  public PropertyPage createPropertyPage() {
    return new LookAndFeelPage();
  }

  public Icon getPageIcon() {
    return Images.productivityIcon;
  }
}
