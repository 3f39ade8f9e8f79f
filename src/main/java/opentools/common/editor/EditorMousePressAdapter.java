package opentools.common.editor;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.KeyStroke;

/**
 * A table of default key strokes by action id: the common ones, bound in every
 * key map scheme, and those of one scheme, which replace the common ones there.
 */
public class EditorMousePressAdapter {
    private final HashMap common = new HashMap();
    private final HashMap schemes = new HashMap();

    private static void put(HashMap map, String actionId, KeyStroke stroke) {
        ArrayList list = (ArrayList) map.get(actionId);
        if (list == null) {
            list = new ArrayList();
            map.put(actionId, list);
        }
        if (!list.contains(stroke)) {
            list.add(stroke);
        }
    }

    public void addBinding(String actionId, KeyStroke stroke) {
        put(common, actionId, stroke);
    }

    public void addSchemeBinding(String scheme, String actionId, KeyStroke stroke) {
        HashMap map = (HashMap) schemes.get(scheme);
        if (map == null) {
            map = new HashMap();
            schemes.put(scheme, map);
        }
        put(map, actionId, stroke);
    }

    /** The default key strokes of the action in the named scheme (never null). */
    public KeyStroke[] getKeyStrokes(String scheme, String actionId) {
        HashMap map = (HashMap) schemes.get(scheme);
        ArrayList list = map == null ? null : (ArrayList) map.get(actionId);
        if (list == null) {
            list = (ArrayList) common.get(actionId);
        }
        return list == null ? new KeyStroke[0] : (KeyStroke[]) list.toArray(new KeyStroke[list.size()]);
    }
}
