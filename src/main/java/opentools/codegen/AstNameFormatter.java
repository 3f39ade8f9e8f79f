/*
 * Turns a compiler front-end AST node into a readable name by testing its runtime type in a fixed
 * order. Array element types and method parameter types are formatted by recursion, and a node
 * matching no case yields a diagnostic string naming its class.
 */
package opentools.codegen;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Array;
import com.borland.compiler.frontend.Block;
import com.borland.compiler.frontend.Def;
import com.borland.compiler.frontend.FunDef;
import com.borland.compiler.frontend.IdRef;
import com.borland.compiler.frontend.Ident;
import com.borland.compiler.frontend.Import;
import com.borland.compiler.frontend.Select;
import com.borland.compiler.frontend.VarDef;

public class AstNameFormatter 
{

  public static String formatAstName(AST ast) 
  {
    // Check for null
    if (ast == null) {
      // A null node prints as void, and this also covers null parameter or element types reached
      // by recursion.
      return "void";
    }
    
    // Check for Ident or Select
    if ((ast instanceof Ident) ||  (ast instanceof Select)) {
      return ((IdRef)ast).name.toString();
    }
    
    // Check for Import
    if (ast instanceof Import) {
      Import imprt = (Import)ast;
      return imprt.pid.fullName().toString();
    }
    
    // Check for Package
    if (ast instanceof com.borland.compiler.frontend.Package) {
      com.borland.compiler.frontend.Package pkg = (com.borland.compiler.frontend.Package)ast;
      return pkg.pid.fullName().toString();
    }
    
    // Check for Block
    if (ast instanceof Block) {
      return "<initializer>";
    }
    
    // Check for Array
    if (ast instanceof Array) {
      Array arr = (Array)ast;
      // Recursion handles nested arrays, so an Array whose element type is an Array of int gives
      // int[][].
      String componentName = formatAstName(arr.elemtyp);
      return componentName+"[]";
    }
        
    // Check for Def
    if (ast instanceof Def) {
      Def def = (Def)ast;
      
      // Check for FunDef
      if (def instanceof FunDef) {
        // Builds name(type name, ...) from the parameter list. For example, a method run with an
        // int a and a String b gives run(int a, String b), and an empty list gives run().
        StringBuffer buffer = new StringBuffer();
        FunDef fundef = (FunDef)def;
        buffer.append(fundef.name);
        buffer.append('(');
        VarDef params[] = fundef.params;
        for (int i = 0; i < params.length; ++i) {
          if (i > 0) {
            buffer.append(", ");
          }
          VarDef param = params[i];
          buffer.append(formatAstName(param.dcltyp)).append(' ').append(param.name);
        }
        buffer.append(')');
        return buffer.toString();
      }

      // Check for VarDef
      if (def instanceof VarDef) {
        return ((VarDef)def).name.toString();
      }
      
      // Other definitions
      return ((IdRef)def).name.toString();
    }
    
    // Unknown type
    return "<unknown: "+ast.getClass()+">";
  }

}
