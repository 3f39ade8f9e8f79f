// Stand-in for the JBuilder OpenTools API (com.borland.primetime.properties.PropertyPageFactory), written from the plug-in's calls.
package com.borland.primetime.properties;

import javax.swing.Icon;

public abstract class PropertyPageFactory {

    protected String name;
    protected String description;

    public PropertyPageFactory(String name) {
        this(name, null);
    }

    public PropertyPageFactory(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getPageName() {
        return name;
    }

    public String getPageDescription() {
        return description;
    }

    public Icon getPageIcon() {
        return null;
    }

    public abstract PropertyPage createPropertyPage();
}
