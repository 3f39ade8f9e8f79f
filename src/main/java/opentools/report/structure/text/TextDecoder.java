package opentools.report.structure.text;

import com.borland.compiler.util.LocalConvert;
import com.borland.jbuilder.build.JavaBuildPropertyGroup;
import com.borland.jbuilder.node.JBProject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import sun.io.ByteToCharConverter;
import sun.io.ConversionBufferFullException;
import sun.io.MalformedInputException;
import sun.io.UnknownCharacterException;

/**
 * Decodes byte buffers into characters using a named encoding.
 */
public class TextDecoder {
    /**
     * Decodes a range of bytes into a String.
     *
     * @return the decoded characters
     * @param data byte[] containing bytes to be decoded
     * @param start index of the first valid byte within data from where decoding is to begin
     * @param size number of bytes to decode
     * @param encoding name of the encoding to be used, or null to copy the bytes as they are
     * @throws UnsupportedEncodingException in case the supplied encoding is not supported
     * @throws MalformedInputException in case the supplied buffer is malformed for the encoding
     */
    public static String decode(byte[] data, int start, int size, String encoding) throws UnsupportedEncodingException, MalformedInputException {
        // If the converter throws either caught exception, chunk stays 0 and an empty string is
        // returned.
        char[] result = new char[size + 1];
        int chunk = 0;
        if (encoding != null) { //obtain a sun converter for the specified encoding
            ByteToCharConverter sunEncoder =
              ByteToCharConverter.getConverter(encoding);
            //try and retrieve the readable chars of the decoded buffer by passing the decoder a reference into data
            try {
                // The converter reads from start up to start + size, so the caller's offset is
                // kept.
                chunk = sunEncoder.convert(data, start, start + size, result, 0, result.length);
            }
            catch (ConversionBufferFullException e) {
            }
            catch (UnknownCharacterException e1) {
            }
        }
        else { //no encoding given - copy the bytes as they are
            for (int i = 0; i < size; i++) {
                result[i] = (char)data[i + start];
            }
            chunk = size;
        }
        return new String(result, 0, chunk);
    }
    /**
     * Reads the available bytes of the stream and decodes them with the project's encoding
     */
    public static char[] readChars(InputStream st, JBProject project) {
        char[] data = null;
        // The encoding comes from the project's build settings.
        String encoding =
          LocalConvert.getEncoding(JavaBuildPropertyGroup.ENCODING.getValue(project));
        try {
            int length = st.available();
            byte[] rawbuf = new byte[length];
            if (length > 0) {
                st.read(rawbuf);
            }
            data = decode(rawbuf, 0, length, encoding).toCharArray();
        }
        catch (IOException e) {
            e.printStackTrace();
            // something went wrong reading - don't continue
            throw new Error("readBuffer : " + e);
        }
        return data;
    }
    public TextDecoder() {
    }
}
