package opentools.insight.accessor;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotComment;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.JotVariableDeclaration;
import com.borland.jbuilder.node.JBProject;

import java.awt.Color;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import opentools.codegen.JavaKeywords;
import opentools.codegen.MethodStubGenerator;
import opentools.codegen.StatusHints;
import opentools.insight.javadoc.JavaDocWriter;

/**
 * Generates accessors for a field of class.
 */
public class AccessorGenerator {

	/**
	 * These are bit flags: ACCESSOR_BOTH is ACCESSOR_GETTER | ACCESSOR_SETTER (2 | 1 = 3), and
	 * flags are tested with &.
	 */
	public static final int ACCESSOR_NONE = 0;
	public static final int ACCESSOR_SETTER = 1;
	public static final int ACCESSOR_GETTER = 2;
	public static final int ACCESSOR_BOTH = 3;

	/**
	 * This is shared by all calls and holds the first accessor created since clearCachedSource.
	 */
	protected static JotMethodSource cachedSource = null;
	
	/**
	 * Generates getter for the field in the accessor.
	 * @param 	field			Field to generate accessor for.
	 * @param	project			Project to retrieve accessor templates from.
	 * @param	methods			Methods of the class where field is declared.
	 * @param	prefix			Prefix to remove when constructing accessor names.
	 * @param 	suffix			Suffix to remove when constructing accessor names.
	 * @param 	documented		<code>True</code> generate javadoc for the getter.
	 * @param	detailedDocs	<code>True</code> if detailed documentation needs to
	 * 							be generated. Otherwise simple one line comment
	 *  						will be added.
	 * @param	source			Location where getter needs to be added. If <code>null</code>
	 * 							getter will be appended to end of the class.
	 * @param	skipSetter		<code>True</code> disables lookup for setter. In this case
	 * 							no pairing with the setter is done. Note: setter may already
	 * 							exists.
	 * @param	appendToEnd		<code>True</code> instructs getter to be added to end of 
	 * 							class. If <code>false</code> methods is placed as nothing
	 * 							has happened.
	 * @param	textMarker		Text marker associated with the location where getter needs
	 * 							to be added.
	 * @return	Method source for new getter or <code>null</code> if getter should not be
	 * 			generated.
	 */
	public static JotMethodSource generateGetter(JotField field, 
												 JBProject project, 
												 JotMethod[] methods,
												 String prefix,
												 String suffix,
												 boolean documented, 
												 boolean detailedDocs,
												 JotMethodSource source,
												 boolean skipSetter,
												 boolean appendToEnd,
												 JotComment textMarker) {
		JotMethodSource ret = null;
		JotClassSource clsSource = (JotClassSource)field.getDeclaringClass();
		String className = clsSource.getName();
		String fieldName = field.getName();
		// For example, field "m_count" with prefix "m_" gives base "Count" and getter "getCount".
		// A boolean "m_open" gives "isOpen".
		String fieldBaseName = capitalize(stripAffixes(fieldName, prefix, suffix)); 
		JotType fieldType = field.getType();
		String fieldTypeName = fieldType.getName();
		
		String getterName = null;
		if (isBooleanType(fieldTypeName)) {
			getterName = booleanAccessorName(fieldBaseName);
		} else {
			getterName = getGetterName(fieldBaseName);
		}
		boolean isStatic = isStaticField(field);
		
		// className goes into the fieldTypeName slot, and returnTypesMatch compares it with
		// declaring class names and packages. A null list means a same-name no-arg method has a
		// conflicting return type, which is already reported.
		List l = findGetterCandidates(getterName, methods, fieldType, className);
		if (l == null) {
			// Nothing is generated and the caller's source comes back unchanged, so
			// generateAccessors keeps its placement marker.
			return source;
		}
		
		boolean callSuper = isInheritedConflict(l, className, isStatic);
		if (shouldGenerateAccessor(field, l, className, callSuper, false, isStatic)) {
			JotMethodSource setterMth = null;
			boolean appendToEnd1 = appendToEnd;
			boolean overwrite = false;
			JotMarker marker = source;
			// When a setter is already declared in this class, the getter is inserted next to it
			// instead of at the end. Source is returned rather than the new getter, so the
			// caller's position marker does not move.
			if (!skipSetter) {
				List l2 = findSetterCandidates(getSetterName(fieldBaseName),
											   methods,
											   fieldType,
											   className);
				if (l2 != null) {
					setterMth = (JotMethodSource)findMethodDeclaredIn(l2,
																	  className);
				}
				if (setterMth != null) {
					overwrite = true;
					marker = setterMth;
					appendToEnd1 = false;
				}
			}
			int modifiers = buildModifiers(isStatic);
			// textMarker replaces the marker only when the getter is still appended at the end.
			if (appendToEnd1 && (textMarker != null)) {
				marker = textMarker;
			}
			ret = addGetter(clsSource, marker, appendToEnd1, getterName, modifiers, 
								fieldName, fieldTypeName, callSuper, documented,
								detailedDocs, project, isStatic);
			if (overwrite) {
				ret = source;
			}
		}
		return ret;
	}
	
	/**
	 * Helper method which call generation of getter followed by call to 
	 * generation of setter.
	 * @param	field			Field to generate accessor for.
	 * @param	project			Project to retrieve accessor templates from.
	 * @param 	flags			Accessor generation flags
	 * @param	methods			Methods of the class where field is declared.
	 * @param	prefix			Prefix to remove when constructing accessor names.
	 * @param 	suffix			Suffix to remove when constructing accessor names.
	 * @param	setterPrefix	Prefix to add to setter parameter names.
	 * @param	setterSuffix	Suffix to add to setter parameter names.
	 * @param 	documented		<code>True</code> generate javadoc for the accessors.
	 * @param	detailedDocs	<code>True</code> if detailed documentation needs to
	 * 							be generated. Otherwise simple one line comment
	 *  						will be added.
	 * @param	source			Location where getter needs to be added. If <code>null</code>
	 * 							getter will be appended to end of the class.
	 * @param	skipSetter		<code>True</code> disables lookup for the paired accessor.
	 * @param	appendToEnd		<code>True</code> instructs getter to be added to end of 
	 * 							class. If <code>false</code> methods is placed as nothing
	 * 							has happened.
	 * @param	textMarker		Text marker associated with the location where getter needs
	 * 							to be added.
	 * @return	Method source of the last generated accessor, <code>source</code> or
	 * 			<code>null</code>.
	 */
	public static JotMethodSource generateAccessors(JotField field,
													JBProject project,
													int flags,
													JotMethod[] methods, 
													String prefix, 
													String suffix,
													String setterPrefix,
													String setterSuffix,
													boolean documented,
													boolean detailedDocs,
													JotMethodSource source,
													boolean skipSetter,
													boolean appendToEnd, 
													JotComment textMarker) {
		
		JotMethodSource ret = source;
		JotMethodSource mth = null;

		// ACCESSOR_BOTH sets both bits, so the getter is handled first and the setter second.
		if ((flags & ACCESSOR_GETTER) == ACCESSOR_GETTER) {			
			mth = AccessorGenerator.generateGetter(field, project, methods, prefix, suffix, 
												documented, detailedDocs, source, skipSetter,
												appendToEnd, textMarker);
			// A newly created getter becomes the anchor for the setter, and appending is switched
			// off so the setter lands next to the getter. A null or unchanged result leaves the
			// original source as the anchor.
			if (mth != null) {
				if (mth != ret) {
					ret = mth;
					appendToEnd = false;				
				}
			}
		}
		
		// When the setter bit is set, its result replaces ret. So null comes back when no setter
		// is generated, even if a getter was.
		if ((flags & ACCESSOR_SETTER) == ACCESSOR_SETTER) {
			ret = AccessorGenerator.generateSetter(field, project, methods, prefix, 
												   suffix, setterPrefix, setterSuffix,
												   documented, detailedDocs, ret,
												   skipSetter, appendToEnd, textMarker);
		}
		
		return ret;
	}	
	
	/**
	 * Generates setter for the field in the accessor.
	 * @param 	field			Field to generate accessor for.
	 * @param	project			Project to retrieve accessor templates from.
	 * @param	methods			Methods of the class where field is declared.
	 * @param	prefix			Prefix to remove when constructing accessor names.
	 * @param 	suffix			Suffix to remove when constructing accessor names.
	 * @param	setterPrefix	Prefix to add to parameter name of the setter.
	 * @param	setterSuffix	Suffix to add to parameter name of the setter.
	 * @param 	documented		<code>True</code> generate javadoc for the setter.
	 * @param	detailedDocs	<code>True</code> if detailed documentation needs to
	 * 							be generated. Otherwise simple one line comment
	 *  						will be added.
	 * @param	source			Location where setter needs to be added. If <code>null</code>
	 * 							setter will be appended to end of the class.
	 * @param	skipGetter		<code>True</code> disables lookup for getter. In this case
	 * 							no pairing with the getter is done. Note: getter may already
	 * 							exists.
	 * @param	appendToEnd		<code>True</code> instructs setter to be added to end of 
	 * 							class. If <code>false</code> methods is placed as nothing
	 * 							has happened.
	 * @param	textMarker		Text marker associated with the location where setter needs
	 * 							to be added.
	 * @return	Method source for new setter or <code>null</code> if setter should not be
	 * 			generated.
	 */
	public static JotMethodSource generateSetter(JotField field, 
												 JBProject project, 
												 JotMethod[] methods,
												 String prefix,
												 String suffix,
												 String setterPrefix,
												 String setterSuffix,
												 boolean documented, 
												 boolean detailedDocs,
												 JotMethodSource source,
												 boolean skipGetter,
												 boolean appendToEnd,
												 JotComment textMarker) {
		JotMethodSource ret = null;
		JotClassSource clsSource = (JotClassSource)field.getDeclaringClass();
		String className = clsSource.getName();
		String fieldName = field.getName();
		// The uncapitalized base name is kept for building the parameter name; only the method
		// name uses the capitalized form.
		String fieldBaseName = stripAffixes(fieldName, prefix, suffix);
		String fieldBaseName1 = capitalize(fieldBaseName);
		JotType fieldType = field.getType();
		String fieldTypeName = fieldType.getName();
		
		String setterName = getSetterName(fieldBaseName1);
		List l = findSetterCandidates(setterName, methods, fieldType, className);
		if (l == null) {
			return source;
		}
	
		boolean isStatic = isStaticField(field);	
		boolean callSuper = isInheritedConflict(l, className, isStatic);
		if (shouldGenerateAccessor(field, l, className, callSuper, true, isStatic)) {
			JotMethodSource getterMth = null;
			boolean appendToEnd1 = appendToEnd;
			boolean overwrite = false;
			JotMarker marker = source;
			if (!skipGetter) {
				List l2 = findGetterCandidates(getGetterName(fieldBaseName1),
											   methods,
											   fieldType,
											   className);
				if (l2 != null) {
					getterMth = (JotMethodSource)findMethodDeclaredIn(l2,
																	  className);
				}
				if (getterMth != null) {
					overwrite = true;
					marker = getterMth;
					appendToEnd1 = false;
				}
			}
			int modifiers = buildModifiers(isStatic);
			String setterParamName = composeAccessorName(fieldBaseName, setterPrefix, 
												  		 setterSuffix, prefix, suffix,
												  		 isStatic);
			if (appendToEnd1 && (textMarker != null)) {
				marker = textMarker;
			}
			ret = addSetter(clsSource, marker, appendToEnd1, setterName, 
								modifiers, fieldName,
								setterParamName, fieldTypeName, callSuper, documented,
								detailedDocs, project, isStatic);
			if (overwrite) {
				ret = source;
			}
		}
		return ret;
	}
	
	/**
	 * Clears the method source cache.
	 */
	public static void clearCachedSource() {
		cachedSource = null;
	}
		
	protected static int buildModifiers(boolean isStatic) {
		// Generated accessors are always public, plus static for static fields.
		int modifiers = Modifier.PUBLIC;
		if (isStatic) {
			modifiers |= Modifier.STATIC;
		}
		return modifiers;
	}

	protected static JotMethodSource addGetter(JotClassSource clsSource, 
											   JotMarker marker, 
											   boolean appendToEnd,
											   String getterName,
											   int modifiers,
											   String fieldName,
											   String fieldTypeName,
											   boolean callSuper,
											   boolean documented,
											   boolean detailedDocs,
											   JBProject project,
											   boolean isStatic) {
		JotMethodSource ret = clsSource.addMethod(marker, 
												  appendToEnd, 
												  fieldTypeName, 
												  getterName);
		ret.setModifiers(modifiers);
		
		addGetterBody(ret, callSuper, fieldName, fieldTypeName, isStatic);
		// !appendToEnd means the method was inserted among others, and an undocumented one then
		// gets a blank line before it. When appended, a blank line is added after it instead.
		addAccessorDocs(documented, detailedDocs, fieldName, 
						   ret, project, !appendToEnd, true);
				
		if (appendToEnd) {
			clsSource.addBlankLine(ret, false);
		}
		setCachedSource(ret);
		return ret;
	}
	
	protected static JotMethodSource addSetter(JotClassSource clsSource, 
											   JotMarker marker, 
											   boolean appendToEnd,
											   String setterName,
											   int modifiers,
											   String fieldName,
											   String setterParamName,
											   String fieldTypeName,
											   boolean callSuper,
											   boolean documented,
											   boolean detailedDocs,
											   JBProject project,
											   boolean isStatic) {
		JotMethodSource ret = clsSource.addMethod(marker, 
												  appendToEnd, 
												  "void",
												  setterName);
		ret.addParameter(null,
						 false,
						 fieldTypeName,
						 setterParamName);
		ret.setModifiers(modifiers);
			
		addSetterBody(ret, callSuper, fieldName, setterParamName, isStatic);
		addAccessorDocs(documented, detailedDocs, fieldName, 
						   ret, project, !appendToEnd, false);
				
		if (appendToEnd) {
			clsSource.addBlankLine(ret, false);
		}
		setCachedSource(ret);
		return ret;
	}	

	// Searches through list of methods for one matching to the
	// created getter name. If return type of method
	// is different getter is not generated. If no methods are
	// matching to criteria then new getter can always be generated
	public static List findGetterCandidates(String getterName,
											JotMethod[] methods,
											JotType fieldType,
											String fieldTypeName) {
		List l = new ArrayList();
		int i = methods.length - 1;
		boolean differentReturnType = false;
		String differentReturnTypeClassName = null;
		String typeName = null;
		// The loop walks backwards and inserts at index 0, so the list keeps the order of methods.
		// The first no-arg method with this name and a conflicting return type ends the search
		// with null. No match gives an empty list, never null.
		while (i >= 0) {
			JotMethod mth = methods[i];
			// First check for the getter name
			if (mth.getName().equals(getterName)) {
				// Only methods with no parameters are counted in the list.
				JotParameter[] params = mth.getParameters();
				if (params.length == 0) {
					// Now verify that the return type does not conflict.
					boolean errorReturn = returnTypesMatch(fieldType, mth, fieldTypeName);
					if (!errorReturn) {
						l = null;
						break;
					} else {
						l.add(0, mth);
					}
				}
			}
			
			i--;
		}
		if (differentReturnType) {
			logGenerationError(differentReturnTypeClassName,  getterName, 
							   " different return type (" + typeName + ")");
			l = null;
		}
		return l;
	}
	
	// Searches through list of methods for one matching to the
	// created setter name and field type. If return type of method
	// is different setter is not generated. If no matching method is found
	// then new setter can be generated.
	public static List findSetterCandidates(String setterName,
											JotMethod[] methods,
											JotType fieldType,
											String fieldTypeName) {
		List l = new ArrayList();
		int i = methods.length - 1;
		while (i >= 0) {
			JotMethod mth = methods[i];
			// First check for the setter name
			if (mth.getName().equals(setterName)) {
				// Now check number of parameters.
				JotParameter[] params = mth.getParameters();
				// Only single-parameter overloads whose type equals the field type count, so
				// setX(String) for an int field is ignored. A conflicting non-void return among
				// them gives null.
				if (params.length == 1) {
					// Check that parameter matches to a field type.
					JotParameter param = params[0];
					JotType paramType = param.getType();
					if (paramType.equals(fieldType)) {
						// Finally check that return type is void.
						mth.getReturnType();
						if (!returnTypesMatch(null, mth, fieldTypeName)) {
							l = null;
							break;
						} else {
							l.add(0, mth);
						}
					}
				}
			}
			
			i--;
		}
				
		return l;
	}
	
	// Adds getter body to the method source.
	protected static void addGetterBody(JotMethodSource methodSource,
										boolean callSuper,
										String fieldName,
										String fieldTypeName,
										boolean isStatic) {
		JotCodeBlock codeBlock = methodSource.getCodeBlock();
		// Static fields are returned by bare name and never delegate to super, even when callSuper
		// is set.
		if (isStatic) {
			codeBlock.addReturnStatement(null,
										 false, 
										 fieldName);
		} else if (callSuper) {
			JotVariableDeclaration varDecl = codeBlock.addVariableDeclaration(null,
																		      false,
																			  fieldTypeName,
																			  "result");
			varDecl.setInitializer("super." + methodSource.getName() + "()");

			JotComment comment = codeBlock.addComment(varDecl, false, 2, 
				"@todo: add additional processing of field " + fieldName + " here ...");
			codeBlock.addReturnStatement(comment, false, "result");
		} else {
			codeBlock.addReturnStatement(null, false, fieldName);
		}
	}
	
	// Adds documentation to the method which is an accessor. Without
	// documentation a blank line may be added before the method instead.
	protected static void addAccessorDocs(boolean documented, boolean detailedDocs, String fieldName,
										     JotMethodSource mth, JBProject project, 
										     boolean separate, boolean isGetter) {
		JotClassSource declaringClass = (JotClassSource)mth.getDeclaringClass();
		if (documented) {
			JotSourceFile sourceFile = declaringClass.getDeclaringFile();
			if (detailedDocs) {
				String commentStr = null;
				String seeAlso = null;
				List docStrings = null;
				// MessageFormat puts the field name at {0}, for example "Gets the value of count
				// field ".
				Object[] formatParams = new Object[] { fieldName };
				if (isGetter) {
					commentStr = MessageFormat.format(getterDocTemplate(project),
														formatParams);
					seeAlso = MessageFormat.format(fieldValueDocTemplate(project), formatParams);
				} else {
					commentStr = MessageFormat.format(setterDocTemplate(project),
														formatParams);
					String docStr = MessageFormat.format(newValueDocTemplate(project), formatParams);
					if (docStr != null) {
						docStrings = new ArrayList();
						docStrings.add(docStr);
					}
				}
				JavaDocWriter.writeComment(sourceFile, mth, project, 
									       documented, true, false,
									       commentStr, docStrings, seeAlso);
			} else {
				// Without detailed docs, the comment comes from JavaDocWriter using only the
				// flags, not the templates.
				JavaDocWriter.writeCommentWithFlags(sourceFile, mth, project, documented, true);
			}
		} else if (separate) {
			// Only undocumented methods inserted among others get a leading blank line.
			declaringClass.addBlankLine(mth, true);
		}
	}
	
	/**
	 * Composes the name of a setter parameter.
	 * @param	baseName	Base name to apply prefix and suffix to.
	 * @param	newPrefix	New prefix for the name
	 * @param	newSuffix	New suffix for the name
	 * @param	oldPrefix	Existing prefix to ignore.
	 * @param	oldSuffix	Existing suffix to ignore.
	 */
	public static String composeAccessorName(String baseName,
										     String newPrefix, 
										     String newSuffix, 
										     String oldPrefix,
										     String oldSuffix,
										     boolean isBoolean) {
		// With base "count": prefix "a" gives "aCount", no prefix or suffix with nothing stripped
		// gives "countValue", and with a stripped prefix it stays "count". baseName must not be
		// empty since charAt(0) is read.
		String capName = capitalize(baseName);
		StringBuffer buffer = new StringBuffer();
		boolean firstLower = false;
		if (newPrefix != null) {
			buffer.append(newPrefix);
			buffer.append(capName);
		} else {
			String decapName = decapitalize(baseName);
			firstLower = Character.isLowerCase(baseName.charAt(0));
			buffer.append(decapName);
		}
		
		// Now append suffix
		if (newSuffix != null) {
			buffer.append(newSuffix);
		} else if (newPrefix == null) {
			// No prefix and no suffix added. If nothing was stripped and the
			// name begins with a lower case character the name would equal
			// the field name, so "Value" is appended.
			if ((oldPrefix == null) && (oldSuffix == null)) {
				if (firstLower) {
					buffer.append("Value");
				}
			} else if (isBoolean) {
				buffer.append("Value");
			}
		}
		
		String ret = buffer.toString();
		// Keyword conflict resolution
		if (JavaKeywords.isKeyword(ret)) {
			ret = upperCaseLastChar(ret);
		}
		
		return ret;
	}
	
	// Adds setter body to the method source.
	protected static void addSetterBody(JotMethodSource methodSource,
										boolean callSuper,
										String fieldName,
										String setterParamName,
										boolean isStatic) {
		JotCodeBlock codeBlock = methodSource.getCodeBlock();
		// Static setters assign the bare field name and never call super, even when callSuper is
		// set.
		if (isStatic) {
			codeBlock.addAssignment(null,
									false, 
									fieldName, 
									setterParamName);
		} else if (callSuper) {
			// The comment is added first and the super call is anchored after it, so the comment
			// precedes the call.
			JotComment comment = codeBlock.addComment(null, false, 2, 
				"@todo: add additional processing of field " + fieldName + " here ...");
			codeBlock.addMethodCall(comment, false, "super." + methodSource.getName(),
									setterParamName);
		} else {
			codeBlock.addAssignment(null, false, 
									"this." + fieldName, 
									setterParamName);
		}
	}
	
	/**
	 * Generates name for boolean accessor based on base name.
	 * @param	beanName	Bean name to generate accessor for.
	 */
	public static String booleanAccessorName(String beanName) 
	{		
		String lc = beanName.toLowerCase();
		String prefix = "is";
		// The test ignores case, so "Open" becomes "isOpen", while "IsOpen" and "Issue" become
		// "getIsOpen" and "getIssue".
		boolean startsWithIs = lc.startsWith("is");
		if (startsWithIs) {
			prefix = "get";
		}
		return new StringBuffer(prefix).append(beanName).toString();
	}

	/**
	 * Returns source of the first accessor method created since the cache
	 * was cleared.
	 */
	public static JotMethodSource getCachedSource() {
		return cachedSource;
	}
	
	protected static String getterDocTemplate(JBProject project) {
		return "Gets the value of {0} field ";
	}	

	
	/**
	 * Returns the name for getter for capitalized base name
	 * of a field.
	 * @param	baseName	Base name of the field.
	 */
	public static String getGetterName(String baseName) 
	{
		return new StringBuffer("get").append(baseName).toString();
	}
	
	protected static String fieldValueDocTemplate(JBProject project) {
		return "value of {0} field";
	}
	
	/**
	 * Returns the set of flags telling which accessors of the specified field
	 * already exist or cannot be generated.
	 * @param	prefix	Prefix which has been removed of field name.
	 * @param	suffix	Suffix which has been removed of field name.
	 */
	public static int accessorFlags(JotField field, JotMethod[] methods, 
									String prefix, String suffix) {
		int ret = ACCESSOR_NONE;
		String className = field.getDeclaringClass().getName();
		String baseName = capitalize(stripAffixes(field.getName(), 
												  prefix, suffix));
		JotType fieldType = field.getType();
		String fieldTypeName = field.getType().getName();
		String getterName = getGetterName(baseName);
		boolean isStatic = isStaticField(field);
		
		// A set bit marks an accessor that already exists or cannot be generated, so callers skip
		// it. For boolean fields the is-name is tried only when the get-name is not blocked, and
		// either one being blocked sets the getter bit.
		if (canGenerateGetter(getterName, className, methods, 
							  field.getType(), isStatic)) {
			ret |= ACCESSOR_GETTER;
		} else
		// Check variant for boolean
		if (isBooleanType(fieldTypeName)) {
			getterName = booleanAccessorName(baseName);
			if (canGenerateGetter(getterName, className, methods, 
								  field.getType(), isStatic)) {
				ret |= ACCESSOR_GETTER;
			}
		}
		// A final field never gets a setter, so its setter bit is always set.
		if (isFinalField(field)) {
			ret |= ACCESSOR_SETTER;
		} else {
			String setterName = getSetterName(baseName);
			if (canGenerateSetter(setterName, className, methods, fieldType,
								  isStatic)) {
				ret |= ACCESSOR_SETTER;
			}
		}
		return ret;
	}	
	
	// Finds the first method in the list which is declared in the given class.
	protected static JotMethod findMethodDeclaredIn(List l, String className) {
		// Returns the first match in list order, compared by full class name, or null.
		JotMethod ret = null;

		for (Iterator iter = l.iterator(); iter.hasNext();) {
			JotMethod mth = (JotMethod)iter.next();
			if (mth.getDeclaringClass().getName().equals(className)) {
				ret = mth;			 
				break;
			}
		} 
		return ret;
	}	
	
	protected static String setterDocTemplate(JBProject project) {
		return "Assigns the value to {0} field ";
	}
	
	/**
	 * Returns the name for setter for capitalized base name
	 * of a field.
	 * @param	baseName	Base name of the field.
	 */
	public static String getSetterName(String baseName)
	{
		return new StringBuffer("set").append(baseName).toString();
	}
	
	protected static String newValueDocTemplate(JBProject project) {
		return "new value of {0} field";
	}
		
	/**
	 * Replaces last character in a string with it capitalized version.
	 * @param	name	Name to translate.
	 */
	public static String upperCaseLastChar(String name)
	{
		// name must not be empty, since its last character is read.
		char last = name.charAt(name.length() - 1);
		last = Character.toUpperCase(last);
		String newLast = new Character(last).toString();
		StringBuffer buffer = new StringBuffer();
		if (name.length() > 1) {
			buffer.append(name.substring(0, name.length() - 1));
		}
		buffer.append(newLast);
		
		return buffer.toString();
	}
	

	/**
	 * Lower cases first character in a string.
	 * @param	name	String to lower case.
	 */
	public static String decapitalize(String name) {
		char first = name.charAt(0);
		first = Character.toLowerCase(first);
		String newFirst = new Character(first).toString();
		StringBuffer buffer = new StringBuffer(newFirst);
		if (name.length() > 1) {
			buffer.append(name.substring(1));
		}
		
		return buffer.toString();
	}


	/**
	 * Capitalizes first character in the string passed in.
	 * @param	name	String to capitalize.
	 */
	public static String capitalize(String name) {
		// An empty string throws, because charAt(0) is read.
		char first = name.charAt(0);
		first = Character.toUpperCase(first);
		String newFirst = new Character(first).toString();
		StringBuffer buffer = new StringBuffer(newFirst);
		if (name.length() > 1) {
			buffer.append(name.substring(1));
		}
		
		return buffer.toString();
	}

	/**
	 * Strips prefix and suffix from the name.
	 * @param	baseName	Name to strip.
	 * @param	prefix		Prefix to strip. If <code>null</code> no
	 * 						prefix will be removed.
	 * @param	suffix		Suffix to strip. If <code>null</code> no
	 * 						suffix will be removed.
	 */
	public static String stripAffixes(String baseName, 
									  String prefix,
									  String suffix) {
		// The prefix is removed before the suffix is checked, each at most once: "m_count_" with
		// "m_" and "_" gives "count". If only blanks remain, as for "m_" with prefix "m_", the
		// original name is kept. So the result is empty only when baseName is.
		String ret = baseName;
		if ((prefix != null) && ret.startsWith(prefix)) {
			ret = ret.substring(prefix.length());
		}
		if ((suffix != null) && ret.endsWith(suffix)) {
			ret = ret.substring(0, ret.length() - suffix.length());
		}
		if (ret.trim().length() == 0) {
			// Nothing usable left: keep the original name.
			return baseName;
		}
		return ret;
	}

	/**
	 * Checks if the method is abstract.
	 * @param 	mth		Method to check against.
	 */	
	public static boolean isAbstractMethod(JotMethod mth) {
		int modifiers = mth.getModifiers();
		return (Modifier.isAbstract(modifiers));
	}
	
	/**
	 * Checks if field type corresponds to boolean.
	 * @param	fieldTypeName	Type name of field to check.
	 */
	public static boolean isBooleanType(String fieldTypeName) {
		boolean ret = false;
		// The match is by type name only, so any type whose name is exactly "Boolean" also counts.
		if (fieldTypeName.equals("java.lang.Boolean")) {
			ret = true;
		}
		if (fieldTypeName.equals("Boolean")) {
			ret = true;
		}
		if (fieldTypeName.equals("boolean")) {
			ret = true;
		}
		
		return ret;
	}

	/**
	 * Checks if the field is final.
	 * @param 	field		Field to check against.
	 */
	public static boolean isFinalField(JotField field) {
		int modifiers = field.getModifiers();
		return (Modifier.isFinal(modifiers));
	}
	
	/**
	 * Checks if the method is final.
	 * @param 	mth		Method to check against.
	 */
	public static boolean isFinalMethod(JotMethod mth) {
		int modifiers = mth.getModifiers();
		return (Modifier.isFinal(modifiers));
	}

	// Returns true if list has a method from not same class
	// and this method is final or has a conflicting static modifier
	protected static boolean hasConflictingMethod(List methodList, 
												 String className, 
												 boolean isStatic) {
		boolean ret = false;
		for (Iterator iter = methodList.iterator(); iter.hasNext();) {
			JotMethod mth = (JotMethod)iter.next();
			// Methods of this class are skipped. An inherited final method, or one whose
			// static-ness differs, is a conflict, and reportStaticConflict also posts a status
			// message.
			if (mth.getDeclaringClass().getName().equals(className)) {
				continue;
			}
			if (isFinalMethod(mth)) {
				ret = true;
				break;
			}
			if (reportStaticConflict(mth, isStatic, className)) {
				ret = true;
				break;
			}
		}
		return ret;
	}
	
	/**
	 * Checks if the getter already exists or cannot be generated.
	 * @param	getterName	Getter for check.
	 * @param	className	Full class name to add getter to.
	 * @param	methods		Methods of the class.
	 * @param 	fieldType	Type of the field to generate getter to.
	 * @param	isStatic	<code>True</code> indicates that getter will 
	 *						be generated for the static field. 
	 */
	public static boolean canGenerateGetter(String getterName, 
											String className,
											JotMethod[] methods,
										 	JotType fieldType,
											boolean isStatic) {
		// True here means the getter is blocked, not that it may be generated. That covers a
		// same-name no-arg method with a conflicting return type (null list), a matching method
		// declared in this class, a final inherited one, or a static mismatch. An empty candidate
		// list yields false.
		boolean ret = true;
		List l = findGetterCandidates(getterName, methods, 
							          fieldType, className);
		if (l != null) {
			// Check for an element in the list that if of final type
			ret = hasBlockingMethod(l, className);
		}

		if (!ret) {
			ret = hasStaticConflict(l, isStatic, className);
		}

		return ret;
	}
	
	// Helper routine to check whether method list conflicts with getter 
	// or setter being generated.
	protected static boolean hasBlockingMethod(List l, String className) {
		// A method already declared in className, or any final one, blocks generation.
		boolean ret = false;
		for (Iterator iter = l.iterator(); iter.hasNext();) {
			JotMethod mth = (JotMethod)iter.next();
			// Now check whether this is from the same class.
			if (mth.getDeclaringClass().getName().equals(className)) {
				ret = true;
				break;
			}
			if (isFinalMethod(mth)) {
				ret = true;
				break;
			}
		}
		return ret;
	}
	
	/**
	 * Checks the modifiers of the method with
	 * <code>MethodStubGenerator.isPackagePrivate</code>.
	 * @param 	mth		Method to check against.
	 */		
	public static boolean isNativeMethod(JotMethod mth) {
		int modifiers = mth.getModifiers();
		return (MethodStubGenerator.isPackagePrivate(modifiers));
	}
	/**
	 * Checks if the setter already exists or cannot be generated.
	 * @param	setterName	Setter for check.
	 * @param	className	Full class name to add setter to.
	 * @param	methods		Methods of the class.
	 * @param 	fieldType	Type of the field to generate setter to.
	 * @param	isStatic	<code>True</code> indicates that setter will 
	 *						be generated for the static field.
	 */	
	public static boolean canGenerateSetter(String setterName, 
										 	String className,
										 	JotMethod[] methods,
											JotType fieldType,
											boolean isStatic) {
		// This has the same inverted sense as canGenerateGetter. It is true when a conflicting
		// setter exists, one is already declared here, an inherited one is final, or static-ness
		// differs. It is false when no setter taking the field's type exists.
		boolean ret = true;
		List l = findSetterCandidates(setterName, methods, fieldType, className);
		if (l != null) {
			// Check for an element in the list that if of final type
			ret = hasBlockingMethod(l, className);
		}

		if (!ret) {
			ret = hasStaticConflict(l, isStatic, className);
		}
		return ret;
	}
	
	// Called to determine if accessor for field needs to be generated.
	// Checks are made for the method list being non-null, for conflicting
	// inherited methods when super is called, for a method already declared
	// in the class and for a final field when a setter is requested.
	protected static boolean shouldGenerateAccessor(JotField field,
										     		List l, 
										     		String className,
										     		boolean callSuper,
										     		boolean isSetter,
										     		boolean isStatic) {
		// A null list means a return-type conflict. With callSuper, inherited final or
		// static-mismatched methods block. A method declared in this class always blocks, and a
		// final field never gets a setter.
		boolean ret = true;
		if (l == null) {
			ret = false;
		} else if (callSuper) {
			ret = !hasConflictingMethod(l, className, isStatic);
		}
		if (ret) {
			// Check if the method already exists in our class.
			JotMethod mth = findMethodDeclaredIn(l, className);
			if (mth != null) {
				ret = false;
			} else if (isFinalField(field)) {
				// A final field gets no setter.
				if (isSetter) {
					ret = false;
				}
			}
		}		
		return ret;
	}
	
	// Checks if the static modifier of the method differs from the one of
	// the accessor; a conflict is logged.
	protected static boolean reportStaticConflict(JotMethod mth, boolean isStatic, String className) {
		// This is true when exactly one of the method and the accessor is static. Every conflict
		// found is shown in the status bar.
		boolean ret = false;
		if (!isStaticMethod(mth)) {
			if (isStatic) {
				ret = true;
				logStaticMismatch(mth, isStatic);
			} 
		} else if (!isStatic) {
			ret = true;
			logStaticMismatch(mth, isStatic);
		}
		return ret;	
	}

	// Returns true if any method in the list has a static conflict
	protected static boolean hasStaticConflict(List methodList, 
											   boolean isStatic, String className) {
		boolean ret = false;
		// methodList must not be null. The loop stops at the first conflict, so only one message
		// is shown.
		for (int i = methodList.size() - 1; i >= 0; i--) {
			JotMethod mth = (JotMethod)methodList.get(i);
			if (reportStaticConflict(mth, isStatic, className)) {
				ret = true;
				break;
			}
		}
		return ret;
	}	
	
	/**
	 * Checks if the field is static.
	 * @param 	field		Field to check against.
	 */
	public static boolean isStaticField(JotField field) {
		int modifiers = field.getModifiers();
		return (Modifier.isStatic(modifiers));
	}
	
	/**
	 * Checks if the method is static.
	 * @param 	mth		Method to check against.
	 */	
	public static boolean isStaticMethod(JotMethod mth) {
		int modifiers = mth.getModifiers();
		return (Modifier.isStatic(modifiers));
	}
	
	// Called to determine if our accessor should call the one from super.
	// The last method in the list which is not from our class decides:
	// it must not be abstract, final or private, and if isNativeMethod
	// holds for it, it must be declared in the same package.
	protected static boolean isInheritedConflict(List l, 
									      		String className, 
									      		boolean isStatic) {
		// True means the generated accessor delegates to super. Scanning from the end, only the
		// first method declared outside className decides. If that method is abstract, final or
		// private, or an isNativeMethod one from another package, the result stays false.
		boolean ret = false;
		for (int i = l.size() - 1; i >= 0; i--) {
			JotMethod mth = (JotMethod)l.get(i);
			if (!mth.getDeclaringClass().getName().equals(className)) {
				if (isAbstractMethod(mth)) {
					break;
				}
				if (isFinalMethod(mth)) {
					break;
				}
				if (isPrivateMethod(mth)) {
					break;
				}
				if (isNativeMethod(mth)) {
					if (!JotNames.getPackageFromFullClassName(className).equals(
												 JotNames.getPackageFromFullClassName(mth.getDeclaringClass().getName())
									)
					) {
						break;
					}
				}
				ret = true;
				break;
			}
		}
		return ret;
	}

	// Checks the return type of a method against the expected type; a
	// null type expects void. A conflict is logged.
	protected static boolean returnTypesMatch(JotType existingType, 
											  JotMethod mth,
											  String fieldTypeName) {
		// True means no conflict. A differing return type is tolerated on a final method and on an
		// isNativeMethod one outside fieldTypeName's package. It is also tolerated on a private
		// one declared in a class other than fieldTypeName. Callers in this class pass the target
		// class name as fieldTypeName.
		boolean ok = true;
		JotType methodType = mth.getReturnType();
		boolean cmp = (existingType == null) ? methodType.getName().equals("void") :
												methodType.equals(existingType);
		String className = null;
		if (!cmp) {
			className = mth.getDeclaringClass().getName();
			// The return type differs. Whether this is a conflict
			// depends on the modifiers and location of the method.
			if (isFinalMethod(mth)) {
				ok = true;
			} else if (isNativeMethod(mth)) {
				if (JotNames.getPackageFromFullClassName(className).equals(
					JotNames.getPackageFromFullClassName(fieldTypeName))) {
						ok = false;
				}
			} else if (!isPrivateMethod(mth)) {
				ok = false;
			} else if (className.equals(fieldTypeName)) {
				// Private method declared in the same class
				ok = false;
			}
		}
		if (!ok) {
			logGenerationError(className, 
							   mth.getName(),
							   "different return type (" + methodType.getName() + ")");
		}
		return ok;		
	}
	
	/**
	 * Caches the generated accessor method unless one is already cached.
	 * @param	mth		Accessor method generated.
	 */
	public static void setCachedSource(JotMethodSource mth) {
		// The first write wins until clearCachedSource; later accessors do not replace it.
		if (cachedSource == null) {
			cachedSource = mth;
		}
	}
	
	// Reports that a method cannot be generated.
	protected static void logGenerationError(String className,
											 String methodName,
											 String error) {
		String msg = "Unable to generate code for the method " + methodName +
			". Implementation of such method is already exists with " + error;
		// The class name is appended only when known.
		if (className != null) {
			msg += " in class " + className;
		}
		
		StatusHints.setStatusText(msg, Color.red, true);
	}
	
	// Used to log conflict in static methods
	protected static void logStaticMismatch(JotMethod mth, boolean isStatic) {
		String msg = "Unable to generate ";
		// className first holds the opposite kind's word for the message, then the declaring class
		// name.
		String className = null;
		if (isStatic) {
			msg += "static ";
			className = "non-static ";
		} else {
			msg += "non-static ";
			className = "static ";
		}
		
		msg += "method " + mth.getName() + " since " + className + "implementation exists";
		JotClass clazz = mth.getDeclaringClass();
		if (clazz != null) {
			className = clazz.getName();
		} else {
			className = null;
		}
		if (className != null) {
			msg += " in class " + className;
		}
		
		StatusHints.setStatusText(msg, Color.red, true);
	}
	
	protected static boolean isPrivateMethod(JotMethod mth) {
		int modifiers = mth.getModifiers();
		return (Modifier.isPrivate(modifiers));
	}

}
