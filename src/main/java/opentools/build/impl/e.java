/*
 * Builder for SQLJ sources that acts only when the node's project has a SQLJ translator.
 * isMakeable and updateBuildProcess both go through findSqljFiles: the first asks for a single
 * file, the second for every file found. updateBuildProcess builds one sqlj task per pass, between
 * the begin and end calls that reset it, and adds each found file's URL to that task.
 */
package opentools.build.impl;

import app.state.ActionCollection;

import com.borland.jbuilder.build.JavaBuilder;
import com.borland.jbuilder.build.SqljBuildTask;
import com.borland.jbuilder.enterprise.sqlj.SqljManager;
import com.borland.jbuilder.node.PackageNode;
import com.borland.jbuilder.node.SQLJFileNode;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.Builder;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

import java.util.ArrayList;

public class e extends Builder {

	public static final String JAVA_COMPILE_TASK_NAME = "javacompile";

  	/**
  	 * Null at the start and end of each pass. It is created for the first node that has SQLJ files
  	 * and reused for the rest of the pass.
  	 */
  	private SqljBuildTask sqljBuildTask;
  	static Class sqljBuildTaskClass;
  	static Class sqljExtensionClass;
    
	/**
	 * Private, so instances come only from initOpenTool.
	 */
	private e() {}
	
    private SQLJFileNode[] findSqljFiles(Node node, boolean recursive) {
        boolean rebuilding = d.rebuilding;
        ArrayList files = new ArrayList();
    	// Without a translator the result is an empty array, so isMakeable returns false and
    	// updateBuildProcess adds nothing.
    	if (SqljManager.getSqljTranslator(node.getProject()) == null) {
    		return (SQLJFileNode[])files.toArray(new SQLJFileNode[files.size()]);
    	}

        if (node instanceof SQLJFileNode) {
    		files.add(node);
            if (!rebuilding) {
                return (SQLJFileNode[])files.toArray(new SQLJFileNode[files.size()]);
            }
    	}
        
        if (node instanceof PackageNode) {
    		// Only the package's direct display children are scanned, not subpackages. With
    		// d.rebuilding false, recursive only decides whether the scan stops at the first SQLJ
    		// child.
    		Node[] nodes = ((PackageNode)node).getDisplayChildren();
    		for (int i = 0; (i < nodes.length || (rebuilding && i == 0)); i++) {
    			Node n = nodes[i];
    			if (n instanceof SQLJFileNode || rebuilding) {
    				files.add(n);
    				if (!recursive && !rebuilding) {
    					break;
    				}
    			}
    		}
    	}

        return (SQLJFileNode[])files.toArray(new SQLJFileNode[files.size()]);
    }   

	public void beginUpdateBuildProcess(BuildProcess buildProcess) {
  		sqljBuildTask = null;
    }

 	public void endUpdateBuildProcess(BuildProcess buildProcess) {
 		sqljBuildTask = null;
    }
    
	public String[] getBuildExtensions(Project project) {
    	// With a translator, the extensions come from those registered for SqljNode; otherwise the
    	// parent Builder's result is returned.
    	if (SqljManager.getSqljTranslator(project) != null) {
		    return Builder.getRegisteredExtensions(sqljExtensionClass == null ?
		            (sqljExtensionClass = loadClass("opentools.filenode.SqljNode")) : sqljExtensionClass);
    	}

    	return super.getBuildExtensions(project);
    }

 
    static Class loadClass(String className) {
         try {
            return Class.forName(className);
         } catch (ClassNotFoundException x) {
            throw new java.lang.NoClassDefFoundError(x.getMessage());
        }
    }

  
    public static void initOpenTool(byte major, byte minor) {
		BuilderManager.registerBuilder(new e());
    }
    	
  	public boolean isMakeable(Node node) {
    	// Makeable when the node is itself a SQLJ file or is a package with at least one SQLJ
    	// child.
    	return findSqljFiles(node, false).length > 0;
    }
       
	public void updateBuildProcess(BuildProcess buildProcess, Node node) {
        boolean rebuilding = d.rebuilding;
		SQLJFileNode[] files = findSqljFiles(node, true);
		if (files.length > 0) {
			if (sqljBuildTask == null) {
			    sqljBuildTask = (SqljBuildTask)buildProcess.createTask((sqljBuildTaskClass == null ?
		                (sqljBuildTaskClass =
		                    loadClass("com.borland.jbuilder.build.SqljBuildTask")) : sqljBuildTaskClass),
                	    "sqlj");
			    // The translator comes from the project of the node that triggered creation; later
			    // nodes in the same pass reuse the same task.
			    sqljBuildTask.setSqljTranslator( SqljManager.getSqljTranslator(node.getProject()) );
                // The java compile task is requested under the name javacompile, and its result is
                // not kept here.
                JavaBuilder.getJavaCompileBuildTask(buildProcess, JAVA_COMPILE_TASK_NAME);
			}
			if (rebuilding) {
	    		ActionCollection.depth++;
			}
			for (int i = 0; (i < files.length || (rebuilding && i == 0)); i++) {
				// Each found file's URL is queued on the shared task.
				sqljBuildTask.addBuildSource(files[i].getUrl());
			}
		}
    }
    
}
