package opentools.declare;

import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotConstructor;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Builds Javadoc comment bodies as plain text, one tag per line and without the comment
 * delimiters.
 */
public class DocCommentBuilder {

	public static final String VERSION_TAG = "@version";

	/**
	 *  Appends newline-separated tags to a StringBuffer
	 *  @param sb the target StringBuffer
	 *  @param tagname the literal doc tag name (Eg: @return)
	 *  @param tags a list of tag descriptions (e.g. @param foo This is foo)
	 */
	protected static void appendTags(StringBuffer sb, String tagname, List tags) {
		// A null list still writes one tag with no description, as a placeholder. An empty list
		// writes nothing.
		if (tags != null) {
			for (Iterator it = tags.iterator(); it.hasNext();) {
				String desc = (String)it.next();
				appendTag(sb, tagname, desc);
			}
			if (tags.size() > 0)
			  {}
		} else {
			appendTag((StringBuffer)sb, (String)tagname, (String)null);
		}
	}

	protected static void	appendTag(StringBuffer sb, String tagname, String desc) {
		sb.append(tagname).append(" ");
		if (desc != null)
		  sb.append(desc);
		sb.append("\n");
	}

	/**
	 *  Creates a new class doc comment.
	 *  @param context the class the comment is for
	 *  @param description description of the class
	 *  @param authors one or more authors, one for each @author tag
	 *  @param sees one or more related classes to include in each @see tag
	 *  @param deprecated a message describing why the class is deprecated
	 *  @param since a comment describing when the class was introduced
	 *  @param version a comment describing the class version
	 */
	public static String buildClassComment(JotClassSource context, 
																				 boolean hastags,
																				 boolean hasauthor,
																				 boolean hassince,
																				 boolean hassee,
																				 boolean hasversion,
																				 String description, 
																				 List authors, 
																				 List sees, 
																				 String deprecated, 
																				 String since, 
																				 String version) {
		StringBuffer sb = new StringBuffer();
		// The tag name here is a single space, so the description line starts with two spaces:
		// "Foo" gives "  Foo\n". A null description gives a blank line.
		appendTag(sb, " ", description);
		if (hasauthor)
		 appendTags(sb, "@author", authors);
		if (hassee)
		 appendTags(sb, "@see", sees);
		// hastags controls only the @deprecated tag.
		if (hastags)
		 appendTag(sb, "@deprecated", deprecated);
		if (hassince)
		 appendTag(sb, "@since", since);
		if (hasversion)
		 appendTag(sb, VERSION_TAG, version);

		return sb.toString();
	}

	public static String buildClassComment(JotClassSource context, 
																				 boolean hastags,
																				 boolean hasauthor,
																				 boolean hassince,
																				 boolean hassee,
																				 boolean hasversion,
																				 String description, 
																				 String author, 
																				 String version) {
		
		// With no author the list stays null, so an enabled @author tag is written empty.
		ArrayList authors = null;
		if (author != null) { 
			authors = new ArrayList();
			authors.add(author);
		}

		description = description != null ? description : "TODO: Insert description of the class here.....";
		// sees, deprecated and since are passed as null, so any of those tags that is enabled
		// comes out empty.
		return buildClassComment(context, hastags, hasauthor, hassince, hassee, hasversion, description, authors, null, null, null, version);
	}

	/**
	 *  Creates a new method or constructor comment.
	 *  @param context to resolve parameter, return types, and declared throws at runtime
	 *  @param description description of the method
	 *  @param returns a description of the return value
	 *  @param params a description of each parameter in order
	 *  @param throwsDescs a description of each declared throws in order
	 *  @param authors one or more authors, one for each @author tag
	 *  @param sees one or more related classes to include in each @see tag
	 *  @param deprecated a message describing why the method is deprecated
	 *  @param since a comment describing when the method was introduced
	 */
	public static String buildMethodComment(JotMethod context, 
																					boolean hastags,
																					boolean hasauthor,
																					boolean hassince,
																					boolean hassee,
																					String description, 
																					String returns, 
																					List params, 
																					List throwsDescs, 
																					List authors, 
																					List sees, 
																					String deprecated, 
																					String since) {

		StringBuffer sb = new StringBuffer();
		// Unlike the class comment, the description is written with no leading spaces.
		if (description != null)
		  sb.append(description);
		sb.append('\n');

		// a @return tag only for methods with a non-void return type
		boolean returnLegal = true;
		// Constructors, a null return type and "void" all suppress @return.
		if (context instanceof JotConstructor)
		  returnLegal = false;
		else {
			JotType type = context.getReturnType();
			if (type == null)
			  returnLegal = false;
			else if (DeclarationPrinter.typeName(type, false).equals("void")) {
				returnLegal = false;
			}
		}
		
		if (returnLegal) {
			if (returns != null) {
				appendTag(sb, "@return", returns);
			} else { 
			  appendTag(sb, "@return", null);
			}
		}

		// deal with paramaters and throws
		List names = getParameterTags(context);
		// Without descriptions each tag is just the parameter name, e.g. "@param count". Otherwise
		// description i is paired with name i, so params must not have more entries than the
		// method has parameters.
		if (params == null)
		  params = names;
		else {
			List described = new ArrayList();
			for (int i = 0; i < params.size(); i++)
			  described.add(names.get(i) + " " + params.get(i));
			params = described;
		}
		// A method with no parameters gets no @param tags, because the list of names is empty, not
		// null.
		appendTags(sb, "@param", params);
		// Without descriptions, the tags fall back to the declared exception names.
		if (throwsDescs == null)
		  throwsDescs = DeclarationPrinter.throwsNames(context, false);
		appendTags(sb, "@throws", throwsDescs);

		// optional tags
		if (hasauthor)
		 appendTags(sb, "@author", authors);
		if (hassee)
		 appendTags(sb, "@see", sees);
		if (hastags)
		 appendTag(sb, "@deprecated", deprecated);
		if (hassince)

		 appendTag(sb, "@since", since);

		return sb.toString();
	}

	public static String buildMethodComment(JotMethod context, 
																				 boolean hastags,
																				 boolean hasauthor,
																				 boolean hassince,
																				 boolean hassee,
																				 String author) {
		ArrayList authors = null;
		if (author != null) { 
			authors = new ArrayList();
			authors.add(author);
		}
		
		String description = "TODO: Insert description of the method here.....";
	  String deprecated = null;
		String since = null; 
		String	returns = null;

		return buildMethodComment(context, hastags, hasauthor, hassince, hassee, description, returns, null, null, authors, null, deprecated, since);
	}


	/**
	 *  Returns one named parameter Javadoc tag for each parameter found.
	 *  The name of the parameter is its actual name if known otherwise
	 *  it is a uniquely generated name.
	 *  @param context the JotMethod to process
	 *  @return a list of Strings, one for each named parameter
	 */
	public static List getParameterTags(JotMethod context) {
		ArrayList out = new ArrayList();
		HashMap used = new HashMap();
		JotParameter params[] = context.getParameters();
		String prefix = null;
		String suffix = null;
		for (int i = 0; i < params.length; i++) {
			JotParameter param = params[i];
			String name = param.getName();
			String typeName = DeclarationPrinter.typeName(param.getType(), false);

			if (name == null)
			  name = DeclarationPrinter.uniqueParamName(DeclarationPrinter.stripArrayBrackets(typeName), used, prefix, suffix);
			out.add(name);
		}
		return out;
	}
}
