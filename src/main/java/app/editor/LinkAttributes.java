package app.editor;

import java.util.HashSet;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTML;

import app.doc.tags.TagConstants;

/**
 * Class responsible for constructing and interpreting link attributes,
 * which comprise {@link HTML.Tag#A} tags applied locally within a document.
 */
public class LinkAttributes {
    /** Key used to flag a link type among other link attributes. */
    public static Object linkTypeKey = HtmlStyles.toAttributeKey(TagConstants.linkClassKey);
    
    /** Key used to index color among a group of links. */
    public static Object colorKey = HtmlStyles.toAttributeKey(TagConstants.foregroundKey);
  
    /** Default color, used if none is specified. */
    public static final String DEFAULT_COLOR = "#00008B";
    
    /** Default HTML href. */
    public static final String DEFAULT_HREF = "#link";
  
    /** Default HTML href for seeAlso. */
    public static final String DEFAULT_SEE_ALSO_HREF = "#SeeAlso";
  
    /** Set of valid link types. */
    private static final HashSet LINK_TYPES = new HashSet(2);
    static {
      // These strings must match the type values written by setLink and setSeeAlso, or isLinkType
      // rejects them.
      LINK_TYPES.add("@link");
      LINK_TYPES.add("@seeAlso");
    }

    /**
     * Marks the attributes as a link with the default color.
     */
    public static void setLink(MutableAttributeSet attrs, String href) {
      setLink(attrs, null, href);
    }

    /**
     * Marks the attributes as a link; null color or href fall back to
     * the defaults.
     */
    public static void setLink(MutableAttributeSet attrs, String color, String href) {
      // The link attributes go straight onto attrs, unlike setSeeAlso, which nests them under
      // HTML.Tag.A. Any existing values for these keys are replaced.
      attrs.addAttribute(linkTypeKey, "@link");
      attrs.addAttribute(HTML.Attribute.HREF, href != null ? href : DEFAULT_HREF);
      attrs.addAttribute(colorKey, color != null ? color : DEFAULT_COLOR);
    }

    /**
     * Adds a seeAlso anchor with the default color to the attributes.
     */
    public static void setSeeAlso(MutableAttributeSet attrs, String href) {
      setSeeAlso(attrs, null, href);
    }

    /**
     * Adds a seeAlso anchor to the attributes, stored under the A tag;
     * null color or href fall back to the defaults.
     */
    public static void setSeeAlso(MutableAttributeSet attrs, String color, String href) {
      // A new set is built on each call so no two anchors share one attribute set.
      MutableAttributeSet anchor = new SimpleAttributeSet();
      anchor.addAttribute(linkTypeKey, "@seeAlso");
      anchor.addAttribute(HTML.Attribute.HREF, href != null ? href : DEFAULT_SEE_ALSO_HREF);
      anchor.addAttribute(colorKey, color != null ? color : DEFAULT_COLOR);
      attrs.addAttribute(HTML.Tag.A, anchor);
    }

    /**
     * Returns the link type of the anchor in the attributes, or null.
     */
    public static String getLinkType(AttributeSet attrs) {
      AttributeSet anchor = HtmlUtils.getLinkAttributes(attrs);
      if (anchor != null) {
        return getType(anchor);
      }
      return null;
    }

    /**
     * Returns the foreground of the anchor in the attributes, or null.
     */
    public static String getForeground(AttributeSet attrs) {
      AttributeSet anchor = HtmlUtils.getLinkAttributes(attrs);
      if (anchor != null) {
        // This reads TagConstants.foregroundKey itself, while getLinkColor reads colorKey, which
        // comes from HtmlStyles.toAttributeKey.
        Object foreground = anchor.getAttribute(TagConstants.foregroundKey);
        if (foreground != null) {
          return String.valueOf(foreground);
        }
      }
      return null;
    }

    /**
     * Searches backwards from the position for a link and returns the
     * offset where that link ends, or -1 if none is found.
     */
    public static int findLinkEnd(StyledDocument doc, int pos) {
      boolean disabled = HtmlUtils.disabled;
      int end = -1;
      Element element = null;
      // The scan runs backward from pos down to offset 1; offset 0 is never examined.
      for (; pos > 0; pos--) {
        element = doc.getCharacterElement(pos);
        if (HtmlUtils.isLink(element) && !disabled) {
          break;
        }
      }
      if (HtmlUtils.isLink(element)) {
        AttributeSet linkAttrs = HtmlUtils.getLinkAttributes(element);
        Element parent = element.getParentElement();
        end = pos;
        boolean checkBound = !disabled;
        // Step forward while the characters belong to the same link.
        while (true) {
          if (!checkBound) {
            end++;
            Element next = doc.getCharacterElement(end);
            if (parent == next.getParentElement() && (linkAttrs.equals(HtmlUtils.getLinkAttributes(next)) || disabled)) {
              checkBound = true;
              continue;
            }
            return end;
          }
          if (end >= doc.getLength()) {
            return end;
          }
          checkBound = false;
        }
      }
      return end;
    }

    /**
     * Searches forwards from the position for a link and returns the
     * offset where that link starts, or -1 if none is found.
     */
    public static int findLinkStart(StyledDocument doc, int pos) {
      boolean disabled = HtmlUtils.disabled;
      int start = -1;
      Element element = null;
      for (; pos < doc.getLength(); pos++) {
        element = doc.getCharacterElement(pos);
        if (HtmlUtils.isLink(element) && !disabled) {
          break;
        }
      }
      if (HtmlUtils.isLink(element)) {
        AttributeSet linkAttrs = HtmlUtils.getLinkAttributes(element);
        Element parent = element.getParentElement();
        start = pos;
        boolean checkBound = !disabled;
        // Step backward while the characters belong to the same link.
        while (true) {
          if (!checkBound) {
            start--;
            Element previous = doc.getCharacterElement(start);
            if (parent == previous.getParentElement() && linkAttrs.equals(HtmlUtils.getLinkAttributes(previous))) {
              checkBound = true;
              continue;
            }
            start++;
            if (disabled) {
              checkBound = true;
              continue;
            }
            return start;
          }
          if (start <= 0) {
            return start;
          }
          checkBound = false;
        }
      }
      return start;
    }

    /**
     * Returns the link type stored directly in the attributes, or null.
     */
    public static String getType(AttributeSet attrs) {
      // Reads the type stored on attrs itself, not on a nested anchor as getLinkType does.
      Object type = attrs.getAttribute(linkTypeKey);
      return type == null ? null : String.valueOf(type);
    }

    /**
     * Returns the color of the anchor in the attributes, or null.
     */
    public static String getLinkColor(AttributeSet attrs) {
      AttributeSet anchor = HtmlUtils.getLinkAttributes(attrs);
      if (anchor != null && anchor.isDefined(colorKey)) {
        return String.valueOf(anchor.getAttribute(colorKey));
      }
      return null;
    }

    /**
     * Returns the href of the anchor in the attributes, or null.
     */
    public static String getHref(AttributeSet attrs) {
      AttributeSet anchor = HtmlUtils.getLinkAttributes(attrs);
      if (anchor != null && anchor.isDefined(HTML.Attribute.HREF)) {
        return String.valueOf(anchor.getAttribute(HTML.Attribute.HREF));
      }
      return null;
    }

    /**
     * Returns true if the anchor in the attributes defines an href.
     */
    public static boolean hasHref(AttributeSet attrs) {
      AttributeSet anchor = HtmlUtils.getLinkAttributes(attrs);
      if (anchor != null) {
        return anchor.isDefined(HTML.Attribute.HREF);
      }
      return false;
    }

    /**
     * Returns true if the attributes carry a link of type "@link".
     */
    public static boolean isLink(AttributeSet attrs) {
      String type = getLinkType(attrs);
      if (type != null) {
        return "@link".equals(type);
      }
      return false;
    }

    /**
     * Returns true if the attributes carry a link of any valid type.
     */
    public static boolean hasLinkType(AttributeSet attrs) {
      // A missing type is null, which isLinkType reports as false.
      return isLinkType(getLinkType(attrs));
    }

    /**
     * Returns true if the object is a valid link type.
     */
    public static boolean isLinkType(Object type) {
      if (type != null) {
        // Matching uses equals, so only the String values added above count.
        return LINK_TYPES.contains(type);
      }
      return false;
    }

    /**
     * Returns true if the attributes carry a link of type "@seeAlso".
     */
    public static boolean isSeeAlso(AttributeSet attrs) {
      String type = getLinkType(attrs);
      if (type != null) {
        return "@seeAlso".equals(type);
      }
      return false;
    }
} // class LinkAttributes
