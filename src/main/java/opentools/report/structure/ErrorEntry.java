/*
 * Pairs a compiler ErrorInfo with the position it was reported at; both values can be changed
 * through setters.
 */
package opentools.report.structure;

import com.borland.compiler.interfaces.ErrorInfo;

public class ErrorEntry {
    protected ErrorInfo info;
    protected int position = 0;
    public ErrorEntry(ErrorInfo info, int pos) {
        this.position = pos;
        this.info = info;
    }
    public ErrorInfo getInfo() {
        return info;
    }
    public int getPosition() {
        return position;
    }
    public void setInfo(ErrorInfo val) {
        info = val;
    }
    public void setPosition(int val) {
        position = val;
    }
}
