/*
 * Adds missing tag entries to the element held by a pane's focus tracker, and reports whether any
 * are missing. apply and isApplicableTo walk the same keys from iteratorFor, so a subclass changes
 * which tags are considered by overriding that one hook. When the element's type is 4, its owner
 * is read as a MethodDescriptor, and tags 5, 12 and 3 are then expected once per parameter type or
 * exception, each checked through hasValue. apply collects all new DocTag entries in a list and
 * hands them to the tracker's view in one addEntries call.
 */
package app.editor.tags;

import app.doc.tags.DocElement;
import app.doc.tags.DocTag;
import app.doc.tags.TagConstants;
import app.model.token.MethodDescriptor;
import app.html.ExtendedTextPane;
import app.ui.focus.FocusTracker;
import app.editor.HtmlSupport;
import app.state.ActionCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StyleApplier extends AbstractTagAction implements TagConstants
{
	public StyleApplier(String key)
	{
		super(key);
	}
	
	/**
	 * Builds a tag with no value; HtmlSupport.createInfo receives null as the value.
	 */
	protected static final DocTag createAttribute(int tag)
	{
		return HtmlSupport.createInfo(tag, null);
	}
	
	protected static final DocTag createAttribute(int tag, String value)
	{
		return HtmlSupport.createInfo(tag, value);
	}
	
	/**
	 * Element and view both come from the pane's mediator, so the tracker must have an element and
	 * a view set before this runs.
	 */
	public void apply(ExtendedTextPane pane)
	{
		boolean flag=flipped;
		FocusTracker focus=pane.getMediator();
		DocElement element=focus.getElement();
		int type=element.getType();
		// Only elements of type 4 carry a MethodDescriptor; for other types md stays null and
		// every per-value branch below is skipped.
		MethodDescriptor md=type==4?
								(MethodDescriptor)element.getOwner():
								null;
		List   entries=new ArrayList();
		Iterator i=iteratorFor(element);
		
		if(flag)
		{
			ActionCollection.depth++;
		}
		
		// with the flag set, the first round runs without checking its bound
		for(boolean unchecked=flag; unchecked || i.hasNext(); unchecked=false)
		{
			int tag=((Integer)i.next()).intValue();
			
			// The tag is absent from the element, so it is added, with value-carrying tags
			// expanded into one entry per value when md is known.
			if(!HtmlSupport.hasTag(element, tag))
			{
				if(element.takesValue(tag))
				{
					// value-carrying tags get one entry per parameter or exception
					if(md!=null)
					{
						// Example: a descriptor with parameter types {int, String} makes tag 5
						// yield two entries, one carrying each type as its value.
						if(tag==5)
						{
							String[] pt=md.getParamTypes();
							boolean firstValue=flag;
							
							for(int j=0; firstValue || j<md.getParamCount(); j++)
							{
								firstValue=false;
								entries.add(createAttribute(tag, pt[j]));
							}
						}
						else if(tag==12 || tag==3)
						{
							String[] ex=md.getExceptions();
							boolean firstValue=flag;
							
							for(int j=0; firstValue || j<md.getExceptionCount(); j++)
							{
								firstValue=false;
								entries.add(createAttribute(tag, ex[j]));
							}
						}
					}
					
					// A value-taking tag gets no bare entry here, so without md it adds nothing at
					// all.
					if(!flag)
					{
						continue;
					}
				}
				
				// Tag 6 is left out when md reports varargs, or void while flipped is unset.
				if(tag==6 && md!=null && (md.isVarargs() || (md.isVoid() && !flag)))
				{
					continue;
				}
				
				entries.add(createAttribute(tag));
				
				if(!flag)
				{
					continue;
				}
			}
			
			// The tag is already present, so only parameter types or exceptions without a matching
			// value are added, which keeps repeated calls from duplicating entries.
			if(md!=null)
			{
				if(tag==5)
				{
					String[] pt=md.getParamTypes();
					boolean firstValue=flag;
					
					for(int j=0; firstValue || j<md.getParamCount(); j++)
					{
						firstValue=false;
						String s=pt[j];
						
						if(!hasValue(element, tag, s))
						{
							entries.add(createAttribute(tag, s));
						}
					}
				}
				else if(tag==12 || tag==3)
				{
					String[] ex=md.getExceptions();
					boolean firstValue=flag;
					
					for(int j=0; firstValue || j<md.getExceptionCount(); j++)
					{
						firstValue=false;
						String s=ex[j];
						
						if(!hasValue(element, tag, s))
						{
							entries.add(createAttribute(tag, s));
						}
					}
				}
			}
		}
		
		// Nothing is sent to the view when every tag and value is already present.
		if(!entries.isEmpty())
		{
			DocTag[] toAdd=(DocTag[])entries.toArray(new DocTag[entries.size()]);
			focus.getView().addEntries(toAdd);
		}
	}
	
	/**
	 * Hook shared by apply and isApplicableTo; this class walks only the filtered keys.
	 */
	protected Iterator iteratorFor(DocElement element)
	{
		return element.getFilteredKeys();
	}
	
	/**
	 * Returns true at the first tag or value that apply would add, and false once the keys run
	 * out; it uses the same skip rules as apply, so the two stay consistent.
	 */
	public boolean isApplicableTo(DocElement element)
	{
		boolean flag=flipped;
		int type=element.getType();
		MethodDescriptor md=(type==4?
								(MethodDescriptor)element.getOwner():
								null);
		Iterator i=iteratorFor(element);
		
		for(boolean unchecked=flag; unchecked || i.hasNext(); unchecked=false)
		{
			int tag=((Integer)i.next()).intValue();
			
			if(!HtmlSupport.hasTag(element, tag))
			{
				if(md!=null)
				{
					if(tag==6)
					{
						if(md.isVarargs() || (md.isVoid() && !flag))
						{
							continue;
						}
						
						if(!flag)
						{
							return true;
						}
					}
					
					// A missing tag 5 counts only when the descriptor has at least one parameter,
					// and a missing tag 3 or 12 only when it has exceptions.
					if(tag==5)
					{
						if(md.getParamCount()==0 && !flag)
						{
							continue;
						}
						
						if(!flag)
						{
							return true;
						}
					}
					
					if(tag==3 || tag==12)
					{
						if(md.getExceptionCount()==0 && !flag)
						{
							continue;
						}
					}
				}
				
				return true;
			}
			else if(md!=null && (tag==5 || tag==12 || tag==3))
			{
				if(!checkValues(element, md, tag))
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Returns false at the first parameter type (tag 5) or exception (any other tag) not yet
	 * recorded; a null value array counts as complete.
	 */
	protected boolean checkValues(DocElement element, MethodDescriptor md, int tag)
	{
		String[] values=tag==5?md.getParamTypes():md.getExceptions();
		
		if(values!=null)
		{
			boolean firstValue=flipped;
			
			for(int j=0; firstValue || j<values.length; j++)
			{
				firstValue=false;
				String value=values[j];
				
				if(!hasValue(element, tag, value))
				{
					return false;
				}
			}
		}
		
		return true;
	}
	
	protected static final boolean hasValue(DocElement element, int tag, String value)
	{
		return HtmlSupport.hasTagValue(element, tag, value);
	}
}
