package opentools.insight.clipboard;

import com.borland.primetime.node.xml.DtdScanner;

/**
 * DTD scanner used by the clipboard preview.
 */
class ClipboardDtdScanner extends DtdScanner
{
	/**
	 * Holds the preview it belongs to; scanning behaviour is inherited unchanged from DtdScanner.
	 */
	private final ClipboardPreview preview;

	ClipboardDtdScanner(ClipboardPreview preview)
	{
		this.preview = preview;
	}
}
