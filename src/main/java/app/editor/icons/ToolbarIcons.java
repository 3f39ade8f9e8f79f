/*
 * Loads every toolbar image through ImageLoader.loadIcon from the /a/f resource folder into public
 * static constants, once, when the class is first initialized. Fields load in textual order, then
 * a static block sets a public counter to 0. Instances add nothing, since every member is static.
 */
package app.editor.icons;

import app.swing.ImageLoader;

import javax.swing.ImageIcon;

public class ToolbarIcons {

  /**
   * If any loadIcon call here throws, initialization of the whole class fails and every later
   * access to ToolbarIcons throws NoClassDefFoundError.
   */
  public static final ImageIcon Center = ImageLoader.loadIcon("/a/f/Center.gif");

  public static final ImageIcon Justified = ImageLoader.loadIcon("/a/f/Justified.gif");

  public static final ImageIcon Left = ImageLoader.loadIcon("/a/f/Left.gif");

  public static final ImageIcon Right = ImageLoader.loadIcon("/a/f/Right.gif");

  public static final ImageIcon Background = ImageLoader.loadIcon("/a/f/Background.gif");

  public static final ImageIcon Big = ImageLoader.loadIcon("/a/f/Big.gif");

  public static final ImageIcon BigSmall = ImageLoader.loadIcon("/a/f/BigSmall.gif");

  public static final ImageIcon Bold = ImageLoader.loadIcon("/a/f/Bold.gif");

  public static final ImageIcon Borders = ImageLoader.loadIcon("/a/f/Borders.gif");

  public static final ImageIcon Close = ImageLoader.loadIcon("/a/f/Close.gif");

  public static final ImageIcon Code = ImageLoader.loadIcon("/a/f/Code.gif");

  public static final ImageIcon ConvertToH1 = ImageLoader.loadIcon("/a/f/ConvertToH1.gif");

  public static final ImageIcon ConvertToH2 = ImageLoader.loadIcon("/a/f/ConvertToH2.gif");

  public static final ImageIcon ConvertToH3 = ImageLoader.loadIcon("/a/f/ConvertToH3.gif");

  public static final ImageIcon ConvertToH4 = ImageLoader.loadIcon("/a/f/ConvertToH4.gif");

  public static final ImageIcon ConvertToH5 = ImageLoader.loadIcon("/a/f/ConvertToH5.gif");

  public static final ImageIcon ConvertToH6 = ImageLoader.loadIcon("/a/f/ConvertToH6.gif");

  public static final ImageIcon ConvertToP = ImageLoader.loadIcon("/a/f/ConvertToP.gif");

  public static final ImageIcon ConvertToPRE = ImageLoader.loadIcon("/a/f/ConvertToPRE.gif");

  public static final ImageIcon Copy = ImageLoader.loadIcon("/a/f/Copy.gif");

  public static final ImageIcon Cut = ImageLoader.loadIcon("/a/f/Cut.gif");

  public static final ImageIcon DecreaseIndent = ImageLoader.loadIcon("/a/f/DecreaseIndent.gif");

  public static final ImageIcon Delete = ImageLoader.loadIcon("/a/f/Delete.gif");

  public static final ImageIcon FontFamily = ImageLoader.loadIcon("/a/f/FontFamily.gif");

  public static final ImageIcon FontSize = ImageLoader.loadIcon("/a/f/FontSize.gif");

  public static final ImageIcon FontColor = ImageLoader.loadIcon("/a/f/FontColor.gif");

  public static final ImageIcon FormatPainter = ImageLoader.loadIcon("/a/f/FormatPainter.gif");

  /**
   * The field name and the file name differ in case; resource names inside a jar match exactly, so
   * the path must be kept as written.
   */
  public static final ImageIcon HtmlOutput = ImageLoader.loadIcon("/a/f/HTMLOutput.gif");

  public static final ImageIcon InsertAnchor = ImageLoader.loadIcon("/a/f/InsertAnchor.gif");

  public static final ImageIcon InsertImage = ImageLoader.loadIcon("/a/f/InsertImage.gif");

  public static final ImageIcon ImageAligns = ImageLoader.loadIcon("/a/f/ImageAligns.gif");

  public static final ImageIcon ImageAlignsMiddle = ImageLoader.loadIcon("/a/f/ImageAlignsMiddle.gif");

  public static final ImageIcon CloseFile = ImageLoader.loadIcon("/a/f/CloseFile.gif");

  /**
   * The file names below mix hyphen, underscore and case styles, so each path must match its
   * resource exactly and not the field name.
   */
  public static final ImageIcon ImageDelayed = ImageLoader.loadIcon("/a/f/Image-delayed.gif");

  public static final ImageIcon ImageFailed = ImageLoader.loadIcon("/a/f/Image-failed.gif");

  public static final ImageIcon ImageOk = ImageLoader.loadIcon("/a/f/Image_OK.gif");

  public static final ImageIcon OpenFile = ImageLoader.loadIcon("/a/f/OpenFile.gif");

  public static final ImageIcon TagEdit = ImageLoader.loadIcon("/a/f/TagEdit.gif");

  public static final ImageIcon TagNew = ImageLoader.loadIcon("/a/f/TagNew.gif");

  public static final ImageIcon TagRemove = ImageLoader.loadIcon("/a/f/TagRemove.gif");

  public static final ImageIcon IncreaseIndent = ImageLoader.loadIcon("/a/f/IncreaseIndent.gif");

  public static final ImageIcon InsertLine = ImageLoader.loadIcon("/a/f/InsertLine.gif");

  public static final ImageIcon InsertSpecial = ImageLoader.loadIcon("/a/f/InsertSpecial.gif");

  public static final ImageIcon Italic = ImageLoader.loadIcon("/a/f/Italic.gif");

  public static final ImageIcon JDocOutput = ImageLoader.loadIcon("/a/f/JDocOutput.gif");

  public static final ImageIcon InsertLineBreak = ImageLoader.loadIcon("/a/f/InsertLineBreak.gif");

  public static final ImageIcon InsertLink = ImageLoader.loadIcon("/a/f/InsertLink.gif");

  public static final ImageIcon MarkedList = ImageLoader.loadIcon("/a/f/MarkedList.gif");

  /**
   * The resource is NumbedList.gif, not a name derived from the field; change the path only
   * together with the file.
   */
  public static final ImageIcon NumberedList = ImageLoader.loadIcon("/a/f/NumbedList.gif");

  public static final ImageIcon Paste = ImageLoader.loadIcon("/a/f/Paste.gif");

  public static final ImageIcon PasteStyle = ImageLoader.loadIcon("/a/f/PasteStyle.gif");

  public static final ImageIcon Redo = ImageLoader.loadIcon("/a/f/Redo.gif");

  public static final ImageIcon SaveAndClose = ImageLoader.loadIcon("/a/f/SaveAndClose.gif");

  public static final ImageIcon Small = ImageLoader.loadIcon("/a/f/Small.gif");

  /**
   * StrikeThrow.gif is likewise the resource name behind StrikeThrough.
   */
  public static final ImageIcon StrikeThrough = ImageLoader.loadIcon("/a/f/StrikeThrow.gif");

  public static final ImageIcon Subscript = ImageLoader.loadIcon("/a/f/Subscript.gif");

  public static final ImageIcon Superscript = ImageLoader.loadIcon("/a/f/Superscript.gif");

  public static final ImageIcon Underline = ImageLoader.loadIcon("/a/f/Underline.gif");

  public static final ImageIcon Undo = ImageLoader.loadIcon("/a/f/Undo.gif");

  public static final ImageIcon Var = ImageLoader.loadIcon("/a/f/Var.gif");

  /**
   * Instances carry no state of their own.
   */
  public ToolbarIcons() {
  }

  static {
    // Runs after all icon fields, as static initializers execute in textual order; a plain
    // assignment before the declaration is legal, and with no initializer on the declaration the
    // value stays 0.
    counter = 0;
  }

  /**
   * Public and mutable, so any class may change it; nothing in this class reads it.
   */
  public static int counter;
}
