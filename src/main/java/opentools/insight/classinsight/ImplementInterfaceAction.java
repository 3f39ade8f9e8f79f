package opentools.insight.classinsight;

import com.borland.jbuilder.jot.JotAnonymousClass;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.iface.InterfaceWizard;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.viewer.NodeViewMap;
import com.borland.primetime.wizard.WizardDialog;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;

import opentools.codegen.MethodStubGenerator;
import opentools.codegen.StatusHints;
import opentools.config.ReadOnlyConfig;
import opentools.insight.ContextSwitcher;
import opentools.productivity.InsightSettings;
import opentools.productivity.ProductivityActions;
import opentools.productivity.icons.Images;

/**
 * This class adds ability to implement an interface or change the super class
 * directly from the insight plugin.
 */
public class ImplementInterfaceAction extends ClassInsightAction {
    /**
     * Outcome of the last super class confirmation in isValidSelection. openClass skips the change
     * when this is false and then resets it to true, so a refusal affects only the next openClass
     * call.
     */
    protected boolean confirmed = true;

    /**
     * Policy: change of an existing super class is refused.
     */
    public static final int HAS_SUPER_CLASS = 1;

    /**
     * Policy: change of an existing super class has to be confirmed by the user.
     */
    public static final int CONFIRM_SUPER_CLASS_CHANGE = 2;

    /**
     * Policy: super class is changed silently, without any confirmation.
     */
    public static final int NO_SUPER_CLASS = 3;

    /**
     * Holds the class found around the caret. shouldShow fills it through discoverContexts, and
     * isValidSelection and implementInterface read the context that call left behind.
     */
    private ContextSwitcher classFinder = new ContextSwitcher(window);

    protected ReadOnlyConfig insight;

    /**
     * Instantiates enhanced 'implement interface'.
     *
     * @param name      action name to use
     * @param insightId insight action group's id
     */
    public ImplementInterfaceAction(String name, String insightId) {
        super(name);

        setTextEntryActive(false);

        window.getCaptionLabel().setText("Implement Interface:");

        // set header
        window.getHeader().setIcon(Images.IMPLEMENT_INTERFACE);
        window.getHeader().setTitle(name);

        // set buttons
        window.getOkButton().setToolTipText("Implement Interface");
        window.getOkButton().addClickListener(new RefreshConstructorListener(this));
        window.getOkButton().addClickListener(new BrowseConstructorListener(this));
        window.getBrowseButton().setToolTipText("Invoke the Implement Interface Wizard");
        window.getBrowseButton().addClickListener(new RebuildConstructorListener(this));
        window.setActionId(45);

        // set caption
        putValue(Action.SHORT_DESCRIPTION, name);
        putValue(Action.LONG_DESCRIPTION, "Implements an interface in the class or changes its super class.");
        putValue("ActionGroup", insightId);

        // This config is what the action registry is asked about in actionPerformed and what
        // getConfig returns.
        insight = new ReadOnlyConfig(name, ReadOnlyConfig.flagFour);
    }

    // Access points for the popup listeners.
    static void closePopupOnImplement(ImplementInterfaceAction action) {
        action.refresh();
    }

    static void closePopupOnSelect(ImplementInterfaceAction action) {
        action.refresh();
    }

    static void closePopupOnBrowse(ImplementInterfaceAction action) {
        action.refresh();
    }

    /**
     * Do some basic validation before actual call.
     *
     * @param e action event
     */
    public void actionPerformed(ActionEvent e) {
        // The registry entry for this config and the legacy insight setting must both be on.
        // Otherwise the event is dropped without any message.
        if (!ProductivityActions.actionRegistry.isEnabled(insight) || !InsightSettings.isLegacyEnabled()) return;
        super.actionPerformed(e);
    }

    /**
     * The popup can be shown only if the first listed class is suitable.
     *
     * @return boolean
     */
    protected boolean canShow() {
        if (super.canShow()) {
            // Only the first list entry decides, and a passing super.canShow() is taken to mean
            // the model holds at least one element. Validation may beep, set status text or open
            // the confirmation dialog, so just deciding whether to show can already ask the user.
            ClassTreeNode node = (ClassTreeNode) window.getList().getModel().getElementAt(0);
            return isValidSelection(node);
        }
        return false;
    }

    /**
     * Checks whether given class is suitable for implementation
     *
     * @param s node
     * @return boolean
     */
    protected boolean isValidSelection(ClassTreeNode s) {
        boolean currentResult = false;

        if (s != null) {

            String fqcn = JotNames.getClassName(s.getPackage(), s.getName());
            JotClass jotc = findClassInProject(fqcn);

            if (jotc != null) {

                JotClass cc = classFinder.getCurrentContext();
                // An interface can only extend interfaces, so a class chosen while the caret is
                // inside an interface is refused before any other check.
                if (cc.isInterface() && !jotc.isInterface()) {
                    Toolkit.getDefaultToolkit().beep();
                    StatusHints.setStatusText("Class " + jotc.getName() + " is not an interface ", Color.red, true);
                    return false;
                }

                if (jotc.isInterface()) {
                    // An interface the class already implements is refused. Any other interface is
                    // accepted without looking at the super class.
                    currentResult = !MethodStubGenerator.implementsInterface(cc, jotc);
                    if (!currentResult) {
                        Toolkit.getDefaultToolkit().beep();
                        StatusHints.setStatusText("Class " + cc.getName() + " is already implements interface " + jotc.getName(), Color.red, true);
                    }
                    return currentResult;
                }

                // From here the selection is a class, which would replace the current super class.
                JotType jtsc = cc.getSuperclass();
                // No super class recorded, so there is nothing to replace.
                if (jtsc == null) {
                    currentResult = true;
                }
                else if (jtsc.getJotClass() == null) {
                    // The super class name is known but not resolved, so only short names can be
                    // compared. A match is therefore reported only as probable, and the policy
                    // still decides.
                    String shortName1 = JotNames.getShortClassName(jtsc.getName());
                    String shortName2 = JotNames.getShortClassName(fqcn);
                    if (shortName1.equals(shortName2)) {
                        StatusHints.setStatusText("Class " + cc.getName() + " has probably the same super class", true);
                    }
                    Toolkit.getDefaultToolkit().beep();
                    confirmed = confirmSuperClassChange(cc.getName());
                    currentResult = confirmed;
                }
                else if (jtsc.getJotClass().getName().equals(fqcn)) {
                    Toolkit.getDefaultToolkit().beep();
                    StatusHints.setStatusText("Class " + cc.getName() + " has the same super class", Color.red, true);
                    currentResult = false;
                }
                else if (jtsc.getJotClass().getName().equals("java.lang.Object")) {
                    currentResult = true;
                }
                else {
                    // Any other resolved super class goes through the configured policy, and the
                    // answer is kept in confirmed for openClass.
                    confirmed = confirmSuperClassChange(cc.getName());
                    currentResult = confirmed;
                }
            }
        }
        return currentResult;
    }

    /**
     * Checks whether the selected class is suitable for implementation.
     *
     * @return true if the selection can be used
     */
    protected boolean allowsPopup() {
        ClassTreeNode selection = null;
        selection = (ClassTreeNode) window.getList().getSelectedValue();
        return isValidSelection(selection);
    }

    /**
     * This instance is useable only when cursor is located in a class
     * which is not an anonymous inner class.
     */
    protected boolean shouldShow() {
        boolean result = false;
        if (editor != null) {
            Cursor cursor = editor.getCursor();
            try {
                // minimize wait cursor use
                editor.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                if (editor.isEditable() && editor.isEnabled()) {
                    if (classFinder.discoverContexts(editor)) {
                        // Anonymous classes cannot have an extends or implements clause, so there
                        // is nothing here to edit.
                        result = !(classFinder.getCurrentContext() instanceof JotAnonymousClass);
                        if (!result) {
                            StatusHints.setStatusText("Operation is not applicable for anonimous inner classes", true);
                        }
                    }
                }
            }
            finally {
                editor.setCursor(cursor);
            }
        }
        return result;
    }

    /**
     * Ask user to confirm change of a super class.
     *
     * @param className name of the class whose super class is changed
     * @return true if change is confirmed or need no confirmation, otherwise false
     */
    protected boolean confirmSuperClassChange(String className) {
        boolean result = false;

        // A value outside the three policy constants falls to the empty default and refuses the
        // change.
        switch (getSuperClassState()) {
            case HAS_SUPER_CLASS:
                Toolkit.getDefaultToolkit().beep();
                StatusHints.setStatusText("Class " + className + " is already has super class", Color.red, true);
                result = false;
                break;
            case CONFIRM_SUPER_CLASS_CHANGE:
                int ok = JOptionPane.showConfirmDialog(null,
                        "Class " + className + " is already has super class.\n" +
                                "Are you sure you want to change it?\n" +
                                "NOTE: No changes to any calls of methods of super class will be made so\n" +
                                "the class may not compile or may not work properly."
                        , "Change Super Class", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                // Only Yes confirms. No, Cancel and closing the dialog all refuse.
                result = ok == JOptionPane.YES_OPTION;
                break;
            case NO_SUPER_CLASS:
                result = true;
                break;
            default:
        }

        return result;
    }


    public ReadOnlyConfig getConfig() {
        return insight;
    }

    /**
     * Returns the configured policy for changing an existing super class:
     * HAS_SUPER_CLASS, CONFIRM_SUPER_CLASS_CHANGE or NO_SUPER_CLASS.
     *
     * @return state
     */
    protected int getSuperClassState() {
        return InsightSettings.getSccpValue();
    }

    protected void setStatusText(String s) {
    }

    /**
     * Implements the interface specified by given fqn in the current class,
     * or makes the class extend it if it is a class.
     *
     * @param fqcl fully qualified interface's name
     */
    protected void implementInterface(String fqcl) {

        JotClass iface = findClassInProject(fqcl);
        JBProject project = getActiveProject3();

        // Without an active JBuilder project nothing is generated.
        if (project == null) return;

        // A class known only from source must also pass the findClass lookup. Otherwise it is
        // reported as missing or not compiled.
        if (iface == null || (iface instanceof JotClassSource &&
                findClass(fqcl, 1) == null)) {
            Browser browser = Browser.getActiveBrowser();
            StatusHints.setStatusText("Class " + fqcl + " doesn't exist or not compiled yet.", true);
            return;
        }

        JotClassSource jotc;
        try {
            // A context that is not a JotClassSource fails this cast. Like any other exception
            // here, it is only printed.
            jotc = (JotClassSource) classFinder.getCurrentContext();
            if (jotc != null) {
                if (iface.isInterface()) {
                    // Checked again because the class may have changed since validation. An
                    // interface that is already implemented is left alone without a message.
                    if (!MethodStubGenerator.implementsInterface(jotc, iface)) {
                        MethodStubGenerator.implementInterface(editor, project,
                                (JotClassSource) jotc,
                                iface,
                                isPackageImportsEnabled(), this.getMaxImports(), isOverwriteAllowed(),
                                getPackageFilter(), getSourceFilter(),
                                isGenerateThrowAlways(), canModifyProject());
                    }
                    return;
                }
                // A non-interface selection becomes the new super class. isChangeAllowed lets an
                // existing extends clause be replaced.
                MethodStubGenerator.extendClass(
                        editor,
                        project,
                        jotc,
                        iface,
                        isPackageImportsEnabled(), this.getMaxImports(), isChangeAllowed(),
                        getPackageFilter(), getSourceFilter(),
                        isGenerateThrowAlways(), canModifyProject()
                );
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true if productivity generate configured to allow project modification.
     *
     * @return boolean
     */
    protected boolean canModifyProject() {
        JBProject project = getActiveProject3();
        // With no active project, modification is never allowed.
        return project != null ? InsightSettings.isProjectModificationAllowed(project) : false;
    }

    /**
     * Defines whether change of super class is allowed when performing code change.
     *
     * @return true
     */
    protected boolean isChangeAllowed() {
        return true;
    }

    /**
     * Defines whether overriding of existing fields and methods is allowed when performing code change.
     *
     * @return true
     */
    protected boolean isOverwriteAllowed() {
        return true;
    }

    /**
     * Implements the chosen interface or class if the last check was confirmed.
     *
     * @param pkg       package part
     * @param str       class part
     * @param modifiers insertion mode
     */
    protected void openClass(String pkg, String str, int modifiers) {
        // A refused confirmation skips the change. The edits that are made are grouped so they
        // undo as one step, and endUndoGroup runs in finally so the group stays balanced on
        // exceptions.
        if (confirmed) {
            editor.startUndoGroup();
            try {
                implementInterface(JotNames.getClassName(pkg, str));
            }
            finally {
                editor.endUndoGroup();
            }
        }
        confirmed = true;
    }

    protected void onActivate() {//shows interface wizard
        com.borland.primetime.wizard.Wizard wizard;
        wizard = new InterfaceWizard();
        new WizardDialog(NodeViewMap.getBrowser(editor), wizard).show();
    }
}
