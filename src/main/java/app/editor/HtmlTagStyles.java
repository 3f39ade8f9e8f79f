package app.editor;

import java.awt.Color;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.swing.text.html.HTML;

public class HtmlTagStyles
{
    public static final TagStyle defaultStyle = new TagStyle();
    public static final TagStyle listStyle = new TagStyle( 12, 2, 40 );

    public static final HashMap styles = new HashMap();

    public static Set leftIndentTags = null;
    public static Set backgroundTags = null;
    public static Set topMarginTags = null;
    public static Set fontSizeTags = null;
    public static Set foregroundTags = null;

    public static final HashSet spaceSensitiveTags = new HashSet( 3 );
    public static final HashSet unbreakableTags = new HashSet( 4 );
    public static final HashSet containerTags = new HashSet( 2 );
    public static final HashSet rootTags = new HashSet( 1 );
    public static final HashSet blockTags = new HashSet( 2 );

    static{
	/* These tags contain text which cannot be collapsed into single space. */

	spaceSensitiveTags.add( HTML.Tag.PRE );
	spaceSensitiveTags.add( HTML.Tag.LI );
	spaceSensitiveTags.add( HTML.Tag.TD );

    /* These tags causes breaks in paragraphs (and theyself, of course). */
    
	unbreakableTags.add( HTML.Tag.PRE );
	unbreakableTags.add( HTML.Tag.BODY );
	unbreakableTags.add( HTML.Tag.TABLE );
	unbreakableTags.add( HTML.Tag.OL );
	unbreakableTags.add( HTML.Tag.UL );

    /* These tags contain other tags allways. */

	containerTags.add( HTML.Tag.BODY );
	containerTags.add( HTML.Tag.TABLE );

    /* These tags are root tags only and cannot be nested. */

	rootTags.add( HTML.Tag.BODY );

    /* These tags causes end of lines. */

	blockTags.add( HTML.Tag.DIV );
	blockTags.add( HTML.Tag.BLOCKQUOTE );
    }

    protected static void putStyle( HTML.Tag tag, TagStyle style )
    {
	styles.put( tag, style );
	
	if( style.getFontSize() != defaultStyle.getFontSize() ){
	    if( fontSizeTags == null )
		fontSizeTags = new HashSet();
	    fontSizeTags.add( tag );
	}
	if( style.getTopMargin() != defaultStyle.getTopMargin() ){
	    if( topMarginTags == null )
		topMarginTags = new HashSet();
	    topMarginTags.add( tag );
	}
	if( style.getLeftIndent() != defaultStyle.getLeftIndent() ){
	    if( leftIndentTags == null )
		leftIndentTags = new HashSet();
	    leftIndentTags.add( tag );
	}
	if( ! defaultStyle.getForeground().equals( style.getForeground() ) ){
	    if( foregroundTags == null )
		foregroundTags = new HashSet();
	    foregroundTags.add( tag );
	}
	if( ! defaultStyle.getBackground().equals( style.getBackground() ) ){
	    if( backgroundTags == null )
		backgroundTags = new HashSet();
	    backgroundTags.add( tag );
	}
    }

    static{
	putStyle( HTML.Tag.H1, new TagStyle( 24 ));
	putStyle( HTML.Tag.H2, new TagStyle( 18 ));
	putStyle( HTML.Tag.H3, new TagStyle( 14 ));
	putStyle( HTML.Tag.H4, new TagStyle( 12 ));
	putStyle( HTML.Tag.H5, new TagStyle( 10 ));
	putStyle( HTML.Tag.H6, new TagStyle( 8  ));

	putStyle( HTML.Tag.PRE, new TagStyle( 12, 1 ));

	putStyle( HTML.Tag.OL, listStyle );
	putStyle( HTML.Tag.UL, listStyle );
	putStyle( HTML.Tag.MENU, listStyle );
	putStyle( HTML.Tag.DIR, listStyle );

	putStyle( HTML.Tag.DD, listStyle );
	putStyle( HTML.Tag.BLOCKQUOTE, new TagStyle( 12, 2, 35, 35 ));
    }

    public static Color getBackground( HTML.Tag tag )
    {
	return styleOf( tag ).getBackground();
    }

    protected static TagStyle styleOf( HTML.Tag tag )
    {
	TagStyle style = (TagStyle) styles.get( tag );

	if( style != null )
	    return style;
	else
	    return defaultStyle;
    }

    public static int getTopMargin( HTML.Tag tag )
    {
	return styleOf( tag ).getTopMargin();
    }

    public static int getFontSize( HTML.Tag tag )
    {
	return styleOf( tag ).getFontSize();
    }

    public static Color getForeground( HTML.Tag tag )
    {
	return styleOf( tag ).getForeground();
    }

    public static int getLeftIndent( HTML.Tag tag )
    {
	return styleOf( tag ).getLeftIndent();
    }

    public static int getRightIndent( HTML.Tag tag )
    {
	return styleOf( tag ).getRightIndent();
    }

    protected static Set orEmpty( Set tagSet )
    {
	if( tagSet != null )
	    return tagSet;

	return Collections.EMPTY_SET;
    }

    public static Set leftIndentTagsOrEmpty()
    {
	return orEmpty( leftIndentTags );
    }

    public static Set backgroundTagsOrEmpty()
    {
	return orEmpty( backgroundTags );
    }

    public static Set topMarginTagsOrEmpty()
    {
	return orEmpty( topMarginTags );
    }

    public static Set fontSizeTagsOrEmpty()
    {
	return orEmpty( fontSizeTags );
    }

    public static Set foregroundTagsOrEmpty()
    {
	return orEmpty( foregroundTags );
    }

    public static boolean isBlock( HTML.Tag tag )
    {
	return blockTags.contains( tag );
    }

    public static final boolean isBreakable( HTML.Tag tag )
    {
	return ! unbreakableTags.contains( tag );
    }

    public static final boolean isCollapsible( HTML.Tag tag )
    {
	return ! spaceSensitiveTags.contains( tag );
    }

    public static final boolean isNonRoot( HTML.Tag tag )
    {
	return ! rootTags.contains( tag );
    }

    public static final boolean isNotContainer( HTML.Tag tag )
    {
	return ! containerTags.contains( tag );
    }
}
