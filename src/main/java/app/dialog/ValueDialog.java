package app.dialog;

import app.dialog.model.RowProvider;
import app.dialog.model.Selection;
import app.dialog.model.TablePropertiesPanel;
import app.dialog.model.ValueRecord;
import app.state.ActionCollection;
import app.swing.BaseDialog;
import app.swing.DialogHelper;
import opentools.productivity.help.HelpLink;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;

import javax.swing.JOptionPane;

/**
 * A row editor dialog with optional validation 
 * of the edited values. 
 * 
 */
public class ValueDialog extends BaseDialog {

	/**
	 * With no validator, every input counts as valid.
	 */
	protected Validator validator = null;
	/**
	 * Passed unchanged to the validator as its validationPlanKey.
	 */
	protected int validationArg;
	TablePropertiesPanel form = new TablePropertiesPanel();
	public static boolean dialogOpen = false;

	/**
	 * Creates a new dialog.
	 */
	public ValueDialog() {
		
		// Failures while building the UI are printed and swallowed, so the dialog can exist
		// without its form added to the content pane.
		try {
			buildUi();
		}
		catch(Exception e) {
			
			e.printStackTrace();
		}
	}

	/**
	 * Creates a new dialog for parent window <code>frame</code>.
	 * 
	 */ 	
	public ValueDialog(Frame frame) {

		super(frame);
		
		try {
			
			buildUi();
		}
		catch(Exception e) {
			
			e.printStackTrace();
		}
	}

	/**
	 * Validates the entered values and shows an error
	 * message if they are invalid.
	 * 
	 * @return <code>true</code> if the entered values are
	 * valid, <code>false</code> otherwise.
	 */
	public boolean isInputValid() {
		
		boolean success = true;
		
		if(validator != null) {
		
			// Only the record currently selected in the form is validated. A non-null message is
			// shown in a modal error box before false is returned.
			ValueRecord v = form.getSelection();
			String validateMessage
				= validator.validate(v, validationArg);
			
			if(validateMessage != null) {
				
				success = false;
				JOptionPane.showMessageDialog(this, validateMessage, "Error", 
					JOptionPane.ERROR_MESSAGE);
			}
		}
		
		return success;
	}

  	/**
  	 * Clears the dialog and prepares it for a new value.
  	 */
  	public void clearForm() {
  		
  		form.focusParent();
  	}
  	
  	/**
  	 * Returns the modified selected value record object.
  	 * 
  	 * @return A {@link app.dialog.model.ValueRecord} object holding
  	 * all modified values.
  	 */
  	public ValueRecord getValue() {
  		
  		// Returns the same record object that the form holds, not a separate one.
  		return form.getSelection();
  	}
  	
  	/**
  	 * Returns the current validator, if any.
  	 * 
  	 * @return <code>null</code> if value records are not validated,
  	 * or an implementor object of {@link app.dialog.Validator}.
  	 */
  	public Validator getValidator() {
  		
  		return validator;
  	}

  	/**
  	 * Returns the argument passed to the validator.
  	 * 
  	 * @return The validation argument. 
  	 */
  	public int getValidationArg() {
  		
  		return this.validationArg;
  	}

  	// Initialize
    private void buildUi() throws Exception {
    	
    	setHelpLink(new HelpLink(1007));
    	
    	getContentPane().add(form, BorderLayout.CENTER);
    }
    
    /**
     * Sets the validator for this dialog.
     * 
     * @param validator The new validator. Use <code>null</code> 
     * if record states are not to be validated.
     */
    public void setValidator(Validator validator) {
    	
    	this.validator = validator;
    }
    
    /**
     * Sets the argument passed to the validator.
     *
     * @param validationArg The validation argument. 
     */
    public void setValidationArg(int validationArg) {
    	
    	this.validationArg = validationArg;
    }
    
    /**
     * Shows a value dialog using the arguments supplied.
     *
     * @param caller The caller component.
     * @param title The dialog title.
     * @param headerText The dialog header text.
     * @param s The selected node.
     * @param validator A validator for the resulting value
     * @param m The current model.
     * @param validateOption The validation argument.
     * @return The value edited by the user.
     */
    public static ValueRecord showValueDialog(
    	Component caller, String title, 
    	String headerText, Selection s, 
    	Validator validator, RowProvider m, int validateOption) {
    	
    	boolean wasDialogOpen = dialogOpen;
    	ValueRecord r = null;
    	ValueDialog d = new ValueDialog(
    		JOptionPane.getFrameForComponent(caller));
    	
    	d.setTitle(title);
    	d.form.setSource(m);
		d.setValidator(validator);
		d.setValidationArg(validateOption);
    	d.form.setHeaderText(headerText);
		d.form.setTagData(s);
		d.clearForm();
		// Modal, so the user has to close the dialog before working in the caller's window again.
		d.setModal(true);
		d.setResizable(false);

		// Only a result of 1 returns the edited record. Any other result returns null.
		if(DialogHelper.showDialog(d, null) == 1) {

			r = d.getValue();
		}
		
		if(wasDialogOpen) ActionCollection.counter++;
		return r;
		
    }
    
}
