package opentools.insight;

public class SelectionState {

    public int startIndex;
    public int endIndex;

    public SelectionState() {
        // Both indexes start at -1, which lies outside any valid index.
        this.startIndex = -1;
        this.endIndex = -1;
    }

}
