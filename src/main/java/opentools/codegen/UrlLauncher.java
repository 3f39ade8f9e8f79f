/*
 * Opens a URL by running rundll32 with url.dll's FileProtocolHandler; where os.name lacks
 * "Windows", nothing is run.
 */
package opentools.codegen;

import java.net.URL;

public class UrlLauncher
{

    private static boolean isWindows = System.getProperty("os.name").indexOf("Windows") > -1;

	public static void openUrl(URL url)
	{
	    if (url == null)
		return;
	    
		openUrlWithRundll(url.toString());
	    
	}

	public static void openUrlWithRundll(String url)
	{
	    if (url != null)
	    {
	    	runCommand(	"rundll32 url.dll,FileProtocolHandler " + url );
		}
	}


	/*
	 * Runs the command only on Windows.
	 */
	public static void runCommand(String cmd){
		if (isWindows) {
			try {
			    // Errors from starting the process are printed, not thrown.
			    Runtime.getRuntime().exec(cmd);
			} catch (Throwable t) {
			    t.printStackTrace();
			}
		}
	}
	
}
