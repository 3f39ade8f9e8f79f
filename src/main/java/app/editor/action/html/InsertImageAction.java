/*
 * Inserts a new image or edits an existing one: a one-character selection that is an image opens
 * the image dialog filled from its attributes and writes the result back through ElementEditor,
 * while any other selection opens an empty dialog and builds an img tag that the superclass
 * inserts at the selection start. The dialog model's fields hold image attributes in a fixed
 * mapping that showImageDialog and insertImageHtml share, and every document change runs between
 * removeFrom and applyTo.
 */
package app.editor.action.html;

import app.dialog.model.ImageAttributes;
import app.dialog.model.ImageDialog;
import app.editor.ElementEditor;
import app.editor.HtmlStyles;
import app.editor.HtmlUtils;
import app.html.EditableHtmlDocument;
import app.html.ExtendedTextPane;
import app.editor.action.ActionContext;
import app.editor.action.ActionListenerCompat;
import app.editor.actions.InsertActions;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTML;

/**
 * Handles insertion of images into HTML component.
 */
public class InsertImageAction extends HtmlInsertAction
    implements ActionListenerCompat {


  /**
   * Alignment code 0, which alignToCode and alignName treat as middle.
   */
  public static final int ALIGN_MIDDLE_DEFAULT = 0;

  public static final int hspaceDefault = 0;
  public static final int vspaceDefault = 0;
  public static final int widthDefault = 0;
  public static final int heightDefault = 0;

  protected static File lastFile = null;

  public InsertImageAction(String name) {
    super(name, null, HTML.Tag.P, HTML.Tag.IMG, HTML.Tag.BODY, null);
  }

  public void actionPerformed(ActionEvent ev) {
    ExtendedTextPane editor = getEditorFrom(ev);
    if (editor != null) {

      getCategory().select(this, true);
      int start = editor.getSelectionStart();
      int end = editor.getSelectionEnd();

      boolean insert = true;
      EditableHtmlDocument doc = editor.getStructureTree();
      // Only an exact one-character selection, for example 10 to 11, is checked for an existing
      // image; a caret or a longer selection always leads to insertion.
      if (end == (start + 1)) {
        Element ele = doc.getCharacterElement(start);
        if (HtmlUtils.isImage(ele)) {
          insert = false;
          editImage(editor, ele);
        }
      }

      if (insert) {
        insertImageHtml(editor, start, ev);
      }
    }
  }

  public void editImage(ExtendedTextPane editor, Element ele) {
    removeFrom(editor);
    try {
      showImageDialog(getDialogParent(editor), editor.getStructureTree(), ele);
    }
    catch (Exception exc) {
    }
    finally {
      applyTo(editor);
    }
  }

  /*
   * Image dialog
   */
  private void showImageDialog(Container parent, EditableHtmlDocument doc,
      Element elem) {

    // create the dialog model
    ImageAttributes imageAttrs = new ImageAttributes();
    AttributeSet attrs = elem.getAttributes();

    // The mapping reused by insertImageHtml: SRC into tooltip, ALT into text, BORDER into width,
    // HSPACE into height, VSPACE into columns, WIDTH into rows and HEIGHT into spacing, each
    // numeric read given 0 as its default.
    imageAttrs.setTooltip(HtmlStyles.getStringAttribute(attrs, HTML.Attribute.SRC));
    imageAttrs.setText(HtmlStyles.getStringAttribute(attrs, HTML.Attribute.ALT));

    imageAttrs.setWidth(HtmlStyles.getIntAttribute(attrs, HTML.Attribute.BORDER,
        InsertImageAction.hspaceDefault));

    imageAttrs.setHeight(HtmlStyles.getIntAttribute(attrs, HTML.Attribute.HSPACE,
        InsertImageAction.hspaceDefault));

    imageAttrs.setColumns(HtmlStyles.getIntAttribute(attrs, HTML.Attribute.VSPACE,
        InsertImageAction.vspaceDefault));

    imageAttrs.setRows(HtmlStyles.getIntAttribute(attrs, HTML.Attribute.WIDTH,
        InsertImageAction.widthDefault));

    imageAttrs.setSpacing(HtmlStyles.getIntAttribute(attrs, HTML.Attribute.HEIGHT,
        InsertImageAction.heightDefault));

    // enabled is true only when neither a width nor a height was read; insertImageHtml writes
    // width and height only when enabled is false.
    imageAttrs.setEnabled((imageAttrs.getRows() == 0)
        && (imageAttrs.getSpacing() == 0));

    imageAttrs.setAlignment(alignToCode(attrs.getAttribute(HTML.Attribute.ALIGN)));

    int result = ImageDialog.showDialog(parent, imageAttrs);
    // 1 means the dialog was confirmed
    if (result == 1) {
      // On confirmation the dialog's values are written back through an ImageAttributeApplier
      // wrapped in an ElementEditor.
      ElementEditor owner = new ElementEditor(new ImageAttributeApplier(this,
          imageAttrs));
      try {
        owner.edit(elem, doc);
      }
      catch (BadLocationException ble) {
      }
    }
  }

  public ActionContext getCategory() {
    return InsertActions.insertMenu;
  }

  public String getDescription() {
    StringBuffer buffy = new StringBuffer("Insert ");
    buffy.append(this.getShortText());
    return buffy.toString();
  }

  // alignment codes: 0 middle, 1 left, 2 right, 3 top, 4 none given
  protected static int alignToCode(Object oAlign) {
    // Matching is by substring on the lower-cased value in the order top, right, left, middle, so
    // TextTop gives 3, absmiddle gives 0, and baseline or a null value gives 4.
    if (oAlign != null) {
      String sz = String.valueOf(oAlign).toLowerCase();
      int n = sz.indexOf("top");
      if (n >= 0) {
        return 3;
      }
      n = sz.indexOf("right");
      if (n >= 0) {
        return 2;
      }
      n = sz.indexOf("left");
      if (n >= 0) {
        return 1;
      }
      n = sz.indexOf("middle");
      if (n >= 0) {
        return 0;
      }
    }
    return 4;
  }

  protected static String alignName(int align) {
    String alignStr = null;
    // Inverse of alignToCode; code 4 and any code outside 0 to 4 give null.
    switch (align) {
    case 0:
      alignStr = "middle";
      break;
    case 3:
      alignStr = "top";
      break;
    case 4:
      alignStr = null;
      break;
    case 1:
      alignStr = "left";
      break;
    case 2:
      alignStr = "right";
      break;
    }
    return alignStr;
  }

  // escapes text for use inside a double-quoted attribute value
  private static String escapeAttribute(String text) {
    if (text == null) {
      return null;
    }
    // Each of the four characters ampersand, double quote, less-than and greater-than becomes its
    // entity, so a"b turns into a&quot;b; all other characters pass through unchanged.
    StringBuffer out = new StringBuffer(text.length());
    for (int k = 0; k < text.length(); k++) {
      char ch = text.charAt(k);
      switch (ch) {
      case '&':
        out.append("&amp;");
        break;
      case '"':
        out.append("&quot;");
        break;
      case '<':
        out.append("&lt;");
        break;
      case '>':
        out.append("&gt;");
        break;
      default:
        out.append(ch);
      }
    }
    return out.toString();
  }

  protected Container getDialogParent(ExtendedTextPane ep) {
    // Dialogs are parented to the mediator's container when there is one, otherwise to the editor
    // itself.
    Container dialogParent = ep;
    if (ep != null && ep.getMediator() != null) {
      Container c = ep.getMediator().getContainer();
      if (c != null) {
        dialogParent = c;
      }
    }
    return dialogParent;
  }

  protected void insertImageHtml(ExtendedTextPane editor, int start, ActionEvent ev) {
    // create the dialog model
    ImageAttributes imageAttrs = new ImageAttributes();
    // set to default prior to showing the dialog
    imageAttrs.setEnabled(true);

    // create new action event for use only in this method
    ActionEvent aev = new ActionEvent(editor, ev.getID(), ev.getActionCommand(),
        ev.getModifiers());

    // The event built above carries the editor as its source, and it is the one handed to the
    // superclass insert instead of the original event.
    int result = ImageDialog.showDialog(getDialogParent(editor), imageAttrs);
    // 1 means the dialog was confirmed
    if (result == 1) {
      // build up the HTML representation for the image
      StringBuffer buff = new StringBuffer("<img");
      // The src value is always written, escaped; alt only when the text is not whitespace.
      buff.append(" src=\"").append(escapeAttribute(imageAttrs.getTooltip()));
      buff.append('"');
      if (!HtmlUtils.isWhitespace(imageAttrs.getText())) {
        buff.append(" alt=\"").append(escapeAttribute(imageAttrs.getText()));
        buff.append('"');
      }
      // Height and width are written only when enabled is false and each is positive; hspace,
      // vspace and border are written whenever positive, so a value of 0 leaves the attribute out.
      if (!imageAttrs.isEnabled()) {
        if (imageAttrs.getSpacing() > 0) {
          // height
          buff.append(" height=\"").append(imageAttrs.getSpacing());
          buff.append('"');
        }
        if (imageAttrs.getRows() > 0) {
          // width
          buff.append(" width=\"").append(imageAttrs.getRows());
          buff.append('"');
        }
      }
      if (imageAttrs.getHeight() > 0) {
        // hspace
        buff.append(" hspace=\"").append(imageAttrs.getHeight());
        buff.append('"');
      }
      if (imageAttrs.getColumns() > 0) {
        // vspace
        buff.append(" vspace=\"").append(imageAttrs.getColumns());
        buff.append('"');
      }
      if (imageAttrs.getWidth() > 0) {
        // border
        buff.append(" border=\"").append(imageAttrs.getWidth());
        buff.append('"');
      }
      // Code 4 means no alignment, so the attribute is omitted.
      if (imageAttrs.getAlignment() != 4) {
        buff.append(" align=\"").append(
            alignName(imageAttrs.getAlignment()));
        buff.append('"');
      }
      buff.append(">");
      removeFrom(editor);
      try {

        StyledDocument doc = editor.getStructureTree();

        // remember the character attributes at the insertion point
        MutableAttributeSet characterAttrs = new SimpleAttributeSet();
        // Formatting at the insertion point is saved without the element name and CR, then after
        // the insert merged onto the one character at start.
        Element charElem = doc.getCharacterElement(start);
        if (charElem != null) {
          characterAttrs.addAttributes(charElem.getAttributes());
          characterAttrs.removeAttribute(StyleConstants.NameAttribute);
          characterAttrs.removeAttribute("CR");
        }

        this.html = buff.toString();
        super.actionPerformed(aev);
        if (characterAttrs.getAttributeCount() > 0) {
          doc.setCharacterAttributes(start, 1, characterAttrs, false);
        }

      }
      catch (Exception e) {
      }
      finally {
        // Reattaches the editor even when building or inserting fails.
        applyTo(editor);
      }
    }
  }
}
