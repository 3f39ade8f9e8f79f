package opentools.codegen.comment;

/**
 * Lines holding a doc comment and where the comment starts and ends in them.
 */
public class CommentSpan {
    public String[] lines;
    public int startLine;
    public int endLine;
    public int startOffset = -1;
    public int endOffset = -1;
    public int textLength;
    public int totalLength;
}
