package opentools.tasks.scan;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

import opentools.tasks.GeneralTask;
import opentools.tasks.Task;
import opentools.tasks.TaskSerializer;
import opentools.tasks.TaskStore;

/**
 * Fills a to-do store with the @todo comments of the project's Java sources.
 */
public class ProjectScanner {
    public static void scan(TaskStore store) {
        Project project = store.getProject();
        if (!(project instanceof JBProject)) {
            return;
        }
        Url[] roots = ((JBProject) project).getPaths().getSourcePath();
        for (int i = 0; roots != null && i < roots.length; i++) {
            File dir = roots[i].getFileObject();
            if (dir != null) {
                scanDirectory(store, dir);
            }
        }
    }

    protected static void scanDirectory(TaskStore store, File dir) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                scanDirectory(store, files[i]);
            } else if (files[i].getName().endsWith(".java")) {
                scanFile(store, files[i]);
            }
        }
    }

    /** Adds a to-do task for each line of the file that holds an @todo tag. */
    protected static void scanFile(TaskStore store, File file) {
        String url = new Url(file).toString();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            try {
                String line;
                int offset = 0;
                for (; (line = reader.readLine()) != null; offset += line.length() + 1) {
                    int index = line.indexOf(TaskSerializer.TODO_MARKER);
                    if (index == -1) {
                        continue;
                    }
                    String text = line.substring(index + TaskSerializer.TODO_MARKER.length());
                    int end = text.indexOf("*/");
                    if (end != -1) {
                        text = text.substring(0, end);
                    }
                    HashMap props = TaskSerializer.parseFields(text.trim());
                    props.put(Task.PROPERTY_URL, url);
                    props.put(Task.PROPERTY_POSITION, new Integer(offset + index));
                    store.getTasks().add(new GeneralTask(store, props, Task.KIND_TODO));
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
