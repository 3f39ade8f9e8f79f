/*
 * Records one key binding for each Shortcut element. The keymap (id 17) and keystroke (id 18)
 * attributes are held in fields until end. end decodes the keystroke text into a KeyStroke and
 * stores it under the keymap name on the current TemplateDefinition.
 */
package opentools.templates.parser;

import com.borland.primetime.ui.KeyStrokeEditorPanel;

import javax.swing.KeyStroke;

import org.xml.sax.SAXException;

class ShortcutHandler extends ElementHandler {

    protected String keymapName;
    protected String keystrokeText;
    private final TemplateParser parser;

    ShortcutHandler( TemplateParser parser ) {
        super( parser );
        this.parser = parser;
        keymapName = null;
        keystrokeText = null;
    }

    public void end( int tag )
        throws SAXException
    {
        // If a Shortcut has no keystroke attribute, keystrokeText is still null here.
        KeyStroke stroke = KeyStrokeEditorPanel.decodeKeyStroke( keystrokeText );
        parser.currentItem.putKeyStroke( keymapName, stroke );
        // Resetting both fields stops a Shortcut that lacks an attribute from taking the previous
        // Shortcut's value, since one handler instance serves every Shortcut element.
        keystrokeText = null;
        keymapName = null;
    }

    protected void onIndexedAttribute( int attrCode, String value )
        throws SAXException
    {
        // attribute ids as registered in TemplateTagRegistry
        switch( attrCode ) {
        case 17:
            keymapName = value;
            break;
        case 18:
            keystrokeText = value;
            break;
        default:
            throw new IllegalArgumentException( "Unknown attribute " + attrCode );
        }
    }

}
