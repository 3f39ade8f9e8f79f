/*
 * Returns an issue's highlight as its key, so issues can be looked up by the highlight they
 * occupy.
 */
package opentools.insight.assistant;

import app.util.KeyExtractor;

class HighlightExtractor implements KeyExtractor
{

    HighlightExtractor(IssueHighlighter assistant)
    {
        this.assistant=assistant;
    }

    private final IssueHighlighter assistant;

    public Object keyOf(Object element)
    {
        return ((Issue) element).getHighlight();
    }
}
