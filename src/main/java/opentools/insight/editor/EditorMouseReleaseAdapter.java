package opentools.insight.editor;

import java.awt.event.ActionEvent;
import java.lang.reflect.Modifier;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;

import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotConstructorSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.java.ErrorInfo;
import com.borland.primetime.ide.Browser;

import opentools.insight.assistant.b.JBFixesIssue;

/**
 * Holder of the "missing constructor" fix of the Code Assistant: for an error that calls a constructor its class
 * lacks (constructor Name(types), in class Location), it writes that constructor into the class's source.
 */
public class EditorMouseReleaseAdapter {
    public static Action constructorFixAction = new AbstractAction() {
        {
            putValue(Action.SHORT_DESCRIPTION, "Create the constructor in its class");
        }

        public void actionPerformed(ActionEvent e) {
            ErrorInfo info = ((JBFixesIssue) e.getSource()).getError().info;
            String called = info.getArgument(1);
            JotPackages packages = ((JBProject) Browser.getActiveBrowser().getActiveProject()).getJotPackages();
            JotClassSource target = (JotClassSource) packages.getClass(info.getArgument(3), 2);
            StringBuffer params = new StringBuffer();
            StringTokenizer types = new StringTokenizer(called.substring(called.indexOf('(') + 1, called.length() - 1), ",");
            for (int i = 0; types.hasMoreTokens(); i++) {
                params.append(i > 0 ? ", " : "").append(JotNames.getShortClassName(types.nextToken().trim())).append(" p" + i);
            }
            JotConstructorSource constructor = target.addConstructor(null, false);
            constructor.setModifiers(Modifier.PUBLIC);
            constructor.setParameterText(params.toString());
            packages.commit(target.getDeclaringFile());
        }
    };
}
