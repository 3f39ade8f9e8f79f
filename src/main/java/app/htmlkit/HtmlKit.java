/*
 * HTMLEditorKit variant whose documents use a style sheet loaded once from a bundled CSS resource
 * and are drawn through HtmlViewFactory. getStyleSheet fills a static sheet shared by all kit
 * instances, and createDefaultDocument links it into a new StyleSheet for each document. The
 * public static styleMode is read by views in this package to choose between rendering paths.
 */
package app.htmlkit;

import app.resources.ResourceLoader;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.swing.text.Document;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

public class HtmlKit extends HTMLEditorKit
{
    protected static StyleSheet defaultStyleSheet = null;

    public static int styleMode;

    public Document createDefaultDocument()
    {
        StyleSheet styles = new StyleSheet();
        styles.addStyleSheet(getStyleSheet());
        HTMLDocument doc = new HTMLDocument(styles);
        doc.setParser(getParser());
        doc.setAsynchronousLoadPriority(4);
        doc.setTokenThreshold(100);

        return doc;
    }

    public StyleSheet getStyleSheet()
    {
        // The sheet is assigned before loading, so a missing or unreadable resource leaves an
        // empty sheet that is never reloaded; errors are swallowed.
        if (defaultStyleSheet == null)
        {
            defaultStyleSheet = new StyleSheet();
            Reader r = null;
            try
            {
                InputStream in = ResourceLoader.openResource("/a/b/a/default.css");
                r = new BufferedReader(new InputStreamReader(in));
                defaultStyleSheet.loadRules(r, null);
            }
            catch(Exception e)
            {
            }
            finally
            {
                if (r != null)
                {
                    try
                    {
                        r.close();
                    }
                    catch (Exception e) { // ignore
                    }
                }
            }
        }

        return defaultStyleSheet;
    }

    public ViewFactory getViewFactory()
    {
        return new HtmlViewFactory();
    }
}
