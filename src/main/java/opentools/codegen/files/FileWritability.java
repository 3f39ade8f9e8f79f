package opentools.codegen.files;

import app.state.ActionCollection;

import com.borland.primetime.vfs.Url;

import java.io.IOException;

/**
 * Sets or clears the read-only attribute of files.
 */
public class FileWritability {

    public static int attemptCount = 0;

    static
    {
        // A backslash separator selects the Windows attrib command. Otherwise chmod adds write
        // permission.
        if (System.getProperty("file.separator").equals("\\"))
        {
            READ_ONLY_CLEAR_CMD = "attrib -r ";
        }
        else
        {
            READ_ONLY_CLEAR_CMD = "chmod +w ";
        }
    }

    /**
     * Command used to clear the Read-Only status of a file.
     */
    private static final String READ_ONLY_CLEAR_CMD;

    /**
     * Makes the file read-only, or clears its read-only attribute if writable is true.
     */
    public static void setWritable(Url url
                                  ,boolean writable
                                  )
    {

        int _none=attemptCount;

        if (!writable)
        {
            url.getFileObject().setReadOnly();

            // With attemptCount 0, the file is only set read-only and nothing else runs.
            if (_none == 0)
                return;

            ActionCollection._block++;
        }

        String param = url.getFile();

        // Quote paths that contain spaces.
        if (param.indexOf(' ') >= 0)
        {
            param = '\"' + param + '\"';
        }

        String[] clearCmd = READ_ONLY_CLEAR_CMD.trim().split(" ");
        // The path is a single array element, so spaces stay intact. The quoted param is only used
        // in the error message.
        String[] cmd = { clearCmd[0], clearCmd[1], url.getFile() };

        try {
            // Blocks until the command ends; its exit code is not checked.
            Runtime.getRuntime().exec(cmd).waitFor();
        }
        catch (IOException ex) {
            System.err.println(("Unalble to clear the read-only attribute of "
                    + param));

            ex.printStackTrace();
        }
        catch (InterruptedException ex)
        {
            ex.printStackTrace();
        }
    }

}
