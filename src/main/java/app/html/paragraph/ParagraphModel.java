/*
 * Declares the container that a paragraph parse fills with tag spans and error objects. Its
 * constants are implicitly public static final.
 */
package app.html.paragraph;

import java.util.Iterator;

public interface ParagraphModel {
    
    static int MODE_SPLIT = 1;
    
    static int MODE_JOIN = 2;
    
    static String MSG_NO_OPENING_TAG = "Can't find opening tag";
    
    static String MSG_NO_CLOSING_TAG = "Can't find closing tag";
    
    static String MSG_SYNTACTIC_PARAGRAPH = "Syntectic paragraph";
    
    void addError(Object error);
    
    void addSpan(TagSpan span);
    
    void clear();
    
    int getErrorCount();
    
    Iterator errorIterator();
    
    TagSpan first();
    
    TagSpan last();
    
    /**
     * DefaultParagraphModel treats this argument as a list index.
     */
    TagSpan getSpan(int offset);
    
    int getSpanCount();
    
    Iterator spanIterator();
    
    boolean hasErrors();
    
    boolean isEmpty();
    
    void removeSpan(TagSpan span);
    
}
