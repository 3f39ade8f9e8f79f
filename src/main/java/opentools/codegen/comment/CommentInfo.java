package opentools.codegen.comment;

/**
 * The doc comment before a Java element in a document. Offsets are document offsets;
 * the distances count back from the anchor (the element's start); rangeStart and
 * rangeEnd are -1 when the element has no comment.
 */
public class CommentInfo {
    public int anchorOffset;
    public int startDistance;
    public int endDistance;
    public int firstLine;
    public int lineOffset;
    public int lineCount;
    public int insertOffset;
    public int rangeStart = -1;
    public int rangeEnd = -1;
    public String text = "";
    public String[] lines = new String[0];
}
