/*
 * Saves the active EJB modeler diagram as an image file. saveDiagram asks for a target URL and
 * takes the image format from the file's extension. It checks that format against the names
 * ImageIO can write, then writes the rendered diagram view at scale 1.0. An unsupported format
 * brings up an error dialog, and any exception is printed rather than rethrown.
 */
package opentools.beanview;

import com.borland.jbuilder.enterprise.ejb.ejbmodeler.EjbModelerViewer;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.vfs.ui.UrlChooser;

import java.awt.event.ActionEvent;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class SaveDiagramAction extends AbstractAction {

  public SaveDiagramAction() {
    putValue(SHORT_DESCRIPTION, "Save Diagram");
    putValue(SMALL_ICON, BrowserIcons.ICON_SAVE);
  }
    
  public void actionPerformed(ActionEvent e) {
    saveDiagram();
  }
  
  protected void saveDiagram() {
    try {
      Url url = chooseSaveUrl();
      if (url != null) {
        String fileName = url.getFile();
        int position = fileName.lastIndexOf('.');
        
        // The format is png when the name has no dot; otherwise it is the text after the last dot,
        // so "diagram.jpeg" gives "jpeg".
        String format = "png";
          
        if (position != -1) {
          format = fileName.substring(position + 1, fileName.length());
        }
        
        boolean supported = false;
        String[] formats = ImageIO.getWriterFormatNames();
        // Exact, case-sensitive comparison against ImageIO's writer format names, stopping at the
        // first match.
        for (int i = 0; !supported && i < formats.length; i++) {
          supported = format.equals(formats[i]);
        }
        
        Browser browser = Browser.getActiveBrowser();
        
        if (supported) {
          // Renders the view held in the scroll pane that EjbThumbnailComponent keeps for the
          // active viewer; the cast assumes that viewer is an EjbModelerViewer, and a failure is
          // caught below.
          ImageIO.write(EjbThumbnailComponent.renderComponent(
            (EjbThumbnailComponent.getScrollPane(
              (EjbModelerViewer) browser.getActiveViewer(browser.getActiveNode()))).getViewport().getView(), 1.0), 
            format, url.getFileObject());
        } else {
          JOptionPane.showMessageDialog(browser, "Unsupported image format: " + format, 
            "Productivity!", JOptionPane.ERROR_MESSAGE);          
        }
      }    
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Shows a single-selection chooser with PNG, JPEG and all-files filters, reading the URL after
   * setVisible returns. It returns null on cancel, when the existing file is read-only, or when
   * the user declines to overwrite it.
   */
  protected Url chooseSaveUrl() {
    Url saveUrl = null;
    
    Browser browser = Browser.getActiveBrowser();
    UrlChooser chooser = new UrlChooser(browser);
    chooser.setMultiSelectionEnabled(false);
    chooser.setTitle("Save As");
    chooser.addUrlFilter(new ExtensionFilter("Portable Network Graphics Images", "png"));
    chooser.addUrlFilter(new ExtensionFilter("JPEG Images", new String[] {"jpg", "jpeg"}));
    chooser.addUrlFilter(new ExtensionFilter("All Files", "*"));

    chooser.setVisible(true);
    chooser.dispose();

    saveUrl = chooser.getUrl();                   
    if (saveUrl != null && VFS.exists(saveUrl)) {
      if (VFS.isReadOnly(saveUrl)) {
        JOptionPane.showMessageDialog(browser, "The file is read-only.", 
        "Productivity!", JOptionPane.INFORMATION_MESSAGE);
        saveUrl = null;
      } else {
        if (JOptionPane.showConfirmDialog(browser, "File " + saveUrl.getFullName() + " is already exists.\n" +
          "Are your sure you want to ovewrite it?", "Productivity!", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.OK_OPTION) {
          saveUrl = null;
        }
      }                    
    }
    
    return saveUrl;
  }  
  
  /**
   * Adds one instance to the EJB designer group; the two byte arguments are not used.
   */
  public static void initOpenTool(byte b, byte i) {
    EjbModelerViewer.GROUP_EjbDesigner.add(new SaveDiagramAction());
  }
  
  public static void printWriterFormats(String[] formats) {
    String[] names = ImageIO.getWriterFormatNames();
    for (int i = 0; i < names.length; i++) {
      String name = names[i];
      System.out.println(name);                 
    }
  }
}
