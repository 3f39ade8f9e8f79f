/*
 * Loads the insight package's icons once, when the class is first used, as GIF resources given by
 * absolute class path names under one folder. Some fields load in their own declarations and the
 * rest in the static block. Java runs field initializers and the static block in source order, so
 * the inline ones, such as hourGlassIcon and okIcon, load before the block starts. All icon fields
 * are final, so nothing can replace an icon after the class has loaded.
 */
package opentools.insight.icons;

import app.swing.ImageLoader;

import javax.swing.ImageIcon;

/**
 * Icons loaded from the package resources.
 */
public class Images {
    /**
     * Blank final fields like this one get their value only in the static block below. Java
     * rejects the class unless each is assigned there exactly once, so a new blank field needs its
     * own load line in the block.
     */
    public static final ImageIcon assistantIcon;
    public static final ImageIcon assistantOffIcon;
    public static final ImageIcon bulletIcon;
    public static final ImageIcon alternateButtonIcon;
    public static final ImageIcon alternateButtonActiveIcon;
    public static final ImageIcon cancelButtonIcon;
    public static final ImageIcon cancelButtonActiveIcon;
    public static final ImageIcon downButtonIcon;
    public static final ImageIcon downButtonActiveIcon;
    public static final ImageIcon helpButtonIcon;
    public static final ImageIcon helpButtonActiveIcon;
    public static final ImageIcon leftButtonIcon;
    public static final ImageIcon leftButtonActiveIcon;
    public static final ImageIcon okButtonIcon;
    public static final ImageIcon okButtonActiveIcon;
    public static final ImageIcon openButtonIcon;
    public static final ImageIcon openButtonActiveIcon;
    public static final ImageIcon rightButtonIcon;
    public static final ImageIcon rightButtonActiveIcon;
    public static final ImageIcon selectButtonIcon;
    public static final ImageIcon selectButtonActiveIcon;
    public static final ImageIcon selectAllButtonIcon;
    public static final ImageIcon invertSelectionButtonIcon;
    public static final ImageIcon clearSelectionButtonIcon;
    public static final ImageIcon synchronizeButtonIcon;
    public static final ImageIcon autoSynchronizeButtonIcon;
    public static final ImageIcon upButtonIcon;
    public static final ImageIcon upButtonActiveIcon;
    public static final ImageIcon checkIcon;
    public static final ImageIcon helpCursorIcon;
    public static final ImageIcon helpCursorLargeIcon;
    public static final ImageIcon errorIcon;
    /**
     * Loads in its declaration, which runs before the static block, unlike the blank fields around
     * it.
     */
    public static final ImageIcon hourGlassIcon = ImageLoader.loadIcon("/opentools/insight/i/HourGlass.gif");
    public static final ImageIcon moreIcon;
    public static final ImageIcon navigatorChooseIcon;
    public static final ImageIcon navigatorChooseActiveIcon;
    public static final ImageIcon navigatorNextIcon;
    public static final ImageIcon navigatorPrevIcon;
    public static final ImageIcon okIcon = ImageLoader.loadIcon("/opentools/insight/i/OK.gif");
    public static final ImageIcon questionIcon;
    public static final ImageIcon warningIcon;
    /**
     * Holds no icon of its own. The block's last line points it at moreIcon, so both names share
     * one ImageIcon object.
     */
    public static final ImageIcon MORE;
    /**
     * These uppercase names and the member navigation icons all load inline, in declaration order.
     */
    public static final ImageIcon CLASS_INSIGHT = ImageLoader.loadIcon("/opentools/insight/i/ClassInsight.gif");
    public static final ImageIcon REMOVE = ImageLoader.loadIcon("/opentools/insight/i/Remove.gif");
    public static final ImageIcon IMPORT = ImageLoader.loadIcon("/opentools/insight/i/Import.gif");
    public static final ImageIcon HELP = ImageLoader.loadIcon("/opentools/insight/i/Help.gif");
    public static final ImageIcon iconNextMember = ImageLoader.loadIcon("/opentools/insight/i/NextMember.gif");
    public static final ImageIcon iconPreviousMember = ImageLoader.loadIcon("/opentools/insight/i/PreviousMember.gif");
    public static final ImageIcon navigateIcon = ImageLoader.loadIcon("/opentools/insight/i/Navigate.gif");
    /**
     * Unlike the icon fields, this is public, mutable and not final; it starts at zero and nothing
     * in this class changes it.
     */
    public static int count = 0;

    static {
        errorIcon = ImageLoader.loadIcon("/opentools/insight/i/Error.gif");
        warningIcon = ImageLoader.loadIcon("/opentools/insight/i/Warning.gif");
        questionIcon = ImageLoader.loadIcon("/opentools/insight/i/Question.gif");
        moreIcon = ImageLoader.loadIcon("/opentools/insight/i/More.gif");
        bulletIcon = ImageLoader.loadIcon("/opentools/insight/i/Bullet.gif");
        // Button icons mostly come in pairs: a plain image and a file with an A suffix for the
        // active variant, stored in the matching Active field.
        alternateButtonIcon = ImageLoader.loadIcon("/opentools/insight/i/btnAlternate.gif");
        alternateButtonActiveIcon = ImageLoader.loadIcon("/opentools/insight/i/btnAlternateA.gif");
        cancelButtonIcon = ImageLoader.loadIcon("/opentools/insight/i/btnCancel.gif");
        cancelButtonActiveIcon = ImageLoader.loadIcon("/opentools/insight/i/btnCancelA.gif");
        downButtonIcon = ImageLoader.loadIcon("/opentools/insight/i/btnDown.gif");
        downButtonActiveIcon = ImageLoader.loadIcon("/opentools/insight/i/btnDownA.gif");
        helpButtonIcon = ImageLoader.loadIcon("/opentools/insight/i/btnHelp.gif");
        helpButtonActiveIcon = ImageLoader.loadIcon("/opentools/insight/i/btnHelpA.gif");
        leftButtonIcon = ImageLoader.loadIcon("/opentools/insight/i/btnLeft.gif");
        leftButtonActiveIcon = ImageLoader.loadIcon("/opentools/insight/i/btnLeftA.gif");
        okButtonIcon = ImageLoader.loadIcon("/opentools/insight/i/btnOK.gif");
        okButtonActiveIcon = ImageLoader.loadIcon("/opentools/insight/i/btnOKA.gif");
        openButtonIcon = ImageLoader.loadIcon("/opentools/insight/i/btnOpen.gif");
        openButtonActiveIcon = ImageLoader.loadIcon("/opentools/insight/i/btnOpenA.gif");
        rightButtonIcon = ImageLoader.loadIcon("/opentools/insight/i/btnRight.gif");
        rightButtonActiveIcon = ImageLoader.loadIcon("/opentools/insight/i/btnRightA.gif");
        upButtonIcon = ImageLoader.loadIcon("/opentools/insight/i/btnUp.gif");
        upButtonActiveIcon = ImageLoader.loadIcon("/opentools/insight/i/btnUpA.gif");
        selectButtonIcon = ImageLoader.loadIcon("/opentools/insight/i/btnSelect.gif");
        selectButtonActiveIcon = ImageLoader.loadIcon("/opentools/insight/i/btnSelectA.gif");
        // The select-all, clear-selection and invert-selection buttons load a single image each
        // and have no active variant.
        selectAllButtonIcon = ImageLoader.loadIcon("/opentools/insight/i/btnSelectAll.gif");
        clearSelectionButtonIcon = ImageLoader.loadIcon("/opentools/insight/i/btnClearSelection.gif");
        invertSelectionButtonIcon = ImageLoader.loadIcon("/opentools/insight/i/btnInvertSelection.gif");
        // The help cursor comes in two sizes, each from its own file.
        helpCursorIcon = ImageLoader.loadIcon("/opentools/insight/i/curHelp.gif");
        helpCursorLargeIcon = ImageLoader.loadIcon("/opentools/insight/i/curHelpLarge.gif");
        assistantOffIcon = ImageLoader.loadIcon("/opentools/insight/i/AssistantOff.gif");
        assistantIcon = ImageLoader.loadIcon("/opentools/insight/i/Assistant.gif");
        // Of the navigator icons, only the choose icon has an active variant; next and previous
        // load one image each.
        navigatorNextIcon = ImageLoader.loadIcon("/opentools/insight/i/NavigatorNext.gif");
        navigatorPrevIcon = ImageLoader.loadIcon("/opentools/insight/i/NavigatorPrev.gif");
        navigatorChooseIcon = ImageLoader.loadIcon("/opentools/insight/i/NavigatorChoose.gif");
        navigatorChooseActiveIcon = ImageLoader.loadIcon("/opentools/insight/i/NavigatorChooseA.gif");
        // The synchronize and auto-synchronize buttons load a single image each and have no active
        // variant.
        synchronizeButtonIcon = ImageLoader.loadIcon("/opentools/insight/i/btnSynchronize.gif");
        autoSynchronizeButtonIcon = ImageLoader.loadIcon("/opentools/insight/i/btnAutoSynchronize.gif");
        checkIcon = ImageLoader.loadIcon("/opentools/insight/i/Check.gif");
        // This must come after moreIcon is loaded, because Java does not allow a blank final to be
        // read before it is assigned.
        MORE = moreIcon;
    }
}
