/*
 * Collects compiler reports into four lists of JavaStructureError objects, each built from the
 * reported position, message and help context. Errors are always kept and are counted through
 * CountingLog. Informational reports are sorted by number into infos or notes, and warnings are
 * kept for only two numbers. Callers read the live lists through the getters and empty them with
 * reset or clearErrors.
 */
package opentools.report.structure;

import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.Storage;
import com.borland.jbuilder.node.java.JavaStructureError;

import java.util.ArrayList;

import opentools.report.CountingLog;

public class StructureLog extends CountingLog {

    public ArrayList warnings = null;
    public ArrayList errors = null;
    public ArrayList notes = null;
    public ArrayList infos = null;

    public StructureLog() {
        super();
        errors = new ArrayList();
        infos = new ArrayList();
        notes = new ArrayList();
        warnings = new ArrayList();
    }

    public void reset() {
        // Clears both counters and all four lists, unlike clearErrors, which leaves warnings,
        // notes and infos in place.
        errorCount = warningCount = 0;
        this.errors.clear();
        this.infos.clear();
        this.notes.clear();
        this.warnings.clear();
    }

    public void clearErrors() {
        errorCount = 0;
        errors.clear();
    }

    /**
     * Returns the live list, not a copy, so later reports appear in it and reset empties it.
     */
    public ArrayList getErrors() {
        return errors;
    }

    public ArrayList getWarnings() {
        return warnings;
    }

    public ArrayList getNotes() {
        return notes;
    }

    public ArrayList getInfos() {
        return infos;
    }

    public void printError(Storage storage, int pos, ErrorInfo err) {
        errors.add(new JavaStructureError(pos, new com.borland.jbuilder.node.java.ErrorInfo(pos, err.getMessage(), err.getHelpContext(), new String[0])));
        new ErrorEntry(err, pos);
        // The superclass call adds to errorCount and passes the message to logMessage.
        super.printError(storage, pos, err);
    }

    public void printInfo(Storage storage, int pos, ErrorInfo err) {
        int errNumber = err.getNumber();
        // Number 3000 goes to infos, and 3001 and 3002 go to notes; any other number is dropped,
        // and none of them is counted.
        if (errNumber == 3000) {
            infos.add(new JavaStructureError(pos, new com.borland.jbuilder.node.java.ErrorInfo(pos, err.getMessage(), err.getHelpContext(), new String[0])));
        }
        if (errNumber == 3001) {
            notes.add(new JavaStructureError(pos, new com.borland.jbuilder.node.java.ErrorInfo(pos, err.getMessage(), err.getHelpContext(), new String[0])));
        }
        if (errNumber == 3002) {
            notes.add(new JavaStructureError(pos, new com.borland.jbuilder.node.java.ErrorInfo(pos, err.getMessage(), err.getHelpContext(), new String[0])));
        }
    }

    public void printWarning(Storage storage, int pos, ErrorInfo err) {
        int errNumber = err.getNumber();
        // Only numbers 3003 and 3004 are kept; the superclass is not called, so warningCount does
        // not change here.
        if (errNumber == 3003 || errNumber == 3004) {
            warnings.add(new JavaStructureError(pos, new com.borland.jbuilder.node.java.ErrorInfo(pos, err.getMessage(), err.getHelpContext(), new String[0])));
        }
    }
}
