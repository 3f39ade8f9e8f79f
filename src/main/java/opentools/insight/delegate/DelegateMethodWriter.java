/*
 * Supplies the callbacks that MethodStubGenerator.addMethods uses to shape each generated
 * forwarding method: its modifiers, its parameter list and its body. It reads the delegate member
 * chosen in the first popup from the owning DelegateMethodsAction. A field delegate produces a
 * body such as return field.method(args);. A getter delegate makes the generated method take the
 * getter's parameters first. Its body then stores the getter's result in a local named delegate
 * and calls the method on it with the remaining arguments.
 */
package opentools.insight.delegate;

import app.flags.BitFlags;
import app.state.ActionCollection;

import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotIf;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotType;

import java.lang.reflect.Modifier;
import java.util.List;

import opentools.codegen.JotMethodAccessor;

class DelegateMethodWriter implements JotMethodAccessor {
  public static final String DELEGATE_NAME = "delegate";

  /**
   * Copied from DelegateInsightAction.isShadowed; when true, field references are written through
   * super or, for static fields, the declaring class.
   */
  protected boolean useSuper = false;
  private final DelegateMethodsAction owner;

  public DelegateMethodWriter(final DelegateMethodsAction owner, boolean useSuperAccess) {
    this.owner = owner;
    useSuper = useSuperAccess;
  }

  public DelegateMethodWriter(final DelegateMethodsAction owner) {
    this(owner, false);
  }

  /**
   * Joins the names from start up to end (exclusive), capped at the list size, separated by ", ".
   * For example, [a, b, c] with start 1 and end 3 gives "b, c", and start >= end gives an empty
   * string.
   */
  protected String joinArguments(List arguments, int start, int end) {
    int mode = DelegateInsightAction.mode;
    StringBuffer sb = new StringBuffer();
    // A non-zero mode runs the first pass without the bound check
    for (int i = start; (mode != 0 && i == start) || (i < arguments.size() && i < end); i++) {
      if (sb.length() > 0) {
        sb.append(", ");
      }
      sb.append((String)arguments.get(i));
    }
    return sb.toString();
  }

  /**
   * Without useSuper this is just the field name. With useSuper, under mode zero, an instance
   * field items becomes super.items, and a static field becomes its declaring class name plus
   * ".items".
   */
  protected String fieldReference(JotField jf) {
    String delegateValue = jf.getName();
    if (useSuper) {
      if (Modifier.isStatic(jf.getModifiers())) {
        delegateValue = jf.getDeclaringClass().getName() + "." + delegateValue;
        if (DelegateInsightAction.mode == 0) {
          return delegateValue;
        }
      }
      delegateValue = "super." + delegateValue;
    }
    return delegateValue;
  }

  // ---------------------------------------------- implements JotMethodAccessor
  public int getModifiers(JotMethod jm) {
    // Abstract and native are cleared because the generated method carries a body, which neither
    // modifier allows.
    int modifiers2 = BitFlags.clearBits(jm.getModifiers(), Modifier.ABSTRACT | Modifier.NATIVE);
    // Control the static modifier related to the selected member
    int checkModifiers;
    // The static bit is copied from the delegate member, so a static field or getter yields a
    // static forwarder and an instance member an instance one.
    if (owner.selectedMember instanceof JotField) {
      checkModifiers = ((JotField)owner.selectedMember).getModifiers();
      if (DelegateInsightAction.mode != 0) {
        checkModifiers = ((JotMethod)owner.selectedMember).getModifiers();
      }
    }
    else {
      checkModifiers = ((JotMethod)owner.selectedMember).getModifiers();
    }
    modifiers2 = BitFlags.applyBits(modifiers2, Modifier.STATIC, Modifier.isStatic(checkModifiers));
    return modifiers2;
  }

  public String getName(JotMethod jm) {
    return jm.getName();
  }

  /**
   * For a getter delegate, the getter's parameters come first. For example, getter Foo get(int k)
   * and delegated void run(String s) produce run(int k, String s).
   */
  public JotParameter[] getParameters(JotMethod jm) {
    if (owner.selectedMember instanceof JotMethod) {
      JotMethod selectedMethod = (JotMethod)owner.selectedMember;
      JotParameter[] newParams = new JotParameter[selectedMethod.getParameters().length + jm.getParameters().length];
      System.arraycopy(selectedMethod.getParameters(), 0, newParams, 0, selectedMethod.getParameters().length);
      System.arraycopy(jm.getParameters(), 0, newParams, selectedMethod.getParameters().length, jm.getParameters().length);
      return newParams;
    }
    return jm.getParameters();
  }

  public JotType getReturnType(JotMethod jm) {
    return jm.getReturnType();
  }

  public JotType[] getThrowSpecifiers(JotMethod jm) {
    return jm.getThrowSpecifiers();
  }

  /**
   * Returning false means matchesAny, as written, never wraps the call in a null check.
   */
  public boolean needsNullCheck() {
    return false;
  }

  /**
   * Adds return unless the method is void by name or has no return type. For a getter, it skips
   * the leading names that feed the getter: with names [k, s] and a one-parameter getter it writes
   * delegate.run(s);.
   */
  public void appendDelegateCall(JotCodeBlock codeBlock, JotMethod mthd, List paramNames) {
    int mode = DelegateInsightAction.mode;
    StringBuffer sb = new StringBuffer();
    String invocationTarget;
    String methodArgs;
    JotType returnType = mthd.getReturnType();
    if (returnType != null && !"void".equals(returnType.getName())) {
      sb.append("return ");
    }
    if (owner.selectedMember instanceof JotField) {
      invocationTarget = fieldReference((JotField)owner.selectedMember);
      methodArgs = this.joinArguments(paramNames, 0, paramNames.size());
      if (mode != 0) {
        ActionCollection.depth++;
        invocationTarget = DELEGATE_NAME;
        JotMethod selectedMember = (JotMethod)owner.selectedMember;
        methodArgs = this.joinArguments(paramNames, selectedMember.getParameters().length, paramNames.size());
      }
    }
    else {
      invocationTarget = DELEGATE_NAME;
      JotMethod selectedMember = (JotMethod)owner.selectedMember;
      methodArgs = this.joinArguments(paramNames, selectedMember.getParameters().length, paramNames.size());
    }

    sb.append(invocationTarget);
    sb.append('.');
    sb.append(mthd.getName());
    sb.append('(');
    sb.append(methodArgs);
    sb.append(");");

    codeBlock.addStatement(null, false, sb.toString());
  }

  // Writes the body of the generated method that forwards to the delegate
  public boolean matchesAny(JotMethod mthd, List paramNames) {
    int mode = DelegateInsightAction.mode;
    StringBuffer sb = new StringBuffer();
    JotCodeBlock myBlock = ((JotMethodSource)mthd).getCodeBlock();
    String delegate;
    if (owner.selectedMember instanceof JotMethod) {
      JotMethod selectedMember = (JotMethod)owner.selectedMember;
      sb.append(selectedMember.getReturnType().getName());
      sb.append(" ");
      sb.append(DELEGATE_NAME);
      sb.append(" = ");
      sb.append(selectedMember.getName());
      int selectedMemberParameterCount = selectedMember.getParameters().length;
      sb.append("(");
      sb.append(this.joinArguments(paramNames, 0, selectedMemberParameterCount));
      sb.append(");");
      myBlock.addStatement(null, false, sb.toString());

      delegate = DELEGATE_NAME;
      if (mode != 0) {
        delegate = fieldReference((JotField)owner.selectedMember);
      }
    }
    else {
      delegate = fieldReference((JotField)owner.selectedMember);
    }

    JotCodeBlock codeBlock = myBlock;
    if (this.needsNullCheck()) {
      sb.setLength(0);
      sb.append(delegate);
      sb.append(" != null");
      JotIf ifDelegateNotNull = myBlock.addIfStatement(null, false, sb.toString(), true);
      codeBlock = ifDelegateNotNull.getCodeBlock();
      ifDelegateNotNull.getElse().getCodeBlock().addStatement(null, false,
                                                              "throw new IllegalStateException(\"Null delegate value\");"
      );
      if (mode != 0) {
        codeBlock = myBlock;
      }
    }
    appendDelegateCall(codeBlock, mthd, paramNames);
    if (ActionCollection.depth != 0) {
      mode++;
      DelegateInsightAction.mode = mode;
    }
    return true;
  }
}
