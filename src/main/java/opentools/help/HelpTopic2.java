/*
 * The contract for a help topic as the lookup passes it around: appendText adds to its text, and
 * findEntry and indexOfEntry locate entries by name and parameters.
 */
package opentools.help;

import com.borland.primetime.vfs.Url;

import java.util.Iterator;

import opentools.codegen.Interval;

public interface HelpTopic2 {

	int getKind();
	int getIndex();
	String getTitle();

	int getLineCount();
	int getPriority();

	Interval findEntry(String name, String[] params);
	Interval findEntry(String item);
	int indexOfEntry(String name, String[] params);
	int indexOfEntry(String item);
	Iterator entries();

	String getText();
	byte[] getContent();
	int getLength();
	String getDescription();
	Url getUrl();

	/**
	 * The lookup keeps trying other sources while this returns true.
	 */
	boolean isEmpty();
	boolean hasEntry(String name, String[] params);
	boolean hasEntry(String item);

	void setText(String text);
	void setKind(int kind);

	void appendText(String text);

}
