/*
 * Text viewer component tied to its StructureSyncViewer owner. It produces plain TextView
 * instances and leaves focus and editor-state updates as no-ops.
 */
package opentools.ui.viewer;

import com.borland.primetime.ide.Context;
import com.borland.primetime.viewer.AbstractTextNodeViewer;
import com.borland.primetime.viewer.TextView;
import com.borland.primetime.viewer.TextViewerComponent;

class BrowserViewerComponent extends TextViewerComponent {

	private final StructureSyncViewer owner;

	public BrowserViewerComponent(StructureSyncViewer owner, Context context, AbstractTextNodeViewer textnodeviewer) {
		super(context, textnodeviewer);
		this.owner = owner;
	}

	public void setFocusedView(TextView textview) {
	}

	public void setEditorState(String s) {
	}

	/**
	 * Returns a new stock TextView on every call, not a JavaTextView.
	 */
	public TextView createTextView() {
		return new TextView(this);
	}


}
