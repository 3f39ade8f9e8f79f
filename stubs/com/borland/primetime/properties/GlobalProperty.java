// Stand-in for the JBuilder OpenTools API (com.borland.primetime.properties.GlobalProperty), written from the plug-in's calls.
package com.borland.primetime.properties;

import java.util.ArrayList;

/** A named IDE setting, kept by PropertyManager in the settings file under "category.name". */
public class GlobalProperty {

    protected final String category;
    protected final String name;
    protected final String defaultValue;
    private final ArrayList listeners = new ArrayList();

    public GlobalProperty(String category, String name) {
        this(category, name, null);
    }

    public GlobalProperty(String category, String name, String defaultValue) {
        this.category = category;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    protected String getKey() {
        return category + "." + name;
    }

    public String getValue() {
        String value = PropertyManager.getSetting(getKey());
        return value != null ? value : defaultValue;
    }

    public void setValue(String value) {
        String oldValue = getValue();
        PropertyManager.setSetting(getKey(), value);
        String newValue = getValue();
        if (oldValue == null ? newValue != null : !oldValue.equals(newValue)) {
            Object[] copy = listeners.toArray();
            for (int i = 0; i < copy.length; i++) {
                ((GlobalPropertyListener) copy[i]).globalPropertyChanged(this, oldValue, newValue);
            }
        }
    }

    public void addPropertyListener(GlobalPropertyListener listener) {
        listeners.add(listener);
    }

    public void removePropertyListener(GlobalPropertyListener listener) {
        listeners.remove(listener);
    }
}
