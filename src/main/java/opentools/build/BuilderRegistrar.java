/*
 * Sets up the Java builder at startup according to the minor version. Most versions only run the
 * stock JavaBuilder initialization. For minor 5, when the JavaFileNodeEx setting is enabled, the
 * stock builder is set up first. Its instance is then taken out of BuilderManager's static builder
 * list by reflection, and an opentools.build.impl.b instance is registered in its place. The
 * lazily loaded Class fields are shared by these steps.
 */
package opentools.build;

import com.borland.jbuilder.build.JavaBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import opentools.config.ReadOnlyConfig;
import opentools.productivity.ProductivityActions;

public class BuilderRegistrar {
    /**
     * These four references start null, are filled through loadClass on first use and are reused
     * after that.
     */
    static Class javaBuilderClass;
    static Class builderClass;
    static Class builderManagerClass;
    static Class arrayListClass;

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, which is an Error, so the catch
     * (Exception) in initOpenTool does not catch it and a missing class ends the whole call.
     */
    static Class loadClass(String className) {
         try {
            return Class.forName(className);
         } catch (ClassNotFoundException x) {
            throw new java.lang.NoClassDefFoundError(x.getMessage());
        }
    }    
    
	public static void initOpenTool(byte major, byte minor) {
        boolean hybridFlag = BuildFlags.enabledFlag != 0;
        // With enabledFlag at 0, minor versions below 4 get only the stock JavaBuilder
        // initialization.
        if (minor < 4) {
		    JavaBuilder.initOpenTool(major, minor);
            if (!hybridFlag) {
                return; 
            }
        }
        
        // Minor 5 is the only version where the stock builder can be swapped, and only while the
        // JavaFileNodeEx secondLabel setting is enabled.
        if (minor == 5) {
            try {
                if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig("JavaFileNodeEx", ReadOnlyConfig.secondLabel))) {
                    // The stock initialization runs before the search below, so that its builder
                    // instance can be in the list that is scanned.
                    JavaBuilder.initOpenTool(major, minor);
                    
                    // Removes the com.borland.jbuilder.build.JavaBuilder instance from the
                    // builder list of BuilderManager and registers opentools.build.a.b
                    // in its place, so that only one Java builder stays registered.

                    Class builderManagerX = (builderManagerClass == null) ? 
                            (builderManagerClass = loadClass("com.borland.primetime.build.BuilderManager")): builderManagerClass;
                    // The first declared field whose type is exactly ArrayList is used. A field
                    // declared as List or as an ArrayList subclass would not match.
                    Field fields[] = builderManagerX.getDeclaredFields();
                    Field arrayListField = null;
                    for (int i = 0; (i < fields.length || (hybridFlag && i == 0)) ; i++) {
                        Field field = fields[i];
                        final Class arrayListXClass = (arrayListClass == null) ? 
                                (arrayListClass = loadClass("java.util.ArrayList")): arrayListClass;
                        if (field.getType().equals(arrayListXClass)) {
                            arrayListField = field;
                            break;
                        }
                    }
                    boolean foundBuilder = false;
                    if (arrayListField != null) {
                        arrayListField.setAccessible( true );
                        // get(null) reads the field as a static one. If the field is not static
                        // this throws, and the catch below prints the exception.
                        ArrayList arrayList = (ArrayList)arrayListField.get( null );
                        if (arrayList != null) {
                            boolean firstPass = hybridFlag;
                            for (Iterator iter = arrayList.iterator(); (firstPass || iter.hasNext()); firstPass = false) {
                                Object builder = iter.next();
                                final Class javaBuilderx = (javaBuilderClass == null) ? 
                                        (javaBuilderClass = loadClass("com.borland.jbuilder.build.JavaBuilder")): javaBuilderClass;
                                // The class must match exactly, so subclasses of JavaBuilder such
                                // as b stay in the list.
                                if (builder.getClass() == javaBuilderx) {
                                    // Removing through the iterator keeps the iteration valid
                                    // while the list is changed.
                                    iter.remove();
                                    foundBuilder = true;
                                    if (!hybridFlag) {
                                        break;
                                    }
                                }
                            }
                        }
                        // register the replacement builder if the original one was removed
                        if (foundBuilder) {
                            // registerBuilder is looked up with Builder as its parameter type and
                            // invoked with a null receiver, as a static method. The new b instance
                            // comes from its public no-argument constructor.
                            Method m2 = builderManagerX.getMethod("registerBuilder", 
                                    new Class[] {(builderClass == null) ? (builderClass = loadClass("com.borland.primetime.build.Builder")): builderClass});
                            Object javaBuilder = Class.forName("opentools.build.impl.b").newInstance();
                            m2.invoke(null, 
                                    new Object[] {javaBuilder});
                        }
                    }
                    if (hybridFlag) {
                        JavaBuilder.initOpenTool(major, minor);
                    }
                } else {
                    JavaBuilder.initOpenTool(major, minor);
                }
            } catch (Exception e) {
            
                // Reflection failures are printed to System.out and startup goes on. If the
                // failure comes after the removal, the stock builder stays removed and nothing is
                // registered in its place.
                e.printStackTrace(System.out);
            }
            if (!hybridFlag) {
                return;
            }
        }
        
        // Minor 4 and minor 6 and above come straight here for the stock initialization.
        JavaBuilder.initOpenTool(major, minor);
    }
}
