/*
 * Steps through the dotted prefixes of a name's parts, longest first. Each next call also computes
 * a trailing part of the name as fullName; getCurrent and getFullName report the last call's
 * results and are null before the first.
 */
package opentools.codegen;

import java.util.Iterator;

public class QualifiedNameIterator implements Iterator {

    private String[] parts = null;
    private int remaining = 0;
    private StringBuffer buffer = new StringBuffer();
    private String current = null;
    private String fullName = null;
    
  

    QualifiedNameIterator(String[] parts) {
        this.parts = parts;
        remaining = parts.length;
    }
    public String getCurrent(){
      return current;
    }
    
    public String getFullName(){
      return fullName;
    } 
    public boolean hasNext() {
        return remaining >= 1;
    }
    

    public Object next() {
        buffer.setLength(0);
        
        // Joins only the first remaining parts, so each call drops one more part from the end.
        for (int i = 0; i < remaining; i++) {
            buffer.append(parts[i]);            
            if (i < (remaining - 1))
            buffer.append('.');
        }

        current = buffer.toString();
        buffer.setLength(0);
        
        boolean first = true;
        int length = parts.length;
        // Example with parts java, util, Map, Entry: the first two calls start at index 3 and give
        // Entry, the third starts at 2 and gives Map.Entry, and the fourth starts at 1 and gives
        // util.Map.Entry, while current shrinks from java.util.Map.Entry down to java.
        int k = (remaining == length || remaining == length-1) ?length - 1 : remaining; 
        for (int i = k; i < length ; i++){
            String part = parts[i];
            if (first) {
                // A lowercase first part with an uppercase part before it gets that part prefixed,
                // so parts a, B, c give B.c, not c.
                if (Character.isLowerCase(part.charAt(0))){
                    if (i > 0){
                        String prevPart = parts[i-1];
                        if (Character.isUpperCase(prevPart.charAt(0))){
                            buffer.append(prevPart).append('.');
                        }
                    }
                }
                first = false;
            }
            buffer.append(part);
            if (i < length - 1)
                buffer.append('.');

        }
        fullName = buffer.toString();
        remaining--;
        return current;
    }


  
  public void remove() {
    throw new UnsupportedOperationException("Method remove() is not supported.");
  }

}
