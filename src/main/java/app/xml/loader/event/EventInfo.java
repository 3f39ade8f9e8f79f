package app.xml.loader.event;

/**
 * An event of an XML import and the line it happened at.
 */
public class EventInfo {
    private int line;

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }
}
