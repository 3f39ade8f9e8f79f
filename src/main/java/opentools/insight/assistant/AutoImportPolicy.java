/*
 * Holds one auto-import rule: a short class name, an optional full class name and a policy code
 * from POLICY_NEVER (1) to POLICY_UNIQUE (4).
 */
package opentools.insight.assistant;

import com.borland.jbuilder.jot.JotNames;

public class AutoImportPolicy {
   public static final int POLICY_NEVER = 1;
   public static final int POLICY_ANY = 2;
   public static final int POLICY_PARTICULAR = 3;
   public static final int POLICY_UNIQUE = 4;
   /**
    * New policies start at POLICY_UNIQUE.
    */
   public static final int POLICY_DEFAULT = POLICY_UNIQUE;

   protected String fShortClassName;
   protected String fFullClassName;
   protected int fPolicy = POLICY_DEFAULT;

   public String getFullClassName() {
      return this.fFullClassName;
   }

   /**
    * Derives the package from the full name through JotNames, and returns null when no full name
    * is set.
    */
   public String getPackageName() {
      return (this.fFullClassName != null) ? JotNames.getPackageFromFullClassName(this.fFullClassName) : null;
   }

   public int getPolicy() {
      return this.fPolicy;
   }

   public String getShortClassName() {
      return this.fShortClassName;
   }

   public void setFullClassName(String fullClassName) {
      this.fFullClassName = fullClassName;
   }

   /**
    * Only 1 through 4 are valid. For example, 0 or 5 throws IllegalArgumentException and leaves
    * the current policy unchanged.
    */
   public void setPolicy(int policy) {
      if (policy >= POLICY_NEVER && policy <= POLICY_UNIQUE) {
         this.fPolicy = policy;
      } 
      else {
         throw new IllegalArgumentException(new StringBuffer().append("Invalid policy value: ").append(policy).toString());
      }
   }

   public void setShortClassName(String shortClassName) {
      this.fShortClassName = shortClassName;
   }
}
