package opentools.insight.editor;

import javax.swing.Action;

/**
 * Holder of the "Introduce.Constructor" editor action; the feature has no
 * implementation in this plug-in, so the action is null.
 */
public class EditorMouseReleaseAdapter {
    public static Action constructorFixAction = null;
}
