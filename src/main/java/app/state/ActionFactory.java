package app.state;

/**
 * An abstract factory for actions
 */
public interface ActionFactory {
	/**
	 * Creates an OptionAction for the specified key
	 */
	public OptionAction createAction(String s);
}
