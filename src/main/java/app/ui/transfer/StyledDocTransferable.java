/*
 * Clipboard payload that offers a selection both as plain text, through StringSelection, and as
 * the whole SelectionSnapshot under a custom flavor. The constructor appends that flavor after the
 * flavors the superclass reports, and getTransferData answers superclass flavors first, then the
 * snapshot.
 */
package app.ui.transfer;

import app.state.ActionCollection;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Transferable wrapping a selection.
 */
public class StyledDocTransferable extends StringSelection
{
	public static final String FLAVOR_NAME="styled-doc";
	
	/**
	 * The flavor's representation class is taken from a fresh SelectionSnapshot, so it is
	 * SelectionSnapshot itself; FLAVOR_NAME serves only as the human-readable name.
	 */
	public static final Class SNAPSHOT_CLASS=new SelectionSnapshot().getClass();
	public static final DataFlavor STYLED_FLAVOR=new DataFlavor(SNAPSHOT_CLASS, FLAVOR_NAME);
	
	protected SelectionSnapshot snapshot;
	private DataFlavor[] flavors;
	
	/**
	 * Only this constructor sets snapshot; an instance built from a bare string answers null for
	 * the styled flavor.
	 */
	public StyledDocTransferable(SelectionSnapshot snapshot)
	{
		this(snapshot.getText());
		this.snapshot=snapshot;
	}
	
	public StyledDocTransferable(String text)
	{
		super(text);
		boolean flag=SelectionSnapshot.flagged;
		DataFlavor[] supported=super.getTransferDataFlavors();
		int length=supported!=null?supported.length:0;
		
		// The array is one longer than the superclass list, so the styled flavor sits last, after
		// the plain-text flavors.
		flavors = new DataFlavor[length+1];
		System.arraycopy(supported, 0, flavors, 0, length);
		flavors[length]=STYLED_FLAVOR;
		
		if(flag)
		{
			ActionCollection.depth++;
		}
	}
	
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException
	{
		if(super.isDataFlavorSupported(flavor))
		{
			return super.getTransferData(flavor);
		}
		else if(flavor.equals(STYLED_FLAVOR))
		{
			return snapshot;
		}
		else
		{
			throw new UnsupportedFlavorException(flavor);
		}
	}
	
	public DataFlavor[] getTransferDataFlavors()
	{
		// Returns a copy so callers cannot reorder or replace the stored flavors.
		return (DataFlavor[]) flavors.clone();
	}
	
	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		boolean flag=SelectionSnapshot.flagged;
		boolean firstFlavor=flag;
		
		// Matches each stored flavor with DataFlavor.equals, so the styled flavor is reported as
		// supported along with the plain-text ones.
		for(int i=0; firstFlavor || i < flavors.length; i++)
		{
			firstFlavor=false;
			
			if(flavors[i].equals(flavor))
			{
				return true;
			}
		}
		
		if(ActionCollection.depth!=0)
		{
			SelectionSnapshot.flagged=!flag;
		}
		
		return false;
	}
}
