/*
 * Runs on the Swing event thread and calls expandInto on the listener's owner action with the
 * pane, template and overwrite flag that the listener captured.
 */
package opentools.insight.smarttemplates;

class ExpandCallbackRunnable implements Runnable{
	private final ExpandCallbackListener listener;
	
	ExpandCallbackRunnable(ExpandCallbackListener callbacklisthener){
		listener = callbacklisthener;
	}
	
	public void run()
	{
		ExpandCallbackListener.getPane(listener).expandInto(ExpandCallbackListener.getOwner(listener),
				ExpandCallbackListener.getTemplate(listener), ExpandCallbackListener.isOverwrite(listener));
	}
}
