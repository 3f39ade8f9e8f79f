/*
 * One analysis pass over a session; notifyProcessors calls process on each registered processor.
 */
package opentools.ui.diagnostics.filter;

public interface Processor {
   void process(EditorSession session);
}
