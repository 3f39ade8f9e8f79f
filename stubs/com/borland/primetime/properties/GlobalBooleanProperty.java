// Stand-in for the JBuilder OpenTools API (com.borland.primetime.properties.GlobalBooleanProperty), written from the plug-in's calls.
package com.borland.primetime.properties;

public class GlobalBooleanProperty extends GlobalProperty {

    public GlobalBooleanProperty(String category, String name) {
        this(category, name, false);
    }

    public GlobalBooleanProperty(String category, String name, boolean defaultValue) {
        super(category, name, String.valueOf(defaultValue));
    }

    public boolean getBoolean() {
        return "true".equalsIgnoreCase(getValue());
    }

    public void setBoolean(boolean value) {
        setValue(String.valueOf(value));
    }
}
