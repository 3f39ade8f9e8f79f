package opentools.codegen;

/**
 * Simple structure to contain start/end offsets for
 * a statement and its container block.
 */
public class OffsetRange 
{

  /**
   * All four fields hold editor caret offsets, as set by CaretRangeFinder.createRange.
   */
  public int startOffset;

  public int endOffset;

  public int blockStartOffset;

  public int blockEndOffset;

}
