/*
 * Text structure view that keeps the structure it was built from; its static countEnabled flag is
 * read by c.resolveStubSource.
 */
package opentools.filenode;

import com.borland.primetime.node.TextStructure;
import com.borland.primetime.viewer.TextStructureView;

public class StructureView extends TextStructureView {
	
	protected TextStructure structure;
	public static boolean countEnabled = false;
	
	public StructureView(TextStructure structure) {
		super(structure);
		
		this.structure = structure;
	}
	
	public TextStructure getStructure() {
		return structure;
	}
	
}
