package opentools.insight.override;

import com.borland.jbuilder.jot.JotMethod;
import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;
import java.lang.reflect.Modifier;

import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

import app.state.ActionCollection;

/**
 * Adds every abstract method in the override list to the current selection.
 */
class SelectAbstractAction extends UpdateAction {

    private final OverrideAction owner;

    /**
     * Creates a new instance of this class.
     * @param owner the owner of this action.
     */
    SelectAbstractAction(OverrideAction owner){
        this.owner = owner;
        putValue(SHORT_DESCRIPTION, "Select Abstract");
        putValue(LONG_DESCRIPTION, "Select all abstract methods in the list");
    }

    /**
     * Selects all abstract methods in the list in response to an action event.
     * @param evt the action event being processed.
     */
    public void actionPerformed(ActionEvent evt){
        int flag = OverrideAction.debugFlag;

        ListModel model = OverrideAction.getWindow(owner).getList().getModel();
        ListSelectionModel selection = OverrideAction.getWindow(owner).getList().getSelectionModel();

        // Rows already selected stay selected. Each row is assumed to be a JotMethod, or the cast
        // fails.
        for(int i = 0, first = flag; first != 0 || i < model.getSize(); first = 0, i++){
            JotMethod method = (JotMethod)model.getElementAt(i);
            if(Modifier.isAbstract(method.getModifiers())){
                // Selects one row at a time, so non-abstract rows in between stay unselected.
                selection.addSelectionInterval(i, i);
            }
        }
        if(ActionCollection.depth != 0){
            flag++;
            OverrideAction.debugFlag = flag;
        }
    }

    /**
     * Disables this action if there are no methods in the list.
     * @param subject the update source.
     */
    public void update(Object subject){
        // Re-evaluated on each update, so it stays enabled only while the list has at least one
        // method.
        setEnabled(OverrideAction.getWindow(owner).getList().getModel().getSize() > 0);
    }
}
