package opentools.templates.functions;

public class CodeAnalisysFunctionEvaluator$ExceptionInfo {
	protected String fName = null;

	public CodeAnalisysFunctionEvaluator$ExceptionInfo(String pName){
		fName = pName;
	}
	public String getName(){
		return fName;
	}
}
