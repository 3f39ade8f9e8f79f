/*
 * One marker-bar problem made of a document offset, message text and an int kind, ordered by
 * offset.
 */
package opentools.ui.gutter;

public class ProblemEntry
  implements Comparable
{
  protected String text;
  protected int position;
  protected int kind;
  private final AssistantPanel owner;

  public ProblemEntry(AssistantPanel owner, int position, String text, int kind)
  {
    this.owner = owner;

    this.position = -1;

    this.text = null;

    this.kind = 0;

    this.position = position;
    this.text = text;
    this.kind = kind;
  }

  /**
   * Compares by ascending offset, and equal offsets give 0, so the stable Collections.sort keeps
   * their insertion order.
   */
  public int compareTo(Object o) {
    return this.position - ((ProblemEntry)o).getPosition();
  }

  public String getText() {
    return this.text;
  }

  public int getPosition() {
    return this.position;
  }

  public int getKind() {
    return this.kind;
  }
}
