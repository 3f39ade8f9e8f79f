package opentools.build.impl;

import com.borland.jbuilder.build.JavaBuilder;
import com.borland.primetime.build.Builder;
import com.borland.primetime.node.Project;

/**
 * This class redefines 'getBuildExtensions' method so that the extensions
 * registered for JavaFileNodeEx are returned, or "java" if that class is
 * not available.
 */
public class b extends JavaBuilder {
    public b()
    {
      super();
    }

    /**
     * Falls back to the single extension "java" when JavaFileNodeEx cannot be loaded. The lookup
     * error is printed to standard output.
     */
    public String[] getBuildExtensions (Project project) {
        try {
            return Builder.getRegisteredExtensions(Class.forName("opentools.ui.editor.JavaFileNodeEx"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace(System.out);
        }
        
        return new String[] {"java"};

    }

}
