package app.dialog;

import app.dialog.model.ValueRecord;

/**
 * Validates the value records edited in a value dialog.
 * 
 */
public interface Validator {

	/**
	 * Checks the validation state of the supplied row and
	 * returns a message describing the validation error,
	 * or returns <code>null</code> if successful. 
	 *  
	 * @param row A description of the value's state.
	 * @param validationPlanKey The validation argument of the dialog.
	 */
	public String validate(ValueRecord row, int validationPlanKey);
}
