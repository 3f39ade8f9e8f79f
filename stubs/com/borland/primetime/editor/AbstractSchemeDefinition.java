// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.AbstractSchemeDefinition), written from the plug-in's calls.
package com.borland.primetime.editor;

import java.awt.Color;
import java.util.StringTokenizer;

/**
 * An editor colour scheme: a name and its custom colours, kept as text "name;#rrggbb;#rrggbb;...".
 */
public abstract class AbstractSchemeDefinition {

    protected String schemeName;
    protected Color[] customColors;

    protected AbstractSchemeDefinition(String schemeName, Color[] customColors) {
        this.schemeName = schemeName;
        this.customColors = (Color[]) customColors.clone();
    }

    public String getSchemeName() {
        return schemeName;
    }

    /** A copy of the custom colours. */
    public Color[] getCustomColors() {
        return (Color[]) customColors.clone();
    }

    public void setCustomColors(Color[] colors) {
        this.customColors = (Color[]) colors.clone();
    }

    public String getSchemeAsText() {
        StringBuffer sb = new StringBuffer(schemeName);
        for (int i = 0; i < customColors.length; i++) {
            Color c = customColors[i];
            sb.append(';');
            if (c != null) {
                String hex = Integer.toHexString(c.getRGB() & 0xffffff);
                sb.append('#');
                for (int k = hex.length(); k < 6; k++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    /** Reads the colours of a scheme text (as getSchemeAsText writes it) into this scheme; false if the name differs. */
    public boolean setSchemeFromText(String text) {
        StringTokenizer st = new StringTokenizer(text, ";", true);
        if (!st.hasMoreTokens() || !schemeName.equals(st.nextToken())) {
            return false;
        }
        int i = -1;
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            if (";".equals(token)) {
                i++;
            } else if (i >= 0 && i < customColors.length) {
                try {
                    customColors[i] = Color.decode(token);
                } catch (NumberFormatException e) {
                    // keep the colour there was
                }
            }
        }
        return true;
    }

    public String toString() {
        return schemeName;
    }
}
