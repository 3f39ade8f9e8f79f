package opentools.ui.editor.bookmarks;

import java.util.StringTokenizer;

/**
 * A bookmark on one line of a file in a project. It can be packed into a single string of
 * name=value fields separated by '#' and read back with unpackFromString.
 */
public class Bookmark
{
	public static final String TOKEN_ATTR_DELIMITER = "#";
	public static final String TOKEN_ATTR_VALUE_DELIMITER = "=";

	/**	Description of bookmark */
	protected String fDescription;

	/**	Url path of the file this bookmark belongs to */
	protected String fFileUrl;

	/**	Url path of the project this bookmark belongs to */
	protected String fProjectUrl;
	
	/**	
	 *	Number of bookmark or -1 if it is a bookmark without number
	 *	
	 */
	protected int fBookmarkNumber = -1;

	/** 	File line number at which the bookmark is set */
	protected int fLineNumber = -1;

	/**
	 *	Set to true if bookmark is persistent, otherwise to false.
	 *
	 */
	protected transient boolean fPersistent = true;

	/**
	 *	If this bookmark is currently available in gutter this field will contain
	 *	a reference to appropriate gutter mark. Otherwise null.
	 *
	 */
	protected transient BookmarkGutterMark fBookmarkGutterMark = null;

	public Bookmark()
	{
	}

	/**
	 *	Returns a reference to a gutter mark used to display the bookmark in the gutter.
	 *	This method returns null if bookmarks gutter mark is currently not in one of the gutters.
	 *	
	 *
	 *	@return	a reference to a gutter mark used to display the bookmark in the gutter.
	 */
	public BookmarkGutterMark getBookmarkGutterMark()
	{
		return fBookmarkGutterMark;
	}

	public int getBookmarkNumber()
	{
		return fBookmarkNumber;
	}

	public String getDescription()
	{
		return fDescription;
	}

	public String getFileUrl()
	{
		return fFileUrl;
	}

	public int getLineNumber()
	{
		if (fBookmarkGutterMark != null)
		{
			return fBookmarkGutterMark.getMarkLine() - 1;
		}
		return fLineNumber;
	}

	public String getProjectUrl()
	{
		return fProjectUrl;
	}

	public boolean isPersistent()
	{
		return fPersistent;
	}

	/**
	 *	Packs field with given name to given string using Syntax: fieldName=fieldValue.
	 *	Fields are separated by the # delimiter. If field value itself contains
	 *	references to # character it needs to be escaped prior to pack it to a string.
	 *	Otherwise such #s would be interpreted as new fields of the bookmark instances.
	 *
	 *
	 *	@param buff Buffer the field will be packed to
	 *	@param fieldName Name of field packed to given buffer
	 *	@param fieldValue String representation of packed field value
	 */
	public void packFieldToString(StringBuffer buff, String fieldName, String fieldValue)
	{
		buff.append(fieldName);
		buff.append(TOKEN_ATTR_VALUE_DELIMITER);
		buff.append(fieldValue);
	}

	/**
	 *	Packs bookmark fields to given buffer using Syntax: name1=value1#...#nameN=valueN
	 *
	 *
	 *	@param	buff Buffer the bookmark will be packed to
	 */
	public void packToString(StringBuffer buff)
	{
		if (fDescription != null)
		{
			// A '#' in the description is replaced by a space, since unpacking splits on '#' and
			// would read the rest as another field. The other values are appended as they are.
			packFieldToString(buff, "description", fDescription.replace(TOKEN_ATTR_DELIMITER.charAt(0), ' '));
			buff.append(TOKEN_ATTR_DELIMITER);
		}

		// fileUrl is written even when null, and StringBuffer then appends the text "null".
		packFieldToString(buff, "fileUrl", fFileUrl);
		buff.append(TOKEN_ATTR_DELIMITER);

		if (fProjectUrl != null)
		{
			packFieldToString(buff, "projectUrl", fProjectUrl);
			buff.append(TOKEN_ATTR_DELIMITER);
		}

		packFieldToString(buff, "bookmarkNumber", Integer.toString(fBookmarkNumber));
		buff.append(TOKEN_ATTR_DELIMITER);

		// This uses getLineNumber() rather than the field, so the packed line follows an attached
		// gutter mark.
		packFieldToString(buff, "lineNumber", Integer.toString(getLineNumber()));
		buff.append(TOKEN_ATTR_DELIMITER);

		// There is no delimiter after the last field, for example
		// "fileUrl=a#bookmarkNumber=3#lineNumber=11#persistent=true".
		packFieldToString(buff, "persistent", fPersistent ? Boolean.TRUE.toString() : Boolean.FALSE.toString());
	}

	/**
	 *	Sets a reference of gutter mark used to display the bookmark in the
	 *	gutter.
	 *
	 *	@param	bookmarkGutterMark corresponding bookmark gutter mark
	 */
	public void setBookmarkGutterMark(BookmarkGutterMark bookmarkGutterMark)
	{
		fBookmarkGutterMark = bookmarkGutterMark;
	}

	/**
	 *	Sets a numeric id of this bookmark. The number of bookmark can be an integer
	 *	between 0 and 9 inclusively, or -1 for a bookmark without number. Its
	 *	value is set to -1 by default.
	 *
	 *
	 *	@param	bookmarkNumber number of bookmarks is [0,9] or -1
	 */
	public void setBookmarkNumber(int bookmarkNumber)
	{
		fBookmarkNumber = bookmarkNumber;
	}

	/**
	 *	Sets the description of a bookmark
	 *
	 *	@param	description description of a bookmark
	 */
	public void setDescription(String description)
	{
		fDescription = description;
	}

	/**
	 *	Sets url path to the file this bookmark belongs to.
	 *
	 *
	 *	@param	fileUrl url pathname to the file this bookmark belongs to
	 */
	public void setFileUrl(String fileUrl)
	{
		fFileUrl = fileUrl;
	}

	/**
	 *	Sets line number (zero based) of this bookmark.
	 *	
	 *
	 *	@param lineNumber zero based line in the file
	 */
	public void setLineNumber(int lineNumber)
	{
		fLineNumber = lineNumber;
	}

	/**
	 *	Sets whether this bookmark is persistent.
	 *
	 *
	 *	@param persistent set to true if bookmark is
	 *		   persistent, otherwise to false
	 */
	public void setPersistent(boolean persistent)
	{
		fPersistent = persistent;
	}

	/**
	 *	Sets url path of the project this bookmark belongs to.
	 *
	 *	@param	projectUrl url path of the project this bookmark belongs to
	 */
	public void setProjectUrl(String projectUrl)
	{
		fProjectUrl = projectUrl;
	}

	/**
	 *	Unpacks bookmark field values from a given string. The string is
	 *	expected to follow the Syntax: name1=value1#...#nameN=valueN
	 *	
	 *
	 *	@param	packed a string containing packed fields of a bookmark
	 */
	public void unpackFromString(String packed)
	{
		String fieldName;
		String fieldValue;

		// StringTokenizer skips empty tokens, so leading, trailing or doubled '#' characters
		// produce no empty fields.
		StringTokenizer tokenizer = new StringTokenizer(packed, TOKEN_ATTR_DELIMITER);

		// An empty string, or one made only of '#', yields no tokens and is rejected here. A null
		// string throws from the tokenizer constructor.
		if (!tokenizer.hasMoreTokens())
		{
			throw new IllegalArgumentException("Passed string doesn't represent a packed bookmark: " + packed);
		}

		while (tokenizer.hasMoreTokens())
		{
			String token = tokenizer.nextToken();

			// Only the first '=' splits the token, so "a=b=c" gives the name "a" and the value
			// "b=c".
			int pos = token.indexOf(TOKEN_ATTR_VALUE_DELIMITER);

			if (pos == -1)
			{
				throw new IllegalArgumentException("Passed string doesn't represent a packed bookmark field: " + token);
			}
			else
			{
				fieldName = token.substring(0, pos);
				fieldValue = token.substring(pos + 1, token.length());

				// Unknown names are ignored. Fields absent from the string keep their current
				// values.
				if (fieldName.equals("description"))
				{
					fDescription = fieldValue;
				}
				else if (fieldName.equals("fileUrl"))
				{
					fFileUrl = fieldValue;
				}
				else if (fieldName.equals("projectUrl"))
				{
					fProjectUrl = fieldValue;
				}
				else if (fieldName.equals("bookmarkNumber"))
				{
					// A non-numeric value throws NumberFormatException, and fields read before it
					// stay assigned.
					fBookmarkNumber = Integer.parseInt(fieldValue);
				}
				else if (fieldName.equals("lineNumber"))
				{
					fLineNumber = Integer.parseInt(fieldValue);
				}
				else if (fieldName.equals("persistent"))
				{
					// Any value other than exactly "true" sets the bookmark non-persistent.
					fPersistent = Boolean.TRUE.toString().equals(fieldValue);
				}
			}
		}
	}
}
