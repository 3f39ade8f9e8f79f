// Stand-in for the JBuilder OpenTools API (com.borland.primetime.properties.GlobalIntegerProperty), written from the plug-in's calls.
package com.borland.primetime.properties;

public class GlobalIntegerProperty extends GlobalProperty {

    public GlobalIntegerProperty(String category, String name) {
        this(category, name, 0);
    }

    public GlobalIntegerProperty(String category, String name, int defaultValue) {
        super(category, name, String.valueOf(defaultValue));
    }

    public int getInteger() {
        try {
            return Integer.parseInt(getValue().trim());
        } catch (RuntimeException e) {
            return Integer.parseInt(defaultValue);
        }
    }

    public void setInteger(int value) {
        setValue(String.valueOf(value));
    }
}
