/*
 * Forwards each undoable edit reported by an ExtendedTextPane's document to that editor's undo
 * recorder, together with the editor pane.
 */
package app.html;

import app.editor.undo.UndoManager2;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

public class UndoListener implements UndoableEditListener
   {
   //~ Instance/static variables ..............................................

   private final ExtendedTextPane editor;

   //~ Constructors ...........................................................

   protected UndoListener(ExtendedTextPane textpane)
      {
      editor = textpane;
      }

   //~ Methods ................................................................

   public void undoableEditHappened(UndoableEditEvent e)
      {
      UndoManager2 recorder = editor.getUndoRecorder();

      // Nothing is recorded when no recorder is set or while the editor is loading content with
      // undoing set.
      if ((recorder != null) && !editor.isUndoing())
         {
         recorder.recordEdit(e.getEdit(), editor.getEditorPane());
         }
      }
   }
