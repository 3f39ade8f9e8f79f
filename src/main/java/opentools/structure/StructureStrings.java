/*
 * Maps fixed message ids to English display strings for the structure view.
 */
package opentools.structure;

public class StructureStrings {

  public StructureStrings() {
  }

  public static final int ERRORS_ID = 0;
  public static final int LINE_FORMAT_ID = 1;
  public static final int JAVADOC_CONFLICTS_ID = 4;
  public static final int MERGE_CONFLICTS_ID = 3;
  public static final int TODO_ID = 2;

  /**
   * Ids 0 through 4 each map to one string; any other id throws IllegalArgumentException rather
   * than returning null.
   */
  public static String getResourceString(int messageId) {
    String result = null;
    switch (messageId) {
    default:
      throw new IllegalArgumentException("Unexpecte resource string id " + messageId);
    case ERRORS_ID:
      result = "Errors";
      break;
    case LINE_FORMAT_ID:
      // {0} and {1} are placeholders for the caller to fill in.
      result = "{0} at line {1}";
      break;
    case TODO_ID:
      result = "To Do";
      break;
    case MERGE_CONFLICTS_ID:
      result = "Merge Conflicts";
      break;
    case JAVADOC_CONFLICTS_ID:
      result = "JavaDoc Conflicts";
      break;
    }
    return result;
  }

}
