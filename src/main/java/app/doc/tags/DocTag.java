/*
 * Read access to a parsed doc tag's kind, name, text and id, plus a settable pane.
 */
package app.doc.tags;

import app.html.ExtendedTextPane;

public interface DocTag
{
    public String getText();

    public ExtendedTextPane getReference();

    public String getId();

    public String getName();

    public int getKind();

    public void setReference(final ExtendedTextPane reference);
}
