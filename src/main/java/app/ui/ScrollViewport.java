package app.ui;

import app.swing.SharedEditorHelper;

/**
 *	Viewport of the tables (the same as SharedEditorHelper).
*/

public class ScrollViewport extends SharedEditorHelper
{
}
