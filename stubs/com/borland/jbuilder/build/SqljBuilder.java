// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.build.SqljBuilder), written from the plug-in's calls.
package com.borland.jbuilder.build;

import com.borland.jbuilder.enterprise.sqlj.SqljManager;
import com.borland.jbuilder.node.SQLJFileNode;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.Builder;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

/**
 * Builds SQLJ sources when the project has a SQLJ translator: they are translated ("sqlj" task), then
 * compiled with the Java sources.
 */
public class SqljBuilder extends Builder {

    public static void initOpenTool(byte major, byte minor) {
        BuilderManager.registerBuilder(new SqljBuilder());
    }

    public String[] getBuildExtensions(Project project) {
        return SqljManager.getSqljTranslator(project) == null ? new String[0]
                : getRegisteredExtensions(SQLJFileNode.class);
    }

    public boolean isMakeable(Node node) {
        return node instanceof SQLJFileNode && SqljManager.getSqljTranslator(node.getProject()) != null;
    }

    public void updateBuildProcess(BuildProcess process, Node node) {
        SqljBuildTask task = (SqljBuildTask) process.createTask(SqljBuildTask.class, "sqlj");
        task.setSqljTranslator(SqljManager.getSqljTranslator(node.getProject()));
        task.addBuildSource(((SQLJFileNode) node).getUrl());
        JavaBuilder.getJavaCompileBuildTask(process, JavaBuilder.JAVA_COMPILE_TASK);
    }
}
