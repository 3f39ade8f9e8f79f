package app.editor;

import com.borland.primetime.ui.ImageTexture;
import com.borland.primetime.util.Images;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

import app.state.ActionCollection;

/**
 * Factory for generating special icon images.
 */
public class IconImages {
    /** Font used for drawing labels to icon images. */
    private static final Font labelFont =
      new Font("SansSerif", Font.PLAIN, 9);

    /** Dimension of icon, sized to accommodate 24x24 specimens. */
    public static final int ICON_SIZE = 24;
    /** Width of icon. */
    public static final int ICON_WIDTH = ICON_SIZE;
    /** Uniform margin around icon. */
    public static final int MARGIN = 2;
    /** Size of button specimen. */
    public static final int BUTTON_SIZE = 16;
    /** Size of checkbox specimen. */
    public static final int CHECK_SIZE = 16;
  
    /** Class implementing the action button infrastructure. */
    static Class actionButtonClass;
  
    /** Raised-button texture image. */
    protected static Image brightDitherImage = null;
  
    /**
     * Loads the specified class, converting ClassNotFoundException
     * into NoClassDefFoundError.
     * @param className String specifying fully qualified class name.
     * @return Class the corresponding Class instance.
     * @throws NoClassDefFoundError
     */
    static Class loadClass(String className) {
      // Turns the checked exception into an Error so callers need no throws clause. Only the
      // message is carried over, not the original exception.
      try {
        return Class.forName(className);
      }
      catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    
    /**
     * Produces an icon-sized image containing a short text description
     * (at most six characters).
     * @param specimen ImageIcon specimen (not drawn).
     * @param text String wording to be added to the image.
     * @return Image containing the desired wording.
     */
    public static Image textIcon(ImageIcon specimen, String text) {
      // We generate a basic image whether we were given one or not.
      int width = ICON_WIDTH;
      int height = ICON_SIZE;
      BufferedImage image =
        new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
  
      // Labels longer than six characters keep only their first six, so "Heading" becomes
      // "Headin". The text must not be null.
      String displayText =
        (text.length() <= 6) ?
        text :
        text.substring(0, 6);
  
      // Determine where to position the text.
      Graphics2D g2 = image.createGraphics();
      // Text is measured with labelFont, which is also the font set below, so the centring matches
      // the drawn text.
      FontMetrics metrics = g2.getFontMetrics(labelFont);
      int textWidth = metrics.stringWidth(displayText);
      int textHeight = metrics.getHeight();
  
      // Now we can calculate the position of the lower left corner
      // of the label text.
      int hShift = MARGIN + Math.max((ICON_WIDTH - 2*MARGIN-textWidth)/2, 0);
      // hShift centres the text between the margins and never starts it left of MARGIN; a 14-pixel
      // label gives 2 + (24-4-14)/2 = 5. vShift is the baseline: a text height of 12 gives
      // (24-4+12)/2 = 16.
      int vShift = (ICON_WIDTH - 2*MARGIN+textHeight)/2;
      g2.setFont(labelFont);
      g2.setColor(Color.black);
      g2.drawString(displayText, hShift, vShift);
  
      return image;
    }

    /**
     * Produces an icon-sized image labelled with the given point size.
     * @param specimen ImageIcon specimen (not drawn).
     * @param ptsize int point size to display.
     * @return Image containing the point size label.
     */
    public static Image ptSizeIcon(ImageIcon specimen, int ptsize) {
      // We generate a basic image whether we were given one or not.
      int width = ICON_WIDTH;
      int height = ICON_SIZE;
      BufferedImage image =
        new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
  
      // A point size of 12 gives "12 pt". Unlike textIcon this label is not cut, so a label wider
      // than 20 pixels starts at MARGIN and runs past the right edge.
      String displayText = ptsize + " pt";
  
      // Determine where to position the text.
      Graphics2D g2 = image.createGraphics();
      FontMetrics metrics = g2.getFontMetrics(labelFont);
      int textWidth = metrics.stringWidth(displayText);
      int textHeight = metrics.getHeight();
  
      // Now we can calculate the position of the lower left corner
      // of the label text.
      int hShift = MARGIN + Math.max((ICON_WIDTH - 2*MARGIN-textWidth)/2, 0);
      int vShift = (ICON_WIDTH - 2*MARGIN+textHeight)/2;
      g2.setFont(labelFont);
      g2.setColor(Color.black);
      g2.drawString(displayText, hShift, vShift);
  
      return image;
    }
  
    /**
     * Using the specified icon specimen, fills a rectangular area
     * with the specified color. If the specified color is null,
     * the filled area is displayed with an "X" through it.
     * The specified icon, if any, is drawn first.
     * @param specimen ImageIcon specimen. If <code>null</code>, the
     *   image is empty apart from the filled area.
     * @param fillColor Color to fill with, or <code>null</code>.
     * @param fillRect Rectangle area to fill.
     * @return Image containing the filled area.
     */
    public static Image fillIcon(ImageIcon specimen, Color fillColor,
      Rectangle fillRect) {
      // We generate a basic image whether we were given one or not.
      int width = (specimen != null) ? specimen.getIconWidth() : ICON_WIDTH;
      // The image takes the specimen's size, so fillRect is in specimen coordinates. Without a
      // specimen the image is 24x24.
      int height = (specimen != null) ? specimen.getIconHeight() : ICON_SIZE;
      BufferedImage image =
        new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
  
      Graphics2D g2 = image.createGraphics();
  
      // The specimen is drawn first so the filled area paints over it.
      if (specimen != null)
        g2.drawImage(specimen.getImage(), 0, 0, specimen.getImageObserver());
  
      // Draw the rectangle at the specified location.
      g2.translate(fillRect.x, fillRect.y);
  
      // With no colour, the block covers width+1 by height+2 pixels and both diagonals end at its
      // last pixel (width, height+1), so the white X meets the corners. The coloured branch fills
      // exactly width by height.
      if (fillColor == null) {
        g2.setColor(Color.black);
        g2.fillRect(0, 0, fillRect.width+1, fillRect.height+1+1);
        g2.setColor(Color.white);
        g2.drawLine(0, 0, fillRect.width, fillRect.height+1);
        g2.drawLine(fillRect.width, 0, 0, fillRect.height+1);
      }
      else {
        g2.setColor(fillColor);
        g2.fillRect(0, 0, fillRect.width, fillRect.height);
      }
  
      return image;
    }
  
    /**
     * Adds texture and a raised bevel to the specified icon specimen, if
     * the boolean parameter requests it.
     * @param specimen ImageIcon specimen.
     * @param raised Boolean indicating whether the image is "raised," ie.,
     *   whether it should receive a texture and bevel.
     * @return Image result.
     */
    public static Image textureIcon(ImageIcon specimen, boolean raised) {
      int width = (specimen != null) ? specimen.getIconWidth() : ICON_WIDTH;
      int height = (specimen != null) ? specimen.getIconHeight() : ICON_SIZE;
  
      BufferedImage image =
        new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
  
      Graphics2D g2 = image.createGraphics();
  
      if (raised) {
        // Texture the image and draw a bevel around it.
        if (brightDitherImage == null) {
          // The texture image is loaded relative to the ActionButton class.
          if (actionButtonClass == null)
            actionButtonClass =
              loadClass("com.borland.primetime.actions.ActionButton");
  
          // The texture is loaded once into a static field and shared by every later call. It is
          // looked up relative to the class named here, so a missing class surfaces as
          // NoClassDefFoundError.
          brightDitherImage =
            Images.getImage(actionButtonClass,
              "image/brightdither.gif");
        }
  
        // Texture and bevel go down first; the specimen drawn below lands on top of them.
        ImageTexture.texture(brightDitherImage, g2, 0, 0, width, height);
        drawBevel(g2, new Rectangle(width, height), true);
      }
  
      if (specimen != null)
        g2.drawImage(specimen.getImage(), 0, 0, specimen.getImageObserver());
  
      return image;
    }
  
    /**
     * Using the specified icon specimen, produces a scaled version of the
     * icon so as to fit the specified rectangle, on a transparent area
     * in the same dimensions as the (unscaled) source image.
     * @param specimen ImageIcon specimen. If <code>null</code>, the
     *   image will be empty.
     * @param scale Rectangle target size.
     * @return Image containing the scaled image.
     */
    public static Image scaledIcon(ImageIcon specimen, Rectangle scale) {
      // Current state of HtmlUtils.disabled.
      boolean savedDisabled = HtmlUtils.disabled;
  
      // We generate a basic image whether we were given one or not.
      int width = (specimen != null) ? specimen.getIconWidth() : ICON_WIDTH;
      int height = (specimen != null) ? specimen.getIconHeight() : ICON_SIZE;
      BufferedImage image =
        new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
  
      Graphics2D g2 = image.createGraphics();
  
      AffineTransform xform = new AffineTransform();
      // Scale factors map the source size onto the target, e.g. 24x24 onto 16x16 gives about 0.667
      // each way.
      double xScale = scale.getWidth()/width;
      double yScale = scale.getHeight()/height;
  
      // A 24-pixel source and a 16-pixel target give a shift of (24-16)/2 = 4.
      int xShift = (width-scale.width)/2;
      int yShift = (height-scale.height)/2;
  
      xform.setToScale(xScale, yScale);
      // The translation is added after the scale, so the shift is in unscaled units and gets
      // multiplied by xScale: 4 x 0.667 is about 2.67 pixels.
      xform.translate(xShift, yShift);
  
      if (specimen != null)
        g2.drawImage(specimen.getImage(), xform, specimen.getImageObserver());
  
      if (ActionCollection.depth != 0) {
        HtmlUtils.disabled = !savedDisabled;
      }
  
      return image;
    }
  
    /**
     * Produces a small icon with a box filled in the specified color.
     * If the specified color is null, the box is displayed with an
     * "X" through it.
     * @param checkColor Color of the box, or <code>null</code>.
     * @return Image containing the box.
     */
    public static Image checkboxIcon(Color checkColor) {
      int width = CHECK_SIZE;
      int height = CHECK_SIZE;
      BufferedImage image =
        new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
  
      Graphics2D g2 = image.createGraphics();
  
      int indent = MARGIN;
  
      // Translate by the margin, because we're going to start drawing
      // just inside the margin.
      g2.translate(indent, indent);
  
      // Draw the rectangle just inside the margin.
      width = width - indent*2 - 1;
      // 16 - 2*2 - 1 = 11. drawRect with size 11 covers 12 pixels (x 2 to 13), so the outline
      // stays inside the margin of the 16-pixel image.
      height = height - indent*2 - 1;
      // With no colour the box is black with a white X and a white outline. Otherwise it is filled
      // with the colour and outlined in black.
      if (checkColor == null) {
        g2.setColor(Color.black);
        g2.fillRect(0, 0, width, height);
        g2.setColor(Color.white);
        g2.drawLine(0, 0, width, height);
        g2.drawLine(width, 0, 0, height);
        g2.drawRect(0, 0, width, height);
      }
      else {
        g2.setColor(checkColor);
        g2.fillRect(0, 0, width, height);
        g2.setColor(Color.black);
        g2.drawRect(0, 0, width, height);
      }
  
      return image;
    }
  
    /**
     * Draws a bevel at the rectangle specified by the second parameter, on the
     * graphics context specified by the first parameter. The boolean parameter
     * indicates whether the bevel should be "raised" or "sunken."
     * @param g Graphics graphics context.
     * @param r Rectangle outer bounds of the bevel.
     * @param raised Boolean indicating whether the bevel is "raised." If raised,
     * it displays with a dark upper left and a bright lower right. Otherwise,
     * it displays with a bright upper left and a dark lower right.
     */
    public static void drawBevel(Graphics g, Rectangle r, boolean raised) {
      // Colours follow the current look and feel, so "Panel.background" must be defined or the
      // darker() and brighter() calls fail on null.
      Color color = UIManager.getColor("Panel.background");
  
      Color upper = null;
      Color lower = null;
      if (raised) {
        upper = color.darker();
        lower = color.brighter();
      }
      else {
        upper = color.brighter();
        lower = color.darker();
      }
  
      // Drawing is done relative to r's origin and undone at the end, so the caller's Graphics
      // comes back untranslated.
      g.translate(r.x, r.y);
      g.setColor(upper);
      g.drawLine(0, 0, 0, r.height-1);
      g.drawLine(0, 0, r.width-1, 0);
  
      g.setColor(lower);
      // Edges sit at width-1 and height-1 so the bevel stays inside r; a 24-pixel rectangle gets
      // its right edge at x = 23.
      g.drawLine(r.width-1, 0, r.width-1, r.height-1);
      g.drawLine(0, r.height-1, r.width-1, r.height-1);
  
      g.translate(-r.x, -r.y);
    }
}
