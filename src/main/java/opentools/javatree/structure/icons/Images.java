/*
 * Loads one icon sheet when the class is first used and cuts thirteen small icons out of it by
 * position. Each icon goes into a public static field that several toolbar actions read in their
 * constructors. Static initializers run in textual order, so iconSheet is loaded before the static
 * block reads it.
 */
package opentools.javatree.structure.icons;

import app.swing.ImageLoader;

import com.borland.primetime.util.Icons;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class Images
{
   public final static ImageIcon iconSheet =
      ImageLoader.loadIcon("/opentools/j/a/b/icons.gif");

   public static Icon iconFirst = null;
   public static Icon iconSecond = null;
   public static Icon iconInnerClasses = null;
   public static Icon iconPublic = null;
   public static Icon iconProtected = null;
   public static Icon iconPrivate = null;
   public static Icon iconPackage = null;
   public static Icon iconStatic = null;
   public static Icon iconFields = null;
   public static Icon iconMethods = null;
   public static Icon iconShowAll = null;
   public static Icon iconElementTypes = null;
   public static Icon iconVisibility = null;
   public static int counter;


   static
   {
      Image sourceImage = Images.iconSheet.getImage();
      // Each constant is the position of one icon in the sheet; a change to the sheet's layout
      // means changing these numbers, not the field names.
      final int IMAGE_ICON_INDEX_FIRST = 0;
      final int IMAGE_ICON_INDEX_SECOND = 1;
      final int IMAGE_ICON_INDEX_INNER_CLASSES = 2;
      final int IMAGE_ICON_INDEX_PUBLIC = 3;
      final int IMAGE_ICON_INDEX_PROTECTED = 4;
      // PACKAGE is 5 and PRIVATE 6, so this order differs from the order of the field declarations
      // above; match icons by constant, not by place in the list.
      final int IMAGE_ICON_INDEX_PACKAGE = 5;
      final int IMAGE_ICON_INDEX_PRIVATE = 6;
      final int IMAGE_ICON_INDEX_STATIC = 7;
      final int IMAGE_ICON_INDEX_METHODS = 8;
      final int IMAGE_ICON_INDEX_FIELDS = 9;
      final int IMAGE_ICON_INDEX_VISIBILITY = 10;
      final int IMAGE_ICON_INDEX_ELEMENT_TYPES = 11;
      final int IMAGE_ICON_INDEX_SHOW_ALL = 12;
      // Every icon repeats the same factory call with the sheet and 16, varying only the first
      // index while the second stays 0; for example iconPublic takes position 3.
      iconFirst = (Icons.getIconFactory(sourceImage, 16)).
         getIcon(IMAGE_ICON_INDEX_FIRST, 0);
      iconSecond = (Icons.getIconFactory(sourceImage, 16)).
         getIcon(IMAGE_ICON_INDEX_SECOND, 0);
      iconInnerClasses = (Icons.getIconFactory(sourceImage, 16)).
         getIcon(IMAGE_ICON_INDEX_INNER_CLASSES, 0);
      iconPublic = (Icons.getIconFactory(sourceImage, 16)).
         getIcon(IMAGE_ICON_INDEX_PUBLIC, 0);
      iconProtected = (Icons.getIconFactory(sourceImage, 16)).
         getIcon(IMAGE_ICON_INDEX_PROTECTED, 0);
      iconPackage = (Icons.getIconFactory(sourceImage, 16)).
         getIcon(IMAGE_ICON_INDEX_PACKAGE, 0);
      iconPrivate = (Icons.getIconFactory(sourceImage, 16)).
         getIcon(IMAGE_ICON_INDEX_PRIVATE, 0);
      iconStatic = (Icons.getIconFactory(sourceImage, 16)).
         getIcon(IMAGE_ICON_INDEX_STATIC, 0);
      iconMethods = (Icons.getIconFactory(sourceImage, 16)).
         getIcon(IMAGE_ICON_INDEX_METHODS, 0);
      iconFields = (Icons.getIconFactory(sourceImage, 16)).
         getIcon(IMAGE_ICON_INDEX_FIELDS, 0);
      iconVisibility = (Icons.getIconFactory(sourceImage, 16)).
         getIcon(IMAGE_ICON_INDEX_VISIBILITY, 0);
      iconElementTypes = (Icons.getIconFactory(sourceImage, 16)).
         getIcon(IMAGE_ICON_INDEX_ELEMENT_TYPES, 0);
      iconShowAll = (Icons.getIconFactory(sourceImage, 16)).
         getIcon(IMAGE_ICON_INDEX_SHOW_ALL, 0);
   }

}
