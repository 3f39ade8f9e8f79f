/*
 * Configures a single-file chooser for picking an image to insert, with an ImagePreview accessory
 * attached in the constructor. It adds helpers that select a file programmatically while updating
 * that preview, and that return the choice as a path or URL, giving null when nothing is selected.
 */
package app.dialog;

import app.dialog.preview.ImagePreview;
import app.state.ActionCollection;

import java.awt.Component;
import java.io.File;
import java.net.URL;

import javax.swing.JFileChooser;

public class ImageFileChooser extends JFileChooser {

	protected ImagePreview previewPanel;
	
	public ImageFileChooser() {
		
		super();
		
		boolean wasDialogOpen = ValueDialog.dialogOpen;

		setDialogType(JFileChooser.CUSTOM_DIALOG);
		setDialogTitle("Select Image To Insert");
		setMultiSelectionEnabled(false);
		setFileSelectionMode(JFileChooser.FILES_ONLY);
		setApproveButtonText("Insert");
		
		previewPanel = new ImagePreview(this);
		setAccessory(previewPanel);
		
		if(ActionCollection.counter != 0) 
			ValueDialog.dialogOpen
				= !wasDialogOpen;
	}
	
	/**
	 * Only files the current filter accepts are taken. The property change is fired by hand with a
	 * null old value, so property listeners receive the file even though getSelectedFile is not
	 * changed by this call. The parent directory is switched first so that ensureFileIsVisible can
	 * find the entry.
	 */
	public void setSelectedFileWithPreview(File f) {
		
		if(accept(f)) {
						
			File parent = f.getParentFile();
			
			if(parent != null) setCurrentDirectory(parent);
			firePropertyChange(
				JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, 
				null, f);
			
			if(previewPanel != null) 
				previewPanel.loadImageAsync(f);
			
			ensureFileIsVisible(f);
		}
	}
	
	public String getSelectedPath() {
		
		File selectedFile = getSelectedFile();
		
		return selectedFile != null ?
			selectedFile.getPath() : null;
	}
	
	/**
	 * Any exception from the conversion is swallowed, so a null result means either that nothing
	 * is selected or that the conversion failed.
	 */
	public URL getSelectedUrl() {
		
		URL selectedUrl = null;
		
		try {
			
			File selectedFile = getSelectedFile();
			
			selectedUrl = 
				selectedFile != null ?
					selectedFile.toURL() : null;
		}
		catch(Exception e) {
			
		}
		
		return selectedUrl;
	}
	
	public int showInsertDialog(Component parent) {
		
		return super.showDialog(parent, "Insert");
	}
	
}
