/*
 * Carries a preview and a file so that ImagePreview.loadImage can run later. loadImageAsync hands
 * it to SwingUtilities.invokeLater, which runs it on the event dispatch thread.
 */
package app.dialog.preview;

import java.io.File;

class PreviewTask implements Runnable {

    // Fields =================================================================

    private final ImagePreview owner;
    private final File file;


    // Constructors ===========================================================

	PreviewTask(ImagePreview owner, File image) {
		this.owner = owner ;
		this.file = image ;
	}


    // Public methods =========================================================

    public void run() {
        this.owner.loadImage(this.file) ;
    }

}
