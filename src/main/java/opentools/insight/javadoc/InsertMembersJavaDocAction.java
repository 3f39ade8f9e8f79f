/*
 * Popup action that lists the members of the current class and writes JavaDoc for the ones the
 * user selects. The constructor configures the inherited browse popup window. acceptsItem decides
 * which members appear by asking JavaDocWriter, without prompting, whether a comment may be
 * written, and isReady presets the filter from the caret context. handleSelection passes the
 * selected values to insertJavaDoc, which writes each comment and then commits and releases the
 * source file.
 */
package opentools.insight.javadoc;

import app.state.ActionCollection;

import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.ListSelectionModel;

import opentools.config.ReadOnlyConfig;
import opentools.insight.browse.BrowsePopupAction;
import opentools.productivity.InsightSettings;
import opentools.productivity.ProductivityActions;
import opentools.productivity.icons.Images;

public class InsertMembersJavaDocAction extends BrowsePopupAction {
    protected ReadOnlyConfig javaDocAction;

    /**
     * Creates a new InsertMembersJavaDocAction object.
     */
    public InsertMembersJavaDocAction(String actionID, String localizedActionGroup) {
        super(actionID, localizedActionGroup, 3);
        // The popup opens with no text entry, a list that accepts several selections and the
        // options panel hidden.
        setTextEntryActive(false);
        window.getCaptionLabel().setText("Members:");
        window.getHeader().setIcon(Images.javaDocInsightIcon);
        window.getHeader().setTitle(actionID);
        window.getList().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        window.getOkButton().setToolTipText("Close Popup and Insert JavaDoc for Selected Members");
        window.getOptionsPanel().setVisible(false);
        window.setShortcutKey(46);
        putValue(LONG_DESCRIPTION, "Insert JavaDoc for Selected Members");
        javaDocAction = new ReadOnlyConfig(actionID, ReadOnlyConfig.flagFour);
    }

    public void actionPerformed(ActionEvent actionEvent) {
        if (ProductivityActions.actionRegistry.isEnabled(javaDocAction)) {
            if (InsightSettings.isLegacyEnabled()) {
                super.actionPerformed(actionEvent);
            }
        }
    }

    /**
     * Inserts JavaDoc for the given members.
     */
    protected void insertJavaDoc(Object[] items) {
	// Read once; when it is set, ActionCollection.entryCount is incremented and the first item is
	// processed before the bound test.
	boolean verboseMode=JavaDocWriter.verboseMode;
        JotSourceFile file = getOptions().getSourceFile();
        JotPackages packages = file.getPackageManager();
        JBProject project = (JBProject) Browser.getActiveBrowser().getActiveUserProject();

        int i = 0;
        boolean checkBound;

        if (verboseMode) {
            ActionCollection.entryCount++;
            checkBound = false;
        } else {
            checkBound = true;
        }

        // With checkBound false, the first pass skips the length test; after that it is a normal
        // bounded loop. Example: three items in normal mode run i = 0, 1, 2 and stop at 3.
        while (!checkBound || i < items.length) {
            Object obj = items[i];

            if ((obj != null) || verboseMode) {
                // Null entries and anything that is not a JotMarker are skipped.
                if (obj instanceof JotMarker) {
                    JavaDocWriter.writeCommentSimple(file, (JotMarker) obj, project, false);
                }
            }

            i++;
            checkBound = true;
        }

        // Commits and then releases once for the whole batch, after every comment has been
        // written.
        packages.commit(file);
        packages.release(file);
    }

    public ReadOnlyConfig getConfig() {
        return javaDocAction;
    }

    /**
     * Returning false means isReady always presets the filter text.
     */
    protected boolean allowsMultipleSelection() {
        return false;
    }

    /**
     * Given an index handle the selection of the appropriate Object
     */
    protected void handleSelection(int selected_index) {
        // Uses every selected list value; selected_index is not consulted.
        Object[] members = window.getList().getSelectedValues();

        if (members != null) {
            insertJavaDoc(members);
        }
    }

    protected boolean isReady() {
        List markers = null;

        if (!allowsMultipleSelection()) {
            markers = getOptions().getContexts();

            // The innermost context is the last element; a null or empty list gives null.
            Object last = (markers == null) || (markers.size() <= 0) ? null : markers.get(markers.size() - 1);

            // A caret inside a method filters the list to that method's name; otherwise the filter
            // is cleared.
            filterText = (last instanceof JotMethodSource) ? getDisplayName(last) : "";
        }

        return super.isReady();
    }

    /**
     * Given an Object in the list, return a boolean of if the Object should be contained in the popup
     */
    protected boolean acceptsItem(Object obj) {
        // Anything that is neither a method nor a class source is rejected with false.
        boolean check = false;
	boolean verboseMode=JavaDocWriter.verboseMode;
        JBProject project = (JBProject) Browser.getActiveBrowser().getActiveUserProject();

        if (obj instanceof JotMethodSource) {
            JotMethodSource method = (JotMethodSource) obj;
            // userInteract is false, so no dialog opens while the list fills. Members with no
            // JavaDoc comment are accepted, policy 0 rejects documented ones, and policy 1 accepts
            // them after removing their old comment.
            check = JavaDocWriter.confirmOverwrite((JotClassSource) method.getDeclaringClass(), method, null,
                    project, false);

            // Outside verboseMode, the answer for a method is final.
            if(!verboseMode)
        	return check;
        }

        if (obj instanceof JotClassSource) {
            JotClassSource clas = (JotClassSource) obj;
            check = JavaDocWriter.confirmOverwrite(clas.getDeclaringFile(), clas, null,
                    project, false);
        }

        return check;
    }
}
