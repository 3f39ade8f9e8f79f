/*
 * Holds one exception class name, set at construction and read through getName.
 */
package opentools.templates.functions;

public class ExceptionInfo {
	protected String fName = null;

	public ExceptionInfo(String pName){
		fName = pName;
	}
	public String getName(){
		return fName;
	}
}
