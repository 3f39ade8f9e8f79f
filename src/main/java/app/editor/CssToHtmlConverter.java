package app.editor;

import java.util.Enumeration;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;

/**
 * Performs transformations between HTML and it's CSS counterpart.
 * <p>
 * This is mostly CssToHTML transformations.
 */

public class CssToHtmlConverter
{
    public static final String boldStyle = "bold";
    public static final String italicStyle = "italic";
    public static final String obliqueStyle = "oblique";
    public static final String lineThroughStyle = "line-through";
    public static final String underlineStyle = "underline";
    public static final String subStyle = "sub";
    public static final String supStyle = "sup";

    protected MutableAttributeSet scratchAttributes = null;
  
    /**
    * Check the start of a CSS value and determine if it matches the
    * given value.
    *
    * @param css css attributes
    * @param key the CSS key
    * @param value the value to check
    * @return true if css value starts with value and the value is not null
    * and the css value is at least the length of the given value.
    */
    protected boolean startsWithValue(
	AttributeSet css, Object key, String value )
    {
	String cssValue = css.getAttribute(key).toString();
	if( (cssValue != null) && (cssValue.length() >= value.length()) ){
	    return cssValue.toLowerCase().trim().startsWith( value );
	}
	return false;
    }

    /**
     * Creates an HTML attribute set based on the given CSS attributes.
     * <p>
     * Some of the recognized CSS keys include font family, font size,
     * font weight, and text decorations.
     * <p>
     *
     * @param css the given CSS attributes
     * @param oldHtml the existing attributes to add additional
     * HTML attributes based on the CSS values
     */
    public void convertCssToHtml( AttributeSet css, MutableAttributeSet oldHtml )
    {
	if( (css == null) || (css.getAttributeCount() == 0) )
	    return;

	Enumeration e = css.getAttributeNames();
	StringBuffer styles = new StringBuffer();
	boolean hasBorderWidth = false;

	while( e.hasMoreElements() ){
	    Object key = e.nextElement();
	    if( key instanceof CSS.Attribute ){
		boolean isFont = ((key == CSS.Attribute.FONT_FAMILY)
		||                (key == CSS.Attribute.FONT_SIZE) );
		boolean isColor =  (key == CSS.Attribute.COLOR) 
		||                 (key == CSS.Attribute.BACKGROUND_COLOR);

		if( isFont || isColor ){
		    addFontAttribute( (CSS.Attribute) key, css, oldHtml );
		}else if( key == CSS.Attribute.FONT_WEIGHT ){
		    if(startsWithValue( css, key, boldStyle))
			oldHtml.addAttribute( HTML.Tag.B, SimpleAttributeSet.EMPTY );
		}else if( key == CSS.Attribute.FONT_STYLE ){
		    if(startsWithValue( css, key, italicStyle))
			oldHtml.addAttribute( HTML.Tag.I, SimpleAttributeSet.EMPTY );
		    else if(startsWithValue( css, key, obliqueStyle))
			oldHtml.addAttribute( HTML.Tag.I, SimpleAttributeSet.EMPTY );
		}else if( key == CSS.Attribute.TEXT_DECORATION ){
		    if(startsWithValue( css, key, underlineStyle))
			oldHtml.addAttribute( HTML.Tag.U, SimpleAttributeSet.EMPTY );
		    if(startsWithValue( css, key, lineThroughStyle))
			oldHtml.addAttribute( HTML.Tag.STRIKE, SimpleAttributeSet.EMPTY );
		}else if( key == CSS.Attribute.VERTICAL_ALIGN ){
		    if(startsWithValue( css, key, supStyle))
			oldHtml.addAttribute( HTML.Tag.SUP, SimpleAttributeSet.EMPTY );
		    if(startsWithValue( css, key, subStyle))
			oldHtml.addAttribute( HTML.Tag.SUB, SimpleAttributeSet.EMPTY );
		}else if( key == CSS.Attribute.WHITE_SPACE ){
		    // white space doesn't need to be handled by the HTML writer
		}else{
		    Object value = css.getAttribute( key );

		    if( (key == CSS.Attribute.BORDER_LEFT_WIDTH) 
		    || (key == CSS.Attribute.BORDER_RIGHT_WIDTH) 
		    || (key == CSS.Attribute.BORDER_TOP_WIDTH) 
		    || (key == CSS.Attribute.BORDER_BOTTOM_WIDTH) 
		    || (key == CSS.Attribute.BORDER_WIDTH)){
			if( !hasBorderWidth ){
			    key = CSS.Attribute.BORDER_WIDTH;
			    hasBorderWidth = true;
			}else continue;
		    }
		    if( styles.length() > 0 ) styles.append( "; " );
		    styles.append( key ).append( ':' ).append( value );			
		}
	    }else{
		if( key != HTML.Tag.FONT ) oldHtml.addAttribute( key, css.getAttribute( key ));

	    }
	}
	if( styles.length() > 0 ){
	    Object currentAttr = oldHtml.getAttribute( HTML.Attribute.STYLE );
	    if( currentAttr != null ) styles.append( "; " ).append( currentAttr.toString() );
	    oldHtml.addAttribute( HTML.Attribute.STYLE, styles.toString() );
	}
    }

    protected void addFontAttribute(
	CSS.Attribute key,
	AttributeSet css,
	MutableAttributeSet oldHtml )
    {
	MutableAttributeSet fontAttrs = (MutableAttributeSet) oldHtml.getAttribute( HTML.Tag.FONT );

	if( fontAttrs == null ){
	    fontAttrs = new SimpleAttributeSet();
	    oldHtml.addAttribute( HTML.Tag.FONT, fontAttrs );
	}
	String value = css.getAttribute( key ).toString();

	if( value != null ){
	    if( key == CSS.Attribute.FONT_FAMILY ) 
		fontAttrs.addAttribute( HTML.Attribute.FACE, value );
	    else if( key == CSS.Attribute.FONT_SIZE ) 
		fontAttrs.addAttribute( HTML.Attribute.SIZE, value );
	    else if( key == CSS.Attribute.COLOR ) 
		fontAttrs.addAttribute( HTML.Attribute.COLOR, value );
	    else{
		StringBuffer attr = new StringBuffer();
		attr.append( key ).append( ": " ).append( value ).append( ';' );
		Object oldAttr = fontAttrs.getAttribute( HTML.Attribute.STYLE );
		if( oldAttr != null ) attr.append( oldAttr.toString() );
		fontAttrs.addAttribute( HTML.Attribute.STYLE, attr.toString() );
	    }
	}
    }

    /**
     * Converts an AttributeSet to a String that can be inserted
     * into an HTML tag. The attributes are first converted to their
     * HTML counterparts; tag keys, StyleConstants keys and the end tag
     * marker are left out.
     * 
     * @param attrs the attributes to convert
     * @return a string of HTML attributes ready for insertion into an 
     * HTML element/tag
     */
    public String toAttributeString( AttributeSet attrs )
    {
	if((attrs == null) || (attrs.getAttributeCount() == 0)) return "";

	MutableAttributeSet htmlAttributes = getScratchAttributes();
	convertCssToHtml( attrs, htmlAttributes );

	Enumeration e = htmlAttributes.getAttributeNames();
	StringBuffer attrString = new StringBuffer();

	while( e.hasMoreElements() ){
	    Object key = e.nextElement();

	    if( !(key instanceof HTML.Tag) && 
	    !(key instanceof StyleConstants) && 
	    key != HTML.Attribute.ENDTAG ){
		attrString.append( ' ' ).append( key ).append( "=\"" );
		Object value = htmlAttributes.getAttribute( key );
		attrString.append( escapeAttributeValue( String.valueOf( value ) ) ).append( '"' );
	    }
	}
	return attrString.toString();
    }

    private static String escapeAttributeValue( String value ){
	StringBuffer out = new StringBuffer( value.length() );
	for( int i = 0; i < value.length(); i++ ){
	    char c = value.charAt( i );
	    if( c == '&' ) out.append( "&amp;" );
	    else if( c == '"' ) out.append( "&quot;" );
	    else out.append( c );
	}
	return out.toString();
    }

    protected MutableAttributeSet getScratchAttributes(){
	if( scratchAttributes == null )
	    scratchAttributes = new SimpleAttributeSet();
	else
	    scratchAttributes.removeAttributes( scratchAttributes );

	return scratchAttributes;
    }
}
