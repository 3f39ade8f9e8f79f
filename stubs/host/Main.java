// Stand-in for the JBuilder host's start-up, written from the plug-in's OpenTools conventions: loads every OpenTool, opens a Browser.
package host;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

import com.borland.jbuilder.enterprise.ejb.ejbmodeler.EjbModelerViewer;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.uml.UmlNodeViewer;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.NodeViewerFactory;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.properties.PropertyManager;

/**
 * The host's part of the start: reads the <code>OpenTools-*</code> attributes of every
 * <code>META-INF/MANIFEST.MF</code> on the class path, calls <code>initOpenTool(byte, byte)</code>
 * of each class named there, in order, then opens a Browser on the files named on the command line.
 */
public class Main {

    /** The OpenTools API version handed to every OpenTool: JBuilder 2005, the newest the plug-in knows. */
    public static final byte MAJOR_VERSION = 4;
    public static final byte MINOR_VERSION = 8;

    public static void main(String[] args) throws Exception {
        initHost();
        loadOpenTools(Main.class.getClassLoader());
        final String[] files = args;
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // the host ends with its last window, whatever threads the OpenTools left running
                openBrowser(files).addWindowListener(new WindowAdapter() {
                    public void windowClosed(WindowEvent e) {
                        if (Browser.getBrowsers().length == 0) {
                            System.exit(0);
                        }
                    }
                });
            }
        });
    }

    /** The host's own part, before any plug-in: its file types. */
    public static void initHost() throws IOException {
        installDocs();
        if (FileNode.findFileNodeClass("java", false) != null) {
            return;
        }
        FileNode.registerFileNodeClass("txt", "Text file", TextFileNode.class, TextFileNode.ICON);
        FileNode.registerFileNodeClass("java", "Java source file", JavaFileNode.class, JavaFileNode.ICON);
    }

    /** Puts the plug-in's docs archive (built onto the class path) in the install's doc folder, once. */
    private static void installDocs() throws IOException {
        File docs = new File(PropertyManager.getInstallRoot(), "doc/productivity_docs.jar");
        InputStream in = Main.class.getResourceAsStream("/doc/productivity_docs.jar");
        if (docs.exists() || in == null) {
            return;
        }
        docs.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(docs);
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        out.close();
        in.close();
    }

    /** Opens a Browser window showing the named files (or the named folder as its project). */
    public static Browser openBrowser(String[] args) {
        Browser browser = new Browser();
        browser.setVisible(true);
        for (int i = 0; i < args.length; i++) {
            browser.open(new File(args[i]));
        }
        return browser;
    }

    /** The OpenTool class names of every manifest on the class path, in their order. */
    public static List findOpenTools(ClassLoader loader) throws Exception {
        List names = new ArrayList();
        Enumeration manifests = loader.getResources("META-INF/MANIFEST.MF");
        while (manifests.hasMoreElements()) {
            URL url = (URL) manifests.nextElement();
            InputStream in = url.openStream();
            Manifest manifest;
            try {
                manifest = new Manifest(in);
            } finally {
                in.close();
            }
            Attributes attributes = manifest.getMainAttributes();
            for (Iterator keys = attributes.keySet().iterator(); keys.hasNext();) {
                String key = keys.next().toString();
                if (!key.startsWith("OpenTools-")) {
                    continue;
                }
                StringTokenizer classes = new StringTokenizer(attributes.getValue(key));
                while (classes.hasMoreTokens()) {
                    names.add(classes.nextToken());
                }
            }
        }
        return names;
    }

    /** Calls initOpenTool of each OpenTool, in order, then applies the keymap and adds the diagram views; returns the names loaded. */
    public static List loadOpenTools(ClassLoader loader) throws Exception {
        List names = findOpenTools(loader);
        for (Iterator i = names.iterator(); i.hasNext();) {
            String name = (String) i.next();
            Class openTool = Class.forName(name, true, loader);
            Method init = openTool.getMethod("initOpenTool", new Class[] { Byte.TYPE, Byte.TYPE });
            init.invoke(null, new Object[] { new Byte(MAJOR_VERSION), new Byte(MINOR_VERSION) });
        }
        EditorManager.applyKeymap();
        registerDiagramViewers();
        return names;
    }

    /** The host's diagram views, after the source views: UML of a Java file, the EJB designer of an EJB module. */
    static void registerDiagramViewers() {
        Browser.registerNodeViewerFactory(new NodeViewerFactory() {
            public boolean canDisplayNode(Node node) {
                return node instanceof JavaFileNode && node.getProject() instanceof JBProject;
            }
            public NodeViewer createNodeViewer(Context context) {
                return new UmlNodeViewer(context);
            }
        });
        Browser.registerNodeViewerFactory(new NodeViewerFactory() {
            public boolean canDisplayNode(Node node) {
                return node instanceof FileNode && "ejbgrpx".equals(((FileNode) node).getUrl().getFileExtension());
            }
            public NodeViewer createNodeViewer(Context context) {
                return new EjbModelerViewer(context);
            }
        });
    }
}
