package opentools.codegen;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class QualifiedNameScanner {
  
  static List scanQualifiedNames(char[] text) {
    
    List allSpans = new ArrayList();
    NameSpan span = new NameSpan();
    
    // set in "//" comments (until the line ends) and "/*" comments (until "*/")
    boolean comment = false;
    boolean lineComment = false;
    boolean stringLiteral = false;
    int start = -1;
    
    Stack stack = new Stack();
    
    for (int i = 0; i < text.length; i++) {
      
      char prev = i == 0 ? 0 : text[i - 1];
      char curr = text[i];
      char next = i == text.length - 1 ? 0 : text[i + 1]; 
      switch (curr) {
        
        case '"':
          if (!comment){ 
            if (!stringLiteral) 
              stringLiteral = prev != '\'' && prev != '\\';
            
            else
              stringLiteral = false;            
          }
          continue; 

        case '\\':
          if (stringLiteral && (next == '\\' || next == '"')){
            i++;
          }
          continue;
          
        case '/':
          if (!stringLiteral && next == '/'){
            i++;
            lineComment = lineComment || !comment;
            comment = true;
          }
          continue;

        case '\n':
          // a "//" comment ends with its line
          if (lineComment) {
            comment = false;
            lineComment = false;
          }
          break;
          
        case '*':
          if (stringLiteral) continue;
          if (comment) {
            if (next == '/') comment = false;
          }
          else if (prev == '/') {
            comment = true;
          }
          continue;
      }
      
      if (!comment && !stringLiteral){
          if (Character.isJavaIdentifierPart(curr)){
            if (start == -1){
              start = i;
            }
            continue;
          }
          if (start != -1) {
            if (!stack.isEmpty() && stack.peek() != null) stack.clear();
            stack.push(new NameSpan(start, i));
            start = -1;
          }
          switch (curr){
            case '.':            
              // null marks a separator between name parts
              stack.push(null);
              continue;                        
          }
          if (stack.isEmpty() || stack.peek() == null ||stack.get(0) == null ||  stack.size() < 3) {
            stack.clear();
          }         
          else {
            span = new NameSpan(stack, text);
            allSpans.add(span);
            stack.clear();              
          }                
      }
    }
    
    return allSpans;
    
  }
  
  public static List scanQualifiedNames(String str){
    if (str.endsWith(";")) return scanQualifiedNames(str.toCharArray());
    return scanQualifiedNames(new StringBuffer().append(str).append(";").toString().toCharArray());
    
  }
  
}
