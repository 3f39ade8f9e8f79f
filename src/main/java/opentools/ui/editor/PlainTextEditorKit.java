/*
 * A plain-text kit built on TextEditorKitEx that reports the content type text/plain and scans
 * with EditorDtdScanner. The constructor loads an HTML style map by class name, choosing the name
 * from the host's minor version. initOpenTool registers the kit under the same enabled check used
 * by the other kits.
 */
package opentools.ui.editor;

import com.borland.primetime.editor.BasicStyleMap;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.Scanner;

import opentools.config.ReadOnlyConfig;
import opentools.productivity.ProductivityActions;
import opentools.ui.viewer.TextNodeViewerFactoryEx;

public class PlainTextEditorKit extends TextEditorKitEx {
    public PlainTextEditorKit() {
        try {
            // The style map class lives in a different package depending on the version
            if (TextNodeViewerFactoryEx.getMinorVersion() >= 6) {
                this.styleMap = ((BasicStyleMap) Class.forName("com.borland.primetime.editor.HTMLStyleMap")
                        .newInstance());
                // At minor version 6 or above, the primetime-package class is loaded first. When
                // HighlightGroup.flag is 0, the constructor stops here and keeps that map.
                if (HighlightGroup.flag == 0) {
                    return;
                }
            }
            // Reached below version 6, or when the flag is nonzero; in that case it replaces the
            // map loaded above.
            this.styleMap = ((BasicStyleMap) Class.forName("com.borland.jbuilder.editor.HTMLStyleMap").newInstance());
        } catch (Exception localException) {
            // Any reflection failure, such as a missing class or a failed cast to BasicStyleMap,
            // is printed, and the kit keeps the style map it already had.
            localException.printStackTrace();
        }
    }

    public Object clone() {
        return new PlainTextEditorKit();
    }

    public Scanner createScanner() {
        // Each call returns a new scanner instance.
        return new EditorDtdScanner();
    }

    public String getContentType() {
        return "text/plain";
    }

    public static void initOpenTool(byte paramByte1, byte paramByte2) {
        if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(
                "ProductivityNode", ReadOnlyConfig.secondLabel)))
            EditorManager.registerEditorKit(new PlainTextEditorKit());
    }
}
