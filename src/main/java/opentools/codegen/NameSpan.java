/*
 * Holds a character span in source text and, when built from a stack of spans, the text of each
 * piece plus one span covering them all; iterator walks those pieces.
 */
package opentools.codegen;

import java.util.Stack;

public class NameSpan {
    protected int start = -1;
    protected int end = -1;

    protected String[] parts = null;

    NameSpan( int start, int end){
        this.start = start;
        this.end = end;      
    }

    NameSpan( Stack stack, char[] text){
        
        if (stack.isEmpty()) return;
        // A stack of n entries gives ceil(n/2) slots, so 5 entries give 3; null entries are
        // skipped.
        parts = new String[stack.size() - stack.size()/2]; 
        int index = parts.length - 1;
        
        while (!stack.isEmpty()){ 
            NameSpan sp = (NameSpan) stack.pop();
            if (sp != null){
                // The first span popped sets start and end outright, since min against the initial
                // -1 would stay -1.
                if (index == parts.length - 1){ 
                    start = sp.getStart();
                    end = sp.getEnd();
                }
                else {
                    start = Math.min(start, sp.getStart());
                    end = Math.max(end, sp.getEnd());
                }
                // Filling from the last slot back puts parts in push order, as the stack top was
                // pushed last.
                parts[index--] = new String(text, sp.getStart(), sp.getLength());
                
            }
        }               
    }

    NameSpan(){
        
    }
    public int getEnd(){
        return end;
    }

    public QualifiedNameIterator iterator(){
        return new QualifiedNameIterator(parts);
    }

    public int getLength(){
        return end - start;
    }

    public String[] getParts() {
        return parts;
    }

    public int getStart(){
        return start;
    }
}
