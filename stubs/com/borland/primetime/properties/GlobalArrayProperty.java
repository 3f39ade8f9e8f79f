// Stand-in for the JBuilder OpenTools API (com.borland.primetime.properties.GlobalArrayProperty), written from the plug-in's calls.
package com.borland.primetime.properties;

import java.util.ArrayList;

/** A list of strings kept as "category.name.count" and "category.name.N" in the settings file. */
public class GlobalArrayProperty {

    protected final String category;
    protected final String name;
    private final ArrayList listeners = new ArrayList();

    public GlobalArrayProperty(String category, String name) {
        this.category = category;
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String[] getValues() {
        String key = category + "." + name;
        String count = PropertyManager.getSetting(key + ".count");
        int n = count == null ? 0 : Integer.parseInt(count);
        String[] values = new String[n];
        for (int i = 0; i < n; i++) {
            values[i] = PropertyManager.getSetting(key + "." + i);
        }
        return values;
    }

    public void setValues(String[] values) {
        String key = category + "." + name;
        int old = getValues().length;
        for (int i = values.length; i < old; i++) {
            PropertyManager.setSetting(key + "." + i, null);
        }
        for (int i = 0; i < values.length; i++) {
            PropertyManager.setSetting(key + "." + i, values[i]);
        }
        PropertyManager.setSetting(key + ".count", String.valueOf(values.length));
        Object[] copy = listeners.toArray();
        for (int i = 0; i < copy.length; i++) {
            ((GlobalArrayPropertyListener) copy[i]).globalArrayPropertyChanged(this, values);
        }
    }

    public void addPropertyListener(GlobalArrayPropertyListener listener) {
        listeners.add(listener);
    }

    public void removePropertyListener(GlobalArrayPropertyListener listener) {
        listeners.remove(listener);
    }
}
