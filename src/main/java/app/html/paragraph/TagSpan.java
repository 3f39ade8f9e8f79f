package app.html.paragraph;

import javax.swing.text.AttributeSet;
import javax.swing.text.html.HTML;

/**
 * In BasicTagSpan, getEndOffset is the opening position and getStartOffset the closing one.
 */
public interface TagSpan {
    
    AttributeSet getAttributes();
    
    String getText();
    
    int getStartOffset();
    
    HTML.Tag getTag();
    
    int getEndOffset();
    
    String getSuffix();
    
    /**
     * Returns <code>true</code> if the <code>endOffset</code> is not less than
     * the <code>startOffset</code> or if the tagged text is null or blank.
     */
    boolean isEmpty();
    
    
}
