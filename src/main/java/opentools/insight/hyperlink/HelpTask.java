/*
 * Runnable that carries a help controller and an event context onto the event thread and passes
 * the context to showHelp when run.
 */
package opentools.insight.hyperlink;

import opentools.ui.hover.EventContext;

class HelpTask implements Runnable {

   private final HelpHyperlinkController handler;
   private final EventContext event;

   HelpTask(HelpHyperlinkController handler, EventContext event) {
      this.handler = handler;
      this.event = event;
   }

   public void run() {
      handler.showHelp(event);
   }
}
