package app.editor;

import java.awt.Color;

public class TagStyle
{
    protected Color foreground;
    protected Color background;
    protected int leftIndent;
    protected int rightIndent;
    protected int topMargin;
    protected int fontSize;

    public TagStyle()
    {
        this( 12 );
    }

    public TagStyle( int fontSize )
    {
        this( fontSize, 2 );
    }

    public TagStyle( int fontSize, int topMargin )
    {
        this( fontSize, topMargin, 0 );
    }

    public TagStyle( int fontSize, int topMargin, int leftIndent )
    {
        this( fontSize, topMargin, leftIndent, 0 );
    }

    public TagStyle( int fontSize, int topMargin, int leftIndent, int rightIndent )
    {
	this( fontSize, topMargin, leftIndent, rightIndent, Color.black, Color.white );
    }

    public TagStyle( 
	int fontSize,
	int topMargin,
	int leftIndent,
	int rightIndent,
	Color foreground,
	Color background )
    {
        this.leftIndent = leftIndent;
        this.rightIndent = rightIndent;
        this.topMargin = topMargin;
        this.fontSize = fontSize;

	this.background = background;
	this.foreground = foreground;
    }

    public Color getBackground()
    {
	return background;
    }

    public int getTopMargin()
    {
	return topMargin;
    }

    public int getFontSize()
    {
	return fontSize;
    }

    public Color getForeground()
    {
	return foreground;
    }

    public int getLeftIndent()
    {
	return leftIndent;
    }

    public int getRightIndent()
    {
	return rightIndent;
    }
}
