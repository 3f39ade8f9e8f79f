package opentools.braces;

/**
 * Carries the caret position computed while building the inserted text.
 */
class InsertState {

    InsertState(SmartBraceAction parentAction) {
    	insertAction = parentAction;
    }

	private final SmartBraceAction insertAction;

    /**
     * Set by buildInsertion, then used by actionPerformed to place the caret.
     */
    int caretPos;
}
