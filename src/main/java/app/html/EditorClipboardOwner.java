/*
 * Is the clipboard owner that ExtendedTextPane passes to Clipboard.setContents in copy and cut;
 * when other contents replace it, lostOwnership is called and does nothing, so no cleanup or
 * notice follows.
 */
package app.html;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;

public class EditorClipboardOwner implements ClipboardOwner
   {
   //~ Instance/static variables ..............................................

   private final ExtendedTextPane editor;

   //~ Constructors ...........................................................

   protected EditorClipboardOwner(ExtendedTextPane editor)
      {
      this.editor = editor;
      }

   //~ Methods ................................................................

   public void lostOwnership(Clipboard clipboard, Transferable transferable)
      {
      }
   }
