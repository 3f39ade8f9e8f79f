/*
 * Holds the on/off switches that decide which element kinds, access levels and annotations the
 * structure view shows. The constructor sets sixteen switches, all true except showDeprecated;
 * showFinal, showHidden and showSorted keep Java's default false. loadFromPreferences then
 * overwrites thirteen of them from ProductivitySettings and leaves the rest at their current
 * values. DefaultElementFilter reads the fields directly from the same package, so a change made
 * through a setter affects the next filtering call.
 */
package opentools.structure;

import app.state.ActionCollection;
import opentools.productivity.ProductivitySettings;

public class StructureViewOptions {
    protected boolean enabledByDefault;
    protected boolean showDeprecated;
    /**
     * Checked for the inner class and interface codes 1003 and 1004, and for a class or interface
     * nested directly in another one.
     */
    protected boolean showInnerClasses;
    /**
     * Governs codes 1000 to 1002 in DefaultElementFilter and is loaded from the
     * SHOW_ANONYMOUS_CLASSES setting.
     */
    protected boolean showTypes;
    protected boolean showErrors;
    protected boolean showFields;
    /**
     * Controls type codes 3, 4 and 5.
     */
    protected boolean showImports;
    /**
     * Controls type 18; showMerges controls 16 and showTodos controls 14.
     */
    protected boolean showJavadoc;
    protected boolean showMerges;
    protected boolean showMethods;
    /**
     * The four access switches are picked by subType once the static bit is removed: 0 private, 1
     * package, 2 protected, 3 public.
     */
    protected boolean showPackage;
    protected boolean showPrivate;
    protected boolean showProtected;
    protected boolean showPublic;
    /**
     * ANDed with the access check, so a static element needs both showStatic and its access switch
     * on.
     */
    protected boolean showStatic;
    protected boolean showTodos;
    protected boolean showFinal;
    protected boolean showHidden;
    protected boolean showSorted;

    /**
     * These defaults let the view show everything except deprecated items before preferences are
     * loaded.
     */
    public StructureViewOptions() {
        super();
        boolean debug = JavaStructureEx.debugEnabled;

        showInnerClasses = true;
        showFields = true;
        showMethods = true;
        enabledByDefault = true;
        showStatic = true;
        showPrivate = true;
        showPackage = true;
        showProtected = true;
        showPublic = true;
        showImports = true;
        showTypes = true;
        showErrors = true;
        showDeprecated = false;
        showTodos = true;
        showJavadoc = true;
        showMerges = true;

        if (ActionCollection.depth != 0)
            JavaStructureEx.debugEnabled = !debug;
    }

    public boolean isEnabledByDefault() {
        return enabledByDefault;
    }

    public boolean isShowDeprecated() {
        return showDeprecated;
    }

    public boolean isShowInnerClasses() {
        return showInnerClasses;
    }

    public boolean isShowTypes() {
        return showTypes;
    }

    public boolean isShowErrors() {
        return showErrors;
    }

    public boolean isShowFields() {
        return showFields;
    }

    public boolean isShowImports() {
        return showImports;
    }

    public boolean isShowJavadoc() {
        return showJavadoc;
    }

    public boolean isShowMerges() {
        return showMerges;
    }

    public boolean isShowMethods() {
        return showMethods;
    }

    public boolean isShowPackage() {
        return showPackage;
    }

    public boolean isShowPrivate() {
        return showPrivate;
    }

    public boolean isShowProtected() {
        return showProtected;
    }

    public boolean isShowPublic() {
        return showPublic;
    }

    public boolean isShowStatic() {
        return showStatic;
    }

    public boolean isShowTodos() {
        return showTodos;
    }

    public void setEnabledByDefault(boolean showEnabledByDefault) {
        enabledByDefault = showEnabledByDefault;
    }

    public void setShowDeprecated(boolean showDeprecated) {
        this.showDeprecated = showDeprecated;
    }

    public void setShowInnerClasses(boolean showInnerClasses) {
        this.showInnerClasses = showInnerClasses;
    }

    public void setShowTypes(boolean showTypes) {
        this.showTypes = showTypes;
    }

    public void setShowErrors(boolean showErrors) {
        this.showErrors = showErrors;
    }

    public void setShowFields(boolean showFields) {
        this.showFields = showFields;
    }

    public void setShowImports(boolean showImports) {
        this.showImports = showImports;
    }

    public void setShowJavadoc(boolean showJavadoc) {
        this.showJavadoc = showJavadoc;
    }

    public void setShowMerges(boolean showMerges) {
        this.showMerges = showMerges;
    }

    public void setShowMethods(boolean showMethods) {
        this.showMethods = showMethods;
    }

    public void setShowPackage(boolean showPackage) {
        this.showPackage = showPackage;
    }

    public void setShowPrivate(boolean showPrivate) {
        this.showPrivate = showPrivate;
    }

    public void setShowProtected(boolean showProtected) {
        this.showProtected = showProtected;
    }

    public void setShowPublic(boolean showPublic) {
        this.showPublic = showPublic;
    }

    public void setShowStatic(boolean showStatic) {
        this.showStatic = showStatic;
    }

    public void setShowTodos(boolean showTodos) {
        this.showTodos = showTodos;
    }

    /**
     * Each listed switch is read from its own ProductivitySettings entry, so earlier setter calls
     * on these thirteen fields are lost. enabledByDefault, showErrors and showDeprecated keep
     * whatever the constructor or the setters gave them.
     */
    public void loadFromPreferences() {
        showFields = ProductivitySettings.SHOW_FIELDS.getBoolean();
        showMethods = ProductivitySettings.SHOW_METHODS.getBoolean();
        showStatic = ProductivitySettings.SHOW_STATIC.getBoolean();
        showPrivate = ProductivitySettings.SHOW_PRIVATE.getBoolean();
        showPackage = ProductivitySettings.SHOW_PACKAGE.getBoolean();
        showProtected = ProductivitySettings.SHOW_PROTECTED.getBoolean();
        showPublic = ProductivitySettings.SHOW_PUBLIC.getBoolean();

        showTypes = ProductivitySettings.SHOW_ANONYMOUS_CLASSES.getBoolean();
        showInnerClasses = ProductivitySettings.SHOW_INNER_CLASSES.getBoolean();
        showImports = ProductivitySettings.SHOW_IMPORTS.getBoolean();
        showMerges = ProductivitySettings.SHOW_MERGES.getBoolean();
        showTodos = ProductivitySettings.SHOW_TODOS.getBoolean();
        showJavadoc = ProductivitySettings.SHOW_JAVADOC.getBoolean();
    }

}
