/*
 * Implements the compiler Log interface by counting errors and warnings; informational messages
 * are not counted. Every report passes its message to logMessage, which, like print and println,
 * does nothing here, so subclasses can override it to record the text.
 */
package opentools.report;

import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;

public class CountingLog implements Log {
    protected int errorCount = 0;
    protected int warningCount = 0;
    public CountingLog() {
        super();
    }
    public int nerrors() {
        return errorCount;
    }
    public int nwarnings() {
        return warningCount;
    }
    public void logMessage(String value) {
    }
    public void print(String value) {
    }
    public void printError(Storage storage, int pos, ErrorInfo err) {
        errorCount ++ ;
        logMessage(err.getMessage());
    }
    public void printInfo(Storage storage, int pos, ErrorInfo err) {
        logMessage(err.getMessage());
    }
    public void printWarning(Storage storage, int pos, ErrorInfo err) {
        warningCount ++ ;
        logMessage(err.getMessage());
    }
    public void println(String value) {
    }
}
