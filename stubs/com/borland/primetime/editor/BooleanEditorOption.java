// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.BooleanEditorOption), written from the plug-in's calls.
package com.borland.primetime.editor;

import com.borland.primetime.properties.GlobalBooleanProperty;

/** A yes/no editor setting, kept with the editor's settings. */
public class BooleanEditorOption extends GlobalBooleanProperty {

    public BooleanEditorOption(String name, boolean defaultValue) {
        super(EditorManager.OPTIONS_CATEGORY, name, defaultValue);
    }
}
