// Stand-in for the JBuilder OpenTools API (com.borland.primetime.properties.GlobalPropertyListener), written from the plug-in's calls.
package com.borland.primetime.properties;

public interface GlobalPropertyListener {
    void globalPropertyChanged(GlobalProperty property, String oldValue, String newValue);
}
