/*
 * Keeps the auto-import policies of each project as a map from short class name to
 * AutoImportPolicy, parsed once from a project property and then cached. The stored string lists
 * policies separated by semicolons, and each policy is a short name, a policy code and an optional
 * full name separated by commas. getPolicy looks up a name and falls back to the wildcard entry.
 * savePolicies writes the cached map back in the same format, so changes to the returned map
 * persist only after savePolicies is called.
 */
package opentools.insight.assistant;

import com.borland.jbuilder.node.JBProject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.WeakHashMap;

/**
 * Collection of policies for automatic importing of classes. 
 */
public class AutoImportPolicyStore {
   public static final String WILDCARD_KEY = "*";
   public static final String ASSISTANT_SECTION = "assistant";
   public static final String POLICY_SEPARATOR = ";";
   public static final String FIELD_SEPARATOR = ",";
   public static final String POLICY_MAP_PROPERTY = "autoImportPolicyMap";
   
   /**
    * Weak keys let a project's cached map be dropped once nothing else references the project.
    */
   protected static WeakHashMap policyCache = new WeakHashMap();
   
   public static AutoImportPolicy getPolicy(JBProject project, String shortClassName) {
      // An exact short-name entry wins over the wildcard, and null is returned when neither
      // exists.
      AutoImportPolicy p = (AutoImportPolicy)getPolicyMap(project).get(shortClassName);
      if (p == null) {
         p = (AutoImportPolicy)getPolicyMap(project).get(WILDCARD_KEY);
      }
      
      return p;
   }
   
   public static Map getPolicyMap(JBProject project) {
      Map policies = (Map)policyCache.get(project);
      if (policies == null) {
         policies = new HashMap();
         // When the property is absent, the default "*,4," parses into a single wildcard entry
         // with policy 4 and no full class name.
         String policyStr = project.getProperty(ASSISTANT_SECTION, POLICY_MAP_PROPERTY, WILDCARD_KEY + FIELD_SEPARATOR + AutoImportPolicy.POLICY_DEFAULT + FIELD_SEPARATOR);
         parsePolicies(policies, policyStr);
         policyCache.put(project, policies);
      }
      return policies;
   }
   
   public static String formatPolicies(Map policies) {
      StringBuffer sb = new StringBuffer();
      for (Iterator i = policies.keySet().iterator(); i.hasNext(); ) { 
         String key = (String)i.next();
         AutoImportPolicy policy = (AutoImportPolicy)policies.get(key);
         // Each entry becomes key, policy and full name joined by commas. For example, key List
         // with policy 3 and full name java.util.List gives "List,3,java.util.List", and entries
         // are separated by semicolons.
         sb.append(key).append(FIELD_SEPARATOR).append(policy.getPolicy()).append(FIELD_SEPARATOR);
         if (policy.getFullClassName() != null) {
            sb.append(policy.getFullClassName());
         }
         if (i.hasNext()) {
            sb.append(POLICY_SEPARATOR);
         }
      }
      return sb.toString();
   }
   
   /**
    * Does nothing when this project's map was never loaded, because there is no cached map to
    * write.
    */
   public static void savePolicies(JBProject project) {
      Map policies = (Map)policyCache.get(project);
      if (policies != null) {
         String policyStr = formatPolicies(policies);
         project.setProperty(ASSISTANT_SECTION, POLICY_MAP_PROPERTY, policyStr);
      }
   }
   
   public static void parsePolicies(Map policies, String policyStr) {
      // Clears the map first, so afterwards it holds only what this string describes.
      policies.clear();
      StringTokenizer polTok = new StringTokenizer(policyStr, POLICY_SEPARATOR);
      while (polTok.hasMoreTokens()) {
         String polStr = polTok.nextToken();
         AutoImportPolicy policy = new AutoImportPolicy();
         
         StringTokenizer fieldTok = new StringTokenizer(polStr, FIELD_SEPARATOR);
         
         int fieldCtr = 0;  
         while (fieldTok.hasMoreTokens()) {
            String fieldStr = fieldTok.nextToken();
            
            switch(fieldCtr++) {
               case 0 :
                  // short class name
                  policies.put(fieldStr, policy);
                  // The policy is already in the map under this short name before its other fields
                  // are read, so a repeated short name replaces the earlier entry.
                  policy.setShortClassName(fieldStr);
                  break;
               // A non-numeric code makes parseInt throw NumberFormatException, and a code outside
               // 1..4 makes setPolicy throw; either one stops the parse with the map only partly
               // filled.
               case 1 :
                  // policy 
                  policy.setPolicy(Integer.parseInt(fieldStr.trim()));
                  break;
               case 2 :
                  // full class name
                  if (!"".equals(fieldStr)) {
                     policy.setFullClassName(fieldStr);
                  }
                  break;
               // Fields after the third are ignored.
               default :
                  break;
            }
         }
         
      }
   }
}
