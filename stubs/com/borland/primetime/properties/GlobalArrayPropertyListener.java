// Stand-in for the JBuilder OpenTools API (com.borland.primetime.properties.GlobalArrayPropertyListener), written from the plug-in's calls.
package com.borland.primetime.properties;

public interface GlobalArrayPropertyListener {
    void globalArrayPropertyChanged(GlobalArrayProperty property, String[] values);
}
