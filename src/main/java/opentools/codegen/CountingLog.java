package opentools.codegen;

import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;

/**
 * Counts errors and warnings and otherwise ignores all output.
 */
class CountingLog implements Log {
	/**
	 * Both counts start at zero and only grow, so a fresh count needs a new instance.
	 */
	private int errorCount;
	private int warningCount;

	/**
	 * Provides total number of errors
	 */
	public int nerrors() {
		return errorCount;
	}

	/**
	 * Provides number of warnings logged
	 */
	public int nwarnings() {
		return warningCount;
	}

	/**
	 * Nothing happens when printing text
	 */
	public void print(String text) {
	}

	/**
	 * Counts error occurrence
	 */
	public void printError(Storage file, int line, ErrorInfo info) {
		// File, line and info are dropped; only the running total is kept.
		errorCount++;
	}

	/**
	 * Ignores any Informational message
	 */
	public void printInfo(Storage file, int line, ErrorInfo info) {
	}

	/**
	 * Increments warning count
	 */
	public void printWarning(Storage file, int line, ErrorInfo info) {
		warningCount++;
	}

	/**
	 * Nothing happens when printing text with new line
	 */
	public void println(String text) {
	}
}
