/*
 * Copies the global show settings written by the toolbar toggles into the structure view options,
 * so a fresh load matches the toolbar. Imports, final, errors, hidden members and sorting are
 * forced off whatever the settings say.
 */
package opentools.javatree;

import opentools.structure.StructureViewOptions;
import opentools.productivity.ProductivitySettings;

public class StructureSettings extends StructureViewOptions
{
   public void loadFromPreferences()
   {
      this.showFields = ProductivitySettings.SHOW_JAVADOC_FIELDS.getBoolean();
      this.showMethods = ProductivitySettings.SHOW_JAVADOC_METHODS.getBoolean();
      this.showStatic = ProductivitySettings.SHOW_JAVADOC_STATIC.getBoolean();
      this.showPrivate = ProductivitySettings.SHOW_JAVADOC_PRIVATE.getBoolean();
      this.showPackage = ProductivitySettings.SHOW_JAVADOC_PACKAGE.getBoolean();
      this.showProtected = ProductivitySettings.SHOW_JAVADOC_PROTECTED.getBoolean();
      this.showPublic = ProductivitySettings.SHOW_JAVADOC_PUBLIC.getBoolean();
      this.showImports = false;
      // The anonymous-class setting written by the "All" toggles is not copied into any option
      // here.
      this.showInnerClasses = ProductivitySettings.SHOW_JAVADOC_INNER_CLASSES.getBoolean();
      this.showFinal = false;
      this.showErrors = false;
      this.showHidden = false;
      this.showSorted = false;
   }
}
