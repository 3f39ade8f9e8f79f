/*
 * Holds the default display settings and tag vocabulary for doc tags: a single shared Theme whose
 * getters return fixed colors, fonts and borders, plus per-instance padding (indentWidth),
 * wrapColumn and a bit set in flags. Three static maps are filled once at class load. tagNames
 * pairs TagConstants kind codes with label text, messageTexts pairs single flag bits with warning
 * captions, and flagPriorityMap pairs flag bits with priorities. getLabel, getCodeFor, getCaption
 * and mapSize read those maps. The isX and setX methods read and write bits of flags through
 * getIconSize, setFlag and setRadius.
 */
package app.doc.tags;

import app.editor.HtmlUtils;
import app.flags.BitFlags;
import app.util.BidiHashMap;

import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Class DefaultTagSettings implements standard tag names
 * and default tag colors, font, etc.
 *
 */
public class DefaultTagSettings implements Theme, TagConstants
{
    /**
     * Created during static initialization, before the maps declared further down exist;
     * construction only runs instance field initializers, so it never touches those maps.
     */
    public static final Theme instance = new DefaultTagSettings();

    /**
     * Returned by getPadding and replaced by setPadding.
     */
    protected int indentWidth = 10;
    /**
     * Read by getLineHeight and written by setOpacity; getMargin and getOpacity ignore it and give
     * 4.
     */
    protected int wrapColumn = 80;
    /**
     * Bit set reached through getIconSize and setRadius; the initial 3 is bits 1 and 2 combined.
     */
    protected int flags = 3;

    /**
     * Keys are boxed kind codes; only the static block below calls this.
     */
    private static final void addTagName(int code, String tag)
    {
        tagNames.put(new Integer(code), tag);
    }

    /**
     * Public, so captions can be added or replaced after class load; getCaption looks them up
     * under the same boxed key.
     */
    public static void addMessage(int flag, String message)
    {
        messageTexts.put(new Integer(flag), message);
    }

    public Color getAccentColor()
    {
        return defaultBackground;
    }

    /**
     * Returns the same object on every call.
     */
    public static Theme getInstance()
    {
        return instance;
    }

    public Color getSecondaryColor()
    {
        return defaultForeground;
    }

    public Color getBorderColor()
    {
        return titleColor;
    }

    public Color getShadowColor()
    {
        return titleColor;
    }

    public int getFontSize()
    {
        return 1;
    }

    public int getPadding()
    {
        return indentWidth;
    }

    /**
     * One entry per message bit, the powers of two from 1 to 8192, in the order initMessages
     * registers them, with 32 ahead of 16.
     */
    public static final int[] flagBits =
        {
            1,
            2,
            4,
            8,
            32,
            16,
            64,
            128,
            256,
            512,
            1024,
            2048,
            4096,
            8192
        };

    /**
     * Returns the highest priority in flagPriorityMap among keys for which
     * BitFlags.hasAllBits(flags, key) holds, starting from 0, so the result is 0 when nothing
     * matches and otherwise 2, 3 or 4, the only priorities stored.
     */
    public int mapSize(final int flags)
    {
        int tag = 0;

        // A flags value of 0 returns 0 without reading the map.
        if (flags != 0)
            {
                Iterator e = flagPriorityMap.keySet().iterator();
                // while the shared state flag is set, the first pass skips the hasNext() check
                boolean skipCheck = LinePainter.stateFlag;

                while (skipCheck || e.hasNext())
                    {
                        skipCheck = false;

                        Integer key = (Integer) e.next();

                        // For flags 258 (256 + 2), if hasAllBits reports keys 2 and 256 as
                        // contained, they give priorities 3 and 4 and tag ends as 4.
                        if (BitFlags.hasAllBits(flags, key.intValue()))
                            {
                                int m = ((Integer) flagPriorityMap.get(key)).intValue();

                                // Only a strictly larger priority replaces tag, so the HashMap's
                                // iteration order cannot change the result.
                                if (m > tag)
                                    tag = m;
                            }
                    }
            }

        return tag;
    }

    /**
     * Same hex string as linkColorHex and titleColorHex, returned as text rather than a Color.
     */
    public String getTitle()
    {
        return "#00008B";
    }

    public Color getHighlightColor()
    {
        return getDisabledColor();
    }

    /**
     * Chains to getOpacity, so it yields 4 whatever wrapColumn holds.
     */
    public int getMargin()
    {
        return getOpacity();
    }

    public Color getTextColor()
    {
        return labelColor;
    }

    public Color getDisabledColor()
    {
        return labelColor;
    }

    public int getOpacity()
    {
        return 4;
    }

    /**
     * Both constants hold the same string; getName returns this one.
     */
    public final static String linkColorHex = "#00008B";
    public final static String titleColorHex = "#00008B";

    public String getName()
    {
        return linkColorHex;
    }

    public int getLineHeight()
    {
        return wrapColumn;
    }

    public int getIconSize()
    {
        return flags;
    }

    /**
     * Looks up the label for a kind code; throwsKind and exceptionKind are both 3, so both give
     * "Throws:", while codes never passed to addTagName, such as notDefinedKind (4), have no
     * entry.
     */
    public String getLabel(int flags)
    {
        return (String) tagNames.get(new Integer(flags));
    }

    /**
     * Maps label text back to a kind code through the reverse side of tagNames; text that
     * HtmlUtils.isWhitespace accepts, or that no entry holds, yields unknownKind (15), the same
     * value stored for "Unknown:".
     */
    public int getCodeFor(String tag)
    {
        if (!HtmlUtils.isWhitespace(tag))
            {
                // "Throws:" is stored under both 3 and 12, so which code comes back for it rests
                // on how BidiHashMap keeps duplicate values.
                Integer key = (Integer) tagNames.getKeyByValue(tag);

                return (key != null)
                    ? key.intValue()
                    : unknownKind;
            }
        else
            return unknownKind;
    }

    /**
     * Each border wraps a 1-pixel line in a 1-pixel empty inset, giving 2 pixels per side;
     * getBorder returns the lighter one and getFocusBorder the darker one.
     */
    public static final Border lightBorder = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(230, 230, 230), 1), BorderFactory.createEmptyBorder(1, 1, 1, 1));
    public static final Border darkBorder = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(192, 192, 192), 1), BorderFactory.createEmptyBorder(1, 1, 1, 1));

    public Border getBorder()
    {
        return lightBorder;
    }

    public Border getFocusBorder()
    {
        return darkBorder;
    }

    public static final Font plainFont = new Font("SansSerif", Font.PLAIN, 12);

    public Font getFont()
    {
        return plainFont;
    }

    public Color getSeparatorColor()
    {
        return titleColor;
    }

    public Color getHoverColor()
    {
        return blackColor;
    }

    public Font getBoldFont()
    {
        return boldFont;
    }

    public Color getSurfaceColor()
    {
        return secondaryColor;
    }

    public Color getInactiveColor()
    {
        return secondaryColor;
    }

    public int getAlpha()
    {
        return 4;
    }

    /**
     * Zero returns null without a lookup; otherwise the whole value is the key, so a combined
     * value such as 3 finds nothing unless a caption was added under 3 itself.
     */
    public String getCaption(final int flags)
    {
        if (flags != 0)
            return (String) messageTexts.get(new Integer(flags));
        else
            return null;
    }

    public Color getPressedColor()
    {
        return accentColor;
    }

    public Color getFocusColor()
    {
        return accentColor;
    }

    public int getRadius()
    {
        return 4;
    }

    /**
     * The bit tests read single bits of flags: isAnimated bit 1, isShadowed 2, isBordered 4,
     * isRounded 8, isUnderlined 16.
     */
    public boolean isRounded()
    {
        return BitFlags.hasAllBits(getIconSize(), 8);
    }

    public boolean isAnimated()
    {
        return BitFlags.hasAllBits(getIconSize(), 1);
    }

    public boolean isShadowed()
    {
        return BitFlags.hasAllBits(getIconSize(), 2);
    }

    public boolean isUnderlined()
    {
        return BitFlags.hasAllBits(getIconSize(), 16);
    }

    /**
     * isCompact, isGradient, isOpaque and isTransparent return true without reading any state.
     */
    public boolean isCompact()
    {
        return true;
    }

    public boolean isBordered()
    {
        return BitFlags.hasAllBits(getIconSize(), 4);
    }

    public boolean isGradient()
    {
        return true;
    }

    public boolean isOpaque()
    {
        return true;
    }

    public boolean isTransparent()
    {
        return true;
    }

    /**
     * Reads enabled, which setOpaque writes.
     */
    public boolean isFlat()
    {
        return enabled;
    }

    /**
     * Bits written by the setters: setBordered 1, setShadowed 2, setBold 4, setRounded 8,
     * setCompact 16.
     */
    public void setRounded(boolean state)
    {
        setFlag(state, 8);
    }

    public void setBordered(boolean state)
    {
        setFlag(state, 1);
    }

    public void setShadowed(boolean state)
    {
        setFlag(state, 2);
    }

    public void setPadding(int indent)
    {
        indentWidth = indent;
    }

    public void setCompact(boolean state)
    {
        setFlag(state, 16);
    }

    /**
     * Read-modify-write of flags through getIconSize and setRadius, so a subclass overriding those
     * two changes where the bits live.
     */
    protected void setFlag(boolean state, final int flags)
    {
        int value = getIconSize();

        // With state true the bits are set and the method returns, except while
        // LinePainter.stateFlag is set, when control falls through to the clear below, which
        // starts again from the value read at entry.
        if (state)
            {
                setRadius(BitFlags.setBits(value, flags));

                if (!LinePainter.stateFlag)
                    return;
            }

        setRadius(BitFlags.clearBits(value, flags));
    }

    public void setBold(boolean state)
    {
        setFlag(state, 4);
    }

    /**
     * Writes wrapColumn, which getLineHeight returns; getOpacity stays 4.
     */
    public void setOpacity(int margin)
    {
        wrapColumn = margin;
    }

    /**
     * Replaces the whole bit set, not one bit; setFlag passes in the already combined value.
     */
    public void setRadius(int flags)
    {
        this.flags = flags;
    }

    /**
     * Starts true, so isFlat is true until setOpaque(false).
     */
    protected boolean enabled = true;

    public void setOpaque(boolean state)
    {
        enabled = state;
    }

    public static final Color defaultBackground = Color.white;
    /**
     * Both defaults are white, so getAccentColor and getSecondaryColor return equal colors.
     */
    public static final Color defaultForeground = Color.white;
    /**
     * Shared by getBorderColor, getShadowColor and getSeparatorColor; headerColor refers to the
     * same object.
     */
    public static final Color titleColor = new Color(102, 102, 153);
    public static final Color headerColor = titleColor;
    public static final Color blackColor = Color.black;
    public static final Color secondaryColor = Color.darkGray;
    public static final Color labelColor = Color.black;
    public static final Color accentColor = Color.black;
    public static final Font boldFont = new Font("SansSerif", Font.BOLD, 12);

    /**
     * Declared before the static block below; static initializers run in text order, so moving
     * these after it would leave them null when addTagName and addMessage run.
     */
    public static final BidiHashMap tagNames = new BidiHashMap();
    public static final HashMap messageTexts = new HashMap();
    public static final HashMap flagPriorityMap = new HashMap();

    /**
     * Several kind codes share values: noneKind is 0, and unknownTagKind equals unknownKind at 15.
     */
    static
    {
        initMessages();

        addTagName(noneKind, "Authors:");
        addTagName(onceKind, "Deprecated:");
        addTagName(exceptionKind, "Throws:");
        addTagName(throwsKind2, "Throws:");
        addTagName(parametersKind, "Parameters:");
        addTagName(returnKind, "Return:");
        addTagName(seeAlsoKind, "See Also:");
        addTagName(serialKind, "Serial:");
        addTagName(serialDataKind, "Serial data:");
        addTagName(serialFieldKind, "Serial field:");
        addTagName(sinceKind, "Since:");
        addTagName(versionKind, "Version:");
        addTagName(todoKind, "ToDo:");
        addTagName(unknownTagKind, "Unknown:");

        // Priorities per bit: 1 through 128 get 3; 256, 512 and 8192 get 4; 2048 and 4096 get 2;
        // 1024 has a caption but no priority here.
        flagPriorityMap.put(new Integer(1), new Integer(3));
        flagPriorityMap.put(new Integer(2), new Integer(3));
        flagPriorityMap.put(new Integer(4), new Integer(3));
        flagPriorityMap.put(new Integer(8), new Integer(3));
        flagPriorityMap.put(new Integer(16), new Integer(3));
        flagPriorityMap.put(new Integer(32), new Integer(3));
        flagPriorityMap.put(new Integer(64), new Integer(3));
        flagPriorityMap.put(new Integer(128), new Integer(3));
        flagPriorityMap.put(new Integer(256), new Integer(4));
        flagPriorityMap.put(new Integer(512), new Integer(4));
        flagPriorityMap.put(new Integer(2048), new Integer(2));
        flagPriorityMap.put(new Integer(4096), new Integer(2));
        flagPriorityMap.put(new Integer(8192), new Integer(4));
    }

    /**
     * Fills messageTexts with one caption per bit in flagBits; several captions carry a {0}
     * placeholder that nothing in this class fills.
     */
    protected static final void initMessages()
    {
        DefaultTagSettings.addMessage(1, "Available once, only one of them will be visible when JavaDoc generated.");
        DefaultTagSettings.addMessage(2, "Unsupported tag, will be hided when JavaDoc generated.");

        // Bits 4 and 8 share one text, as do 64 and 128.
        DefaultTagSettings.addMessage(4, "Not corresponding definition {0}, will be hided when JavaDoc generated.");
        DefaultTagSettings.addMessage(8, "Not corresponding definition {0}, will be hided when JavaDoc generated.");

        DefaultTagSettings.addMessage(32, "Method returns void, \"@Return\" tag is not supported, will be hided when JavaDoc generated.");
        DefaultTagSettings.addMessage(16, "\"@Return\" tag is not applicable for constructor, will be hided when JavaDoc generated.");

        DefaultTagSettings.addMessage(64, "Duplicate definition of {0}, only one of them will be visible when JavaDoc generated.");
        DefaultTagSettings.addMessage(128, "Duplicate definition of {0}, only one of them will be visible when JavaDoc generated.");
        DefaultTagSettings.addMessage(256, "Missing \"Return\" tag.");

        DefaultTagSettings.addMessage(512, "Missing definition of parameter {0}.");
        DefaultTagSettings.addMessage(1024, "Missing definition of exception {0}.");

        DefaultTagSettings.addMessage(2048, "@ToDo tag isn't standart, will be hided when JavaDoc generated.");

        DefaultTagSettings.addMessage(4096, "Probably, this tag will be not visible when JavaDoc generated. Please check JavaDoc to remove all \"{0}\" duplications.");
        DefaultTagSettings.addMessage(8192, "Probably, this tag will be not visible when JavaDoc generated. Please check \"{0}\" tag to correspondence with method signature.");
    }
}
