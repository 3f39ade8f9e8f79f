package app.editor;

import java.awt.Point;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTML;

import app.html.ExtendedTextPane;

public class TooltipResolver
{
    public static String resolveTooltip(
	ExtendedTextPane pane,
	Point mousePoint )
    {
	Element element;

	int offset = pane.viewToModel( mousePoint );

	if( offset < 0 )
	    return null;
	
	StyledDocument document = pane.getStyledDocument();
	try{
	    element = document.getCharacterElement( offset );

	    if( HtmlUtils.isImage( element ))
	    {
		String tip = HtmlStyles.getStringAttribute(
		    element.getAttributes(), HTML.Attribute.ALT );

		if( HtmlUtils.isWhitespace( tip ))
		    tip = HtmlUtils.getOpeningTag( element );
		
		return tip;
	    }
	   
	    if( HtmlUtils.isLink( element ))
	    {
		AttributeSet attrs = element.getAttributes();

		if( LinkAttributes.isSeeAlso( attrs ))
		{
		    StringBuffer tip = new StringBuffer( "@see " );
		    tip.append( LinkAttributes.getHref( attrs ));
		    return tip.toString();
		}

		if( LinkAttributes.isLink( attrs ))
		{
		    StringBuffer tip = new StringBuffer( "@link " );
		    tip.append( LinkAttributes.getHref( attrs ));
		    return tip.toString();
		}

		return HtmlUtils.toOpeningTagString(
		    HTML.Tag.A, HtmlUtils.getLinkAttributes( attrs ));
	    }

	} catch( Exception ex ){
	    return null;
	}
	
	return null;
    }
}
