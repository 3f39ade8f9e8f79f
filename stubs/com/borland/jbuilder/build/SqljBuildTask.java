// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.build.SqljBuildTask), written from the plug-in's calls.
package com.borland.jbuilder.build;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.BuildTask;
import com.borland.primetime.vfs.Url;

/**
 * Translates SQLJ sources into Java sources by running the project's SQLJ translator command on them.
 */
public class SqljBuildTask extends BuildTask {

    protected String translator;
    protected ArrayList sources = new ArrayList();

    public void setSqljTranslator(String translator) {
        this.translator = translator;
    }

    public void addBuildSource(Url url) {
        if (!sources.contains(url)) {
            sources.add(url);
        }
    }

    public boolean build(BuildProcess process) {
        if (translator == null || sources.isEmpty()) {
            return true;
        }
        ArrayList cmd = new ArrayList();
        StringTokenizer st = new StringTokenizer(translator);
        while (st.hasMoreTokens()) {
            cmd.add(st.nextToken());
        }
        for (int i = 0; i < sources.size(); i++) {
            cmd.add(((Url) sources.get(i)).getFileObject().getPath());
        }
        process.fireBuildStatus("Translating " + sources.size() + " SQLJ file(s)", false);
        try {
            File dir = ((Url) sources.get(0)).getFileObject().getParentFile();
            Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                process.fireBuildStatus(line, false);
            }
            int rc = p.waitFor();
            if (rc != 0) {
                process.fireBuildProblem(null, true, "SQLJ translation failed", 0, 0, translator + " exited with " + rc);
            }
            return rc == 0;
        } catch (IOException ex) {
            process.fireBuildProblem(null, true, "SQLJ translator not run", 0, 0, ex.getMessage());
        } catch (InterruptedException ex) {
            process.cancel();
        }
        return false;
    }
}
