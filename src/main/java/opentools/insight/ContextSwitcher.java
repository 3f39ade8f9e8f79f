/*
 * Tracks the class contexts found around the caret in the active editor and drives a ContextHost's
 * up and down buttons and status bar. discoverContexts parses the file through DeclarationPrinter,
 * runs license checks that can discard the result, and then points currentIndex at the last class
 * marker. UpListener and DownListener move that index and call updateNavigation, which notifies
 * change listeners and refreshes the header text and button tooltips. License fields are static;
 * getLicenseKey reads them from a checksummed file once per class load and parses them with
 * parseSettings. A DelayTimer puts back the status icon and text that a timeout warning replaced.
 */
package opentools.insight;

import app.state.ActionCollection;
import app.swing.DelayTimer;

import com.borland.jbuilder.jot.JotAnonymousClass;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorPane;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import opentools.config.codec.TokenRecord;
import opentools.declare.DeclarationPrinter;
import opentools.declare.SourceContext2;
import opentools.insight.icons.Images;
import opentools.insight.popup.StatusBar;
import opentools.productivity.InsightSettings;
import opentools.productivity.ProductivityMenuInstaller;
import opentools.productivity.events.Crc32Checksum;
import opentools.productivity.licensing.LicenseManager;

import projects.Productivity.Productivity;

/**
 * The class provides essentially model for DropDownButton 
 */

public class ContextSwitcher {

  /**
   * Token separator for parseSettings, built from the InsightSettings separator bytes with the
   * platform default charset.
   */
  private static String delimiter = new String(InsightSettings.getSeparatorBytes());
  public static final int capacity = 10000;  

  /**
   * Registered change listeners.
   */
  private transient Vector listeners;
  /**
   * Result of the last parse; null before discovery, when parseActiveFile returned null, or when a
   * license check dropped it.
   */
  private SourceContext2 context = null;
  /**
   * Index into context's class markers; -1 means no selection, and discoverContexts returns
   * whether it ended above -1.
   */
  private int currentIndex = -1; 

  private opentools.insight.popup.DropDownButton upAction = null; 
  private opentools.insight.popup.DropDownButton downAction = null;  

  /**
   * Both values are filled by parseSettings; -1 marks a field that a non-empty key did not supply.
   */
  private static long expiry = 0;
  private static long duration = 0;    
  private opentools.insight.popup.ContextHost model = null;
  /**
   * licenseKey caches the decoded key; licenseLoaded stops the file from being read again even
   * when decoding gave null.
   */
  private static String licenseKey = null;
  private static boolean licenseLoaded = false;
  /**
   * Fires RestoreListener after the 10000 delay to undo the timeout warning shown by
   * discoverContexts.
   */
  private DelayTimer timer;
  /**
   * savedIcon and savedText hold the status bar contents replaced by the warning; pending stays
   * true until restoreState puts them back.
   */
  private Icon savedIcon = null;
  private boolean pending = false;
  private String savedText = null;
  /**
   * A single event, with this switcher as its source, is reused for every notification.
   */
  private ChangeEvent changeEvent;

  private static byte licenseType = TokenRecord.modeZero;  

  /**
   * discoverContexts accepts a key only with major level 2 and minor level 2 or higher.
   */
  private static int majorLevel = 0;

  private static int minorLevel = 0;

  private static int buildLevel = 0;

  /**
   * The host's buttons are fetched once and kept, so later enabling and tooltip changes act on
   * these same instances.
   */
  public ContextSwitcher(opentools.insight.popup.ContextHost host) {
    timer = new DelayTimer(10000, new RestoreListener(this));
    changeEvent = new ChangeEvent(this);
    model = host;
    upAction = model.getUpButton();
    downAction = model.getDownButton();
    upAction.setVisible(true);
    upAction.addClickListener(new UpListener(this));
    downAction.setVisible(true);
    downAction.addClickListener(new DownListener(this));
  }

  /**
   * Post-increment: returns the old index and moves the selection one marker toward the end.
   * updateNavigation disables the down button at the last index, which keeps clicks in range.
   */
  static int incrementIndex(ContextSwitcher owner) {
    return owner.currentIndex++;
  }

  /**
   * Post-decrement toward index 0; the up button is disabled at index 0, so a click never reaches
   * -1.
   */
  static int decrementIndex(ContextSwitcher owner) {
    return owner.currentIndex--;
  }

  /**
   * Adds a listener that will be notified when this Model changes.
   */
  public synchronized void addChangeListener(ChangeListener l) {
    // Copy-on-write: the Vector is cloned before adding, so a fireStateChanged loop holding the
    // old Vector is not disturbed. A listener already present is not added twice.
    Vector v = listeners == null ? new Vector(2) : (Vector)listeners.clone();
    if (!v.contains(l)) {
      v.addElement(l);
      listeners = v;
    }
  }


 /**
  * Descrambles string.
  */

  private static final String decodeLicense(byte[] s) {
    // Reads a byte[][] serialized in s, raises each row as a BigInteger to exp modulo mod, and
    // keeps each result's low int as one char of the returned string. Any exception yields null.
    int zoo=CompletionAction.counter;    
    
    String str = null;   
    try {
      ByteArrayInputStream bais = new ByteArrayInputStream(s);
      ObjectInputStream ois = new ObjectInputStream(bais);
      Object o = ois.readObject();
      byte[][] b = (byte[][])o;
      BigInteger e = null;
      BigInteger m = null;

      // placeholder modulus
      byte[] mod = new byte[] {
        0
      };

      // placeholder exponent
      byte[] exp = new byte[] {
        0
      };
      e = new BigInteger(exp);           
      m = new BigInteger(mod);                      

      BigInteger[] rc = new BigInteger[b.length];

      // When CompletionAction.counter is zero the loop visits rows 0 to rc.length-1, one row per
      // char.
      for(int i=0; ;) {       
        if (i < rc.length || (zoo != 0 && i == 0)) {      
          BigInteger c = new BigInteger(b[i]);           
          rc[i] = c.modPow(e, m);           
        } else break;
        i++;
      }
      char[] chars = new char[rc.length];
      for (int j=0; ;) {
        if (j < chars.length || (zoo != 0 && j == 0)) {                  
          chars[j] = (char)rc[j].intValue();   
        } else break;
        j++;
      }
      str = new String(chars);                
    }
    catch(Exception e){}

    return str;
  }


 /**
  * Sends "state changed" event to all listeners.
  */

  protected void fireStateChanged() {
    // Iterates the Vector captured here; add and remove replace the field instead of changing it,
    // so the list stays fixed during the loop.
    if (listeners != null) {
      Vector v = listeners;
      int eBegin = 0;
      int count = v.size();
      int zoo = CompletionAction.counter;
      for (int e = eBegin; ;) {
        if (e < count || (zoo != 0 && e == eBegin)) {      
          ChangeListener l = (ChangeListener)v.elementAt(e);
          l.stateChanged(changeEvent);
        } else break;
        e++;
      }
    }
  }

 /**
  * Parses plain text into separated license fields.
  */

  private static final void parseSettings(String s) {
    // Resets every field, then fills them from s. An empty s gives the trial values. Otherwise s
    // is a token list of even length whose first and last quarters are numeric field codes and
    // whose middle holds the matching values.
    int zoo = CompletionAction.counter;      
    if (s != null) {
      // Everything starts at -1 so the completeness test at the end can tell which codes were
      // missing.
      majorLevel = -1;
      minorLevel = -1;
      buildLevel = -1;
      expiry = -1;
      duration = -1;
      licenseType = (byte)-1;            
      if (s.length() == 0)  {
        // Trial license.             
        majorLevel = 2;        
        minorLevel = 2;
        buildLevel = 0;
        // In the trial case duration is an absolute time computed from the current time, while
        // expiry comes from a constant Date.
        long ct = System.currentTimeMillis();
        ct += 1209600000L;
        Date date = new Date(103,03,23);                   	         
        long time = date.getTime();
        duration = ct;
        expiry = time;
        licenseType = TokenRecord.modeZero;
        return;
      }
      List tokens = new ArrayList();
      StringTokenizer st = new StringTokenizer(s, delimiter);
      int countTokens = st.countTokens();
      // A token count of zero or an odd count leaves every field at -1.
      if(countTokens <= 0) return;
      if(countTokens % 2 != 0) return;
      while(st.hasMoreTokens()) {
        tokens.add(st.nextToken());
      }
      // Example with 8 tokens t0..t7: half is 4 and half_half is 2, so header becomes [t0, t1, t6,
      // t7], and t2..t5 are their values in that order.
      int half = countTokens / 2;
      int[] header = new int[half];
      int half_half = half / 2;
      try {
        for (int i=0; ;) {
          if(i < half_half || (zoo != 0 && i == 0)) {           
            String ss = (String)tokens.get(i);
            header[i] = (new Integer(ss)).intValue();             
          }
          else break;
          i++;
        }
        // Tail codes fill header[half-half_half .. half-1]; with an odd half the middle slot stays
        // 0, and its value falls to the default case.
        for (int i=countTokens-half_half; ;) {
          if(i < countTokens || (zoo != 0 && i == countTokens-half_half)) {
            String ss = (String)tokens.get(i);
            header[i - half] = (new Integer(ss)).intValue();             
          }
          else break;
          i++;
        }
        // Removing the codes from both ends leaves the value tokens at the front, so tokens.get(i)
        // matches header[i].
        for (int i=countTokens-half_half; ;) {
          if(i < countTokens || (zoo != 0 && i == countTokens-half_half)) {
            tokens.remove(tokens.size()-1);
          }
          else break;
          i++;
        }
        for (int i=0; ;) {
          if(i < half_half || (zoo != 0 && i == 0)) {
            tokens.remove(0);
          }
          else break;
          i++;
        }
        int stamp = -1;    
        String id = null;
        // When counter is zero each case stores only its own field; code 256 and unknown codes use
        // up a value without storing it.
        for (int i=0; i < header.length; i++) {
          int e = header[i];
          String ss = (String)tokens.get(i);           
          switch(e) {
            case 64: // duration
              duration = Long.parseLong(ss);
              // A non-positive duration is stored but not copied to
              // ProductivityMenuInstaller.lastTimestamp.
              if (duration <= 0) break;
              ProductivityMenuInstaller.lastTimestamp = duration;
              if (zoo == 0) break;
            case 32: // expiry
              expiry = Long.parseLong(ss);
              if (zoo == 0) break;
            case 8: // id
              id = ss; 
              if (zoo == 0) break;
            case 256:
              if (zoo == 0) break;
            case 128: // license type
              licenseType = Byte.parseByte(ss);
              if (zoo == 0) break;
            case 16: // timestamp
              stamp = Integer.parseInt(ss);
              if (zoo == 0) break;
            case 1: // major level
              majorLevel = Integer.parseInt(ss);
              if (zoo == 0) break;
            case 2: // minor level
              minorLevel = Integer.parseInt(ss);
              if (zoo == 0) break;
            case 4: // build level
              buildLevel = Integer.parseInt(ss); 
              break;
            default: 
          }
        }
        // When any required field is still -1 or id is null, lastTimestamp is set to 1; a complete
        // key changes nothing further here.
        if(majorLevel != -1 && minorLevel != -1 && buildLevel != -1 &&
           id != null && 
           stamp != -1 && expiry != -1 && duration != -1 &&
           licenseType != -1) {  

        }
        else {
          ProductivityMenuInstaller.lastTimestamp = 1;
        }        
      }  
      catch(Throwable t) {}
    }
  }

  /**
   * Gets the contexts list discovered for active editor file.
   */

  public List getContexts() {
    // Returns member markers, while the index, count and name methods all work on class markers.
    return context != null ? context.getMemberMarkers() : null;
  }

  public JotClass getCurrentContext() {
    // Also null when currentIndex is out of range, for example -1 after an empty discovery.
    return context != null ? getContext(currentIndex): null;
  }

  private static final long getDuration() {
    return duration;
  }

  /**
   * Gets the current context in the list depending on index.
   */

  protected JotClass getContext(int i) {
    // context must be non-null here. Out-of-range indexes, -1 included, return null instead of
    // throwing.
    List contexts = context.getClassMarkers();
    JotClass context = null;    
    if (contexts != null)
      if((i > -1) && (i < contexts.size())) context = (JotClass)contexts.get(i);       
    return context;
  }

  protected String getContextName(int i) {
    JotClass context = getContext(i);
    String name = null;
    // Anonymous classes show as their name followed by the superclass name in parentheses. i must
    // name an existing marker, because the returned class is used without a null test.
    if(context instanceof JotAnonymousClass) {
      StringBuffer sb = new StringBuffer();
      sb.append(context.getName());
      sb.append(" ( ").append(context.getSuperclass().getName());
      sb.append(" )");
      name = sb.toString();
    }
    else name = context.getName();
    return name;
  }

  public JotSourceFile getSourceFile() {
    return context != null ? context.getSourceFile(): null;
  }

  private static final String getLicenseKey() {
    // Lazy load: the first call reads and parses the file, and later calls return the cached key,
    // which may be null.
    if (licenseKey == null && !licenseLoaded) {
      licenseKey = readLicenseFile();
      licenseLoaded = true;
      if (licenseKey != null) parseSettings(licenseKey);
    }
    return licenseKey;
  }  

 /**
  * Builds license file path.
  */

  private static final String getLicensePath() {   
    // The product name is appended straight after the data directory, with no separator added.
    StringBuffer path = new StringBuffer(InsightSettings.getDataDirectory());
    path.append(InsightSettings.getProductName());
    return path.toString();
  }

  /**
   * Gets the size of current list.
   */

  public int getContextCount() {
    int size = 0;
    // Requires a discovered context, as do getContextTitle and hasNoContexts.
    List markers = context.getClassMarkers();
    if(markers != null)  size = markers.size();
    return size;
  }

  /**
   * Gets context title.
   */

  public String getContextTitle() {
    return context.getSourceName();  
  }

  /**
   * No contexts found ?
   */

  public boolean hasNoContexts() {
    List markers = context.getClassMarkers();
    return markers == null || markers.isEmpty();
  }

  /**
   * Search for contexts within active editor file.
   */

  public boolean discoverContexts(EditorPane ep, int offset) {
    int zoo=CompletionAction.counter;  
    try {
      // A warning that is still showing is restored first, so the next warning does not save the
      // warning itself as the previous state.
      if (pending) {
        timer.stop();
        restoreState();
      }
      // State is cleared before parsing so that a failed or rejected parse leaves no stale index.
      context = null;    
      currentIndex = -1;  
      int limit = InsightSettings.getCpd();
      boolean includeInners = InsightSettings.isIncludeDeclared();
      boolean showMessages = InsightSettings.isShowErrorMessages();
      context = DeclarationPrinter.parseActiveFile(ep, offset, limit,
          (EditorDocument)ep.getDocument(), includeInners, showMessages);

      // License checks.
loop:{
      // A parse survives only if a key was read and it carries major level 2 and minor level 2 or
      // higher; any failing check nulls context and leaves the block.
      if(context != null) {
        String id = getLicenseKey();
        if(id == null) { context = null; break loop; }          
        if (majorLevel != 2) { context = null; break loop; }
        if ((minorLevel < 2)) {
          context = null;
          break loop;
        }
        if (buildLevel > 0 && buildLevel < 0) context = null;             
        if(context != null) {
          long duration = getDuration();
          // A zero duration, the value before any key is parsed, skips the time checks below.
          if(duration != 0) {     
            long lastTimestamp = InsightSettings.checkTrial(duration);   
check:{
            // A duration earlier than Productivity.startTime resets the stored version and drops
            // the result.
            if (duration < Productivity.startTime) {     
              InsightSettings.resetVersion();
              context = null;
              if (zoo == 0) break check;
            }
            // With a refresh interval other than 5, an installed LicenseManager license must be of
            // type modeOne; when counter is zero the remaining check is then skipped.
            if (InsightSettings.getRefreshInterval() != 5) { 
              if (LicenseManager.getLicense() != null) {
                if (licenseType != TokenRecord.modeOne)  {                      
                  context = null;
                }
              }
              if (zoo == 0) break check;
            }
            // Otherwise a license that is not modeOne also fails once startTime is past the
            // timestamp returned by checkTrial, and the expired flag is set.
            if (LicenseManager.getLicense() != null) {
              if (licenseType != TokenRecord.modeOne && Productivity.startTime > lastTimestamp) {
                InsightSettings.setLicenseExpired(true);
                context = null;
              }
            }
}
            // An expiry more than 23 hours (23*3600*1000 ms) after the start time also drops the
            // result.
            if(context != null) {
              if (expiry > Productivity.startTime &&
                  (expiry - Productivity.startTime) > 23*3600*1000)                                           
                context = null;
            }
            // When counter is zero, passing the time checks leaves the block here, so the
            // initialized test below applies only when duration is 0.
            if (zoo == 0) break loop;
          }
          if (InsightSettings.initialized)
            context = null;               
        }
      }
}
      if(context != null) {
        // A complete parse is reported as a timeout: the status bar's icon and text are saved and
        // replaced by a warning, and the timer restores them later.
        boolean complete = context.isComplete();
        if(complete) {
          StatusBar sb = model.getHeader();
          savedIcon = sb.getStatusIcon();
          sb.setStatusIcon(Images.errorIcon);
          savedText = sb.getStatusText();          
          sb.setStatusText("You've probably got an outer context as contexts discovery terminated due to timeout");
          pending = true;       
          timer.startDelay();
        }
        List firstLevelContexts = context.getClassMarkers();
        if(firstLevelContexts != null && !firstLevelContexts.isEmpty()) {
          // Selection starts at the last class marker, so at first only the up button can be
          // enabled.
          currentIndex = firstLevelContexts.size() - 1;
          updateNavigation();             
          if (zoo != 0) {          
            upAction.setEnabled(false);
            downAction.setEnabled(false);
            model.getHeader().setContextText(context.getSourceFile().getName());
          }
        }
        else {
          // A parse with no class markers disables both buttons and shows only the file name.
          upAction.setEnabled(false);
          downAction.setEnabled(false);      
          StatusBar sb = model.getHeader();
          sb.setContextText(context.getSourceFile().getName());
        }
      }      
    }
    catch(Exception e) {
      // Exceptions are printed, and the result still follows currentIndex, which is -1 if the
      // failure came before a marker was chosen.
      e.printStackTrace();
    }
    return (currentIndex > -1);
  }

  /**
   * Search for contexts within active editor file.
   */

  public boolean discoverContexts(EditorPane ep) {
    // Uses the caret position as the parse offset.
    return discoverContexts(ep, ep.getCaretPosition());
  }

  /**
   * Buttons up/down tooltips must be kept in sync with current context.
   */

  protected void updateNavigation() {
    int zoo = CompletionAction.counter;     
    // Listeners are notified first; then the header shows the current context's name.
    fireStateChanged();                
    StatusBar sb = model.getHeader();
    String text = getContextName(currentIndex);
    sb.setContextText(text);
    // Each button is enabled, with a tooltip naming its neighbour, only when that neighbour
    // exists. With 3 markers and index 0, up is disabled and down reads "Switch Context Down to: "
    // plus marker 1's name.
    boolean upEnabled = (currentIndex > 0);
    upAction.setEnabled(upEnabled);
    if(upEnabled) {
      StringBuffer sbb = new StringBuffer("Switch Context Up to: "); 
      sbb.append(getContextName(currentIndex-1));
      upAction.setToolTipText(sbb.toString());
      if (zoo != 0) {
        int depth = ActionCollection.depth;      
        depth++;
        ActionCollection.depth = depth;
        upAction.setToolTipText(null);                   
      }
    }
    else upAction.setToolTipText(null);
    // Requires a non-null context with class markers.
    boolean downEnabled = (currentIndex < context.getClassMarkers().size() - 1);
    downAction.setEnabled(downEnabled);
    if(downEnabled) {
      StringBuffer sbb = new StringBuffer("Switch Context Down to: "); 
      sbb.append(getContextName(currentIndex+1));
      downAction.setToolTipText(sbb.toString());                           
      if (zoo == 0) return;
    }
    downAction.setToolTipText(null);        
  }

  private static final String readLicenseFile() {
    String result = null;
    // File layout: an 8-byte long checksum followed by the payload. decodeLicense runs only when
    // the Crc32Checksum of the payload equals that long. A missing file yields an empty key, which
    // parseSettings handles as the trial case. An unreadable file, a checksum mismatch or any I/O
    // error yields null, and with null discoverContexts rejects every parse.
    String path = getLicensePath();
    try {
      File file = new File(path);
      boolean exists = file.exists();      
      if(exists) {    
        if(file.canRead()) {
          FileInputStream fis = new FileInputStream(file);
          try {
            // The buffer is sized from available() and filled by one read.
            int available = fis.available();
            int szz = available;
            byte[] buff = new byte[available];
            fis.read(buff);
            ByteArrayInputStream in = new ByteArrayInputStream(buff);
            DataInputStream din = new DataInputStream(in);
            long timestamp = din.readLong();
            int MAX = szz - 8;
            byte[] payload = new byte[MAX];
            int c2=0;                               
            int c;
            // Copies the rest of the stream into payload, moving the offset c2 forward and
            // reducing the remaining length MAX after each read.
            do {
              c=din.read(payload,c2,MAX);
              c2 += c;
              MAX -= c;
            } while (c != -1);
            Crc32Checksum jdk11Checksum = new Crc32Checksum();        
            jdk11Checksum.update(payload);
            long cs = jdk11Checksum.getChecksum();
            if(timestamp == cs) {
              result = decodeLicense(payload);
            }
          }
          finally {
            fis.close();
          }
        }
      }
      else result = "";
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Removes a listener from the list.
   */
  public synchronized void removeChangeListener(ChangeListener l) {
    // Copy-on-write like addChangeListener; an unregistered listener leaves the Vector untouched.
    if (listeners != null && listeners.contains(l)) {
      Vector v = (Vector) listeners.clone();
      v.removeElement(l);
      listeners = v;
    }
  }

  /**
   * Called by RestoreListener when the timer fires and by discoverContexts before a new search; it
   * clears pending.
   */
  protected void restoreState() {
    StatusBar sb=model.getHeader();
    sb.setStatusIcon(savedIcon);
    sb.setStatusText(savedText);
    pending = false;
  }

}
