package opentools.codegen.comment;

import app.doc.tags.DocElement;

/**
 * A doc element and the span of the comment it is read from.
 */
public class CommentSource {
    public DocElement element;
    public CommentSpan span;
}
