// Stand-in for the JBuilder OpenTools API (com.borland.primetime.properties.PropertyGroup), written from the plug-in's calls.
package com.borland.primetime.properties;

/** Options that the IDE shows as pages: topic null for the IDE, a project, or the editor topic. */
public interface PropertyGroup {
    PropertyPageFactory getPageFactory(Object topic);

    void initializeProperties();
}
