package opentools.config;

import app.state.ActionCollection;
import app.state.OptionAction;

import java.security.InvalidParameterException;
import java.util.ResourceBundle;

/**
 * Option action whose selection can be locked by marking it read only.
 */
public class ReadOnlyConfig extends OptionAction {

    
    public static long flagFour;
    public static long flagOne;
    public static long flagTwo;
    public static String thirdLabel;
    public static final String thirdLabelDefault;
    public static final String firstLabelDefault;
    public static final String secondLabelDefault;
    public static String firstLabel;
    public static String secondLabel;
    private boolean readOnly = false;
    /**
     * Loaded once at class initialization; a missing bundle or key makes class loading fail, so no
     * ReadOnlyConfig can be created.
     */
    static  ResourceBundle resources =
        ResourceBundle.getBundle("opentools.insight.res");
    public static final long serialVersionUID = 1L;

    static {
        firstLabel = resources.getString("a.1");
        secondLabel = resources.getString("a.2");
        thirdLabel = resources.getString("a.3");
        // The default labels keep the bundle values even if the non-final label fields are later
        // reassigned.
        firstLabelDefault = firstLabel;
        secondLabelDefault = secondLabel;
        thirdLabelDefault = thirdLabel;
        flagOne = 1L;
        flagTwo = 2L;
        flagFour = 4L;
    }

    /**
     * Builds a ReadOnlyConfig using an OptionAction with the given description.
     * 
     * @param description -
     *                  the textual description to display for this action
     * @param options -
     *                  the option set for this value
     */
    public ReadOnlyConfig(String description, String[] options) {
            super(description, options);
            setExclusive(true);
    }
    /**
     * Builds a ReadOnlyConfig with the given description and resource string.
     * 
     * @param description -
     *                  the textual description to display for this action
     * @param resources -
     *                  the resource string passed to the superclass
     */
    public ReadOnlyConfig(String description, String resources) {
            super(description, resources);
            setExclusive(true);
    }
    /**
     * Builds a ReadOnlyConfig using an OptionAction with the given description.
     * 
     * @param description -
     *                  the textual description to display for this action
     * @param bitmask -
     *                  the default bitmask to start from
     */
    public ReadOnlyConfig(String description, long bitmask) {
            super(description, bitmask);
            setExclusive(true);
    }
    /**
     * Builds a ReadOnlyConfig using an OptionAction with the given description.
     * 
     * @param description -
     *                  the textual description to display for this action
     */
    public ReadOnlyConfig(String description) {
            super(description);
            setExclusive(true);
    }

    /**
     * Builds a ReadOnlyConfig without a description.
     */
    public ReadOnlyConfig() {
            setExclusive(true);
    }
    
    /**
     * Returns a new array of the current labels in first, second, third order. While
     * ActionCollection.depth is nonzero, each call also flips ConfigRegistry.trackingEnabled.
     */
    public final Object[] getKeys() {
        boolean trackingTemp = ConfigRegistry.trackingEnabled;
        Object[] tempRet;
        tempRet = new Object[] {ReadOnlyConfig.firstLabel,
            ReadOnlyConfig.secondLabel, ReadOnlyConfig.thirdLabel};
        if (ActionCollection.depth!=0) {
            ConfigRegistry.trackingEnabled=!trackingTemp;
        }
        return tempRet;
    }
    /**
     * Returns the labels captured at class load, not the current ones. Each call made while
     * ConfigRegistry.trackingEnabled is set increments ActionCollection.depth.
     */
    public final Object[] getLabels() {
        Object[] tempRet;
        boolean trackingTemp = ConfigRegistry.trackingEnabled;
        tempRet=new Object[] {ReadOnlyConfig.firstLabelDefault,
            ReadOnlyConfig.secondLabelDefault, ReadOnlyConfig.thirdLabelDefault};
        if (trackingTemp) {
            ActionCollection.depth = ActionCollection.depth + 1;
        }
        return tempRet;
    }
    
    public final boolean isReadOnly() {
        return readOnly;
    }
    
    public final void setSelectionMask(long newSelection)
    throws InvalidParameterException {
            // Once marked read only, every selection change throws IllegalStateException, not the
            // declared InvalidParameterException.
            if(isReadOnly()) {
                throw new IllegalStateException("Is in read only state");
            }
            super.setSelectionMask(newSelection);
    }
    
    /**
     * Marks the data element read only
     */
    public final void markReadOnly() {
            readOnly = true;
    }

}
