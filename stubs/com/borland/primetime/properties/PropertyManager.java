// Stand-in for the JBuilder OpenTools API (com.borland.primetime.properties.PropertyManager), written from the plug-in's calls.
package com.borland.primetime.properties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;

import com.borland.primetime.vfs.Url;

/**
 * The IDE's settings: every global property is kept in <code>user.properties</code> in the settings
 * folder (system property <code>primetime.settings.dir</code>, else <code>~/.primetime</code>).
 * The install root is the folder named by <code>primetime.install.dir</code>, else the settings folder.
 */
public class PropertyManager {

    public static final String SETTINGS_DIR_PROPERTY = "primetime.settings.dir";
    public static final String INSTALL_DIR_PROPERTY = "primetime.install.dir";

    private static Properties settings;
    private static File settingsFile;
    private static final ArrayList groups = new ArrayList();

    public static File getSettingsRoot() {
        String dir = System.getProperty(SETTINGS_DIR_PROPERTY);
        return dir != null ? new File(dir) : new File(System.getProperty("user.home"), ".primetime");
    }

    public static File getInstallRoot() {
        String dir = System.getProperty(INSTALL_DIR_PROPERTY);
        return dir != null ? new File(dir) : getSettingsRoot();
    }

    public static Url getSettingsRootUrl() {
        return new Url("file", "", getSettingsRoot().getPath(), null);
    }

    public static Url getInstallRootUrl() {
        return new Url("file", "", getInstallRoot().getPath(), null);
    }

    private static synchronized Properties getSettings() {
        File file = new File(getSettingsRoot(), "user.properties");
        if (settings == null || !file.equals(settingsFile)) {
            settings = new Properties();
            settingsFile = file;
            if (file.exists()) {
                try {
                    InputStream in = new FileInputStream(file);
                    try {
                        settings.load(in);
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return settings;
    }

    static synchronized String getSetting(String key) {
        return getSettings().getProperty(key);
    }

    static synchronized void setSetting(String key, String value) {
        Properties properties = getSettings();
        if (value == null) {
            properties.remove(key);
        } else {
            properties.setProperty(key, value);
        }
        try {
            settingsFile.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(settingsFile);
            try {
                properties.store(out, "IDE settings");
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Adds a group whose pages the IDE's options dialogs show. */
    public static void registerPropertyGroup(PropertyGroup group) {
        groups.add(group);
        group.initializeProperties();
    }

    public static PropertyGroup[] getPropertyGroups() {
        return (PropertyGroup[]) groups.toArray(new PropertyGroup[groups.size()]);
    }
}
