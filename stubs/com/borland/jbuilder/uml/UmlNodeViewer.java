// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.uml.UmlNodeViewer), written from the plug-in's calls.
package com.borland.jbuilder.uml;

import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.uml.ui.UmlComponent;
import com.borland.jbuilder.uml.ui.UmlRootPane;
import com.borland.primetime.ide.Context;
import com.borland.primetime.viewer.AbstractNodeViewer;

/**
 * The "UML" viewer of a Java file: its diagram's root pane in a scroll pane, a box for each class of the
 * file (its fields and methods) below a row of boxes of the types they extend or implement.
 */
public class UmlNodeViewer extends AbstractNodeViewer {

    private final UmlRootPane rootPane = new UmlRootPane();

    public UmlNodeViewer(Context context) {
        super(context);
    }

    public UmlRootPane getRootPane() {
        return rootPane;
    }

    public JComponent createViewerComponent() {
        JavaFileNode node = (JavaFileNode) context.getNode();
        JotClass[] classes = ((JBProject) node.getProject()).getJotPackages().getSourceFile(node.getUrl()).getClasses();
        ArrayList supers = new ArrayList();
        int x = 20;
        for (int i = 0; i < classes.length; i++) {
            ArrayList lines = new ArrayList();
            JotField[] fields = classes[i].getDeclaredFields();
            for (int k = 0; k < fields.length; k++) {
                lines.add(fields[k].getName() + " : " + fields[k].getType().getName());
            }
            JotMethod[] methods = classes[i].getDeclaredMethods();
            for (int k = 0; k < methods.length; k++) {
                lines.add(methods[k].getName() + "()");
            }
            x = place(new UmlComponent(classes[i].getName(), (String[]) lines.toArray(new String[lines.size()])), x, 120);
            JotType superclass = classes[i].getSuperclass();
            if (superclass != null && !"java.lang.Object".equals(superclass.getName())) {
                supers.add(superclass.getName());
            }
            JotType[] interfaces = classes[i].getInterfaces();
            for (int k = 0; k < interfaces.length; k++) {
                supers.add(interfaces[k].getName());
            }
        }
        x = 20;
        for (int i = 0; i < supers.size(); i++) {
            if (supers.indexOf(supers.get(i)) == i) {
                x = place(new UmlComponent((String) supers.get(i), new String[0]), x, 20);
            }
        }
        return new JScrollPane(rootPane);
    }

    /** Puts the box at x, y and grows the diagram around it; gives the x of the next box. */
    private int place(UmlComponent box, int x, int y) {
        box.setLocation(x, y);
        rootPane.add(box);
        Dimension size = rootPane.getPreferredSize();
        rootPane.setPreferredSize(new Dimension(Math.max(size.width, x + box.getWidth() + 20),
            Math.max(size.height, y + box.getHeight() + 20)));
        return x + box.getWidth() + 40;
    }

    public String getViewerTitle() {
        return "UML";
    }
}
