// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.insight.java.JavaInsightSettings), written from the plug-in's calls.
package com.borland.jbuilder.insight.java;

import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.GlobalPropertyListener;

import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** The options of Java code insight; listeners hear of any change. */
public class JavaInsightSettings implements GlobalPropertyListener {
    public final GlobalBooleanProperty SHOW_ERROR_MESSAGES =
        new GlobalBooleanProperty("codeinsight", "showErrorMessages", true);
    private static JavaInsightSettings instance;
    private final ArrayList listeners = new ArrayList();

    protected JavaInsightSettings() {
        SHOW_ERROR_MESSAGES.addPropertyListener(this);
    }

    public static synchronized JavaInsightSettings getInstance() {
        if (instance == null) {
            instance = new JavaInsightSettings();
        }
        return instance;
    }

    public synchronized void addChangeListener(ChangeListener l) {
        listeners.add(l);
    }

    public synchronized void removeChangeListener(ChangeListener l) {
        listeners.remove(l);
    }

    public void globalPropertyChanged(GlobalProperty property, String oldValue, String newValue) {
        Object[] ls;
        synchronized (this) {
            ls = listeners.toArray();
        }
        ChangeEvent e = new ChangeEvent(this);
        for (int i = 0; i < ls.length; i++) {
            ((ChangeListener) ls[i]).stateChanged(e);
        }
    }
}
