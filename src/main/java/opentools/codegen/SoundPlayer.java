/*
 * Plays a sound file on its own thread. run obtains a MIDI sequencer, then openSource tries the
 * file as sampled audio and loads it into a Clip, falling back to a buffered byte stream handed to
 * the sequencer. Listener callbacks close the clip when it stops, and close the sequencer on meta
 * message type 47. The sequencer must exist before openSource runs, because the fallback path
 * opens it.
 */
package opentools.codegen;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

public class SoundPlayer extends Thread
    implements LineListener, MetaEventListener {
    /**
     * Holds the open Clip or the buffered stream after openSource, or null after a failure; run
     * and update cast it by type.
     */
    Object source = null;
    Sequencer sequencer = null;
    protected File file;

    public SoundPlayer(File file) {
        this.file = file;
    }

    protected boolean openSource() {
        try { 
          // Any failure to read the file as sampled audio, such as an unsupported format, falls
          // back to raw bytes for the sequencer.
          source = AudioSystem.getAudioInputStream(file); 
        } catch (Exception e) {
            try {
                FileInputStream fis = new FileInputStream(file);
                source = new BufferedInputStream(fis, 1024);
            }
            catch (Exception e2) {
                e2.printStackTrace();
                source = null;
                return false;
            }
        }

        if (source instanceof AudioInputStream) {
            try {
                AudioInputStream ain = (AudioInputStream)source;
                AudioFormat format = ain.getFormat();
                // Mu-law and a-law data are converted to signed big-endian PCM with doubled sample
                // size and frame size. For example, 8-bit mono with 1-byte frames becomes 16-bit
                // with 2-byte frames.
                if ((format.getEncoding() == AudioFormat.Encoding.ULAW) || 
                    (format.getEncoding() == AudioFormat.Encoding.ALAW)) {
                    AudioFormat tmp = 
                        new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, 
                                        format.getSampleRate(), 
                                        format.getSampleSizeInBits() * 2, 
                                        format.getChannels(), 
                                        format.getFrameSize() * 2, 
                                        format.getFrameRate(), 
                                        true);
                                        
                    ain = AudioSystem.getAudioInputStream(tmp, ain);
                    format = tmp;
                }
                // The buffer size is frame count times frame size, and the frame length is cast to
                // int before multiplying.
                DataLine.Info info = 
                     new DataLine.Info(Clip.class, ain.getFormat(), 
                         ((int)ain.getFrameLength() *format.getFrameSize()));

                Clip clip = (Clip)AudioSystem.getLine(info);
                // Registering this object lets update close the clip when playback stops.
                clip.addLineListener(this);
                clip.open(ain);
                source = clip;
            } catch (Exception e2) { 
                e2.printStackTrace();
                source = null;
                return false;
            }
        }

        if (source instanceof Sequence || source instanceof BufferedInputStream) {
            try { 
                sequencer.open(); 
                if (source instanceof Sequence) 
                    sequencer.setSequence((Sequence)source);
                else
                    sequencer.setSequence((BufferedInputStream)source);
            } catch (InvalidMidiDataException imde) { 
                // Invalid MIDI data fails quietly, while other errors print a stack trace; both
                // leave source null and return false.
                source = null;
                return false;
            } catch (Exception ex) {
                ex.printStackTrace();
                source = null;
                return false;
            }
        }

        return true;
    }


    // MetaEventListener implementation
    public void meta(MetaMessage m) {
        if (m.getType() == 47)
            sequencer.close();
    }


    // Runnable implementation
    public void run() {
        try {
            sequencer = MidiSystem.getSequencer();
            sequencer.addMetaEventListener(this);

            if (!openSource()) return;

            // The branch mirrors openSource: stream sources play through the sequencer, and
            // anything else is the Clip.
            if (source instanceof Sequence || source instanceof BufferedInputStream) { 
                sequencer.start();
            } else 
                ((Clip)source).start();
        }
        catch (Exception ex) { ex.printStackTrace(); }
    }


    // LineListener implementation
    public void update(LineEvent event) {
        if (event.getType() == LineEvent.Type.STOP) 
            ((Clip)source).close();
    }
}
