package app.editor;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

public class UnsupportedTagDetector extends HTMLEditorKit.ParserCallback
{
    protected boolean unsupportedFound = false;

    public void handleSimpleTag( HTML.Tag tag, MutableAttributeSet a, int pos )
    { handleStartTag( tag, a, pos ); }

    public void handleStartTag( HTML.Tag tag, MutableAttributeSet a, int pos )
    {
        if( ! DocumentCleaner.structuralTags.contains( tag ))
        {
            unsupportedFound = true;
            throw new IllegalStateException( "It's not realy Exception." );
        }
    }
    
    public boolean hasUnsupportedTag(){ return unsupportedFound; }
}
